// Stand-in for the game's RenderType (Minecraft 1.20.1): only the texture it draws with is kept.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
	private final ResourceLocation texture;

	private RenderType(ResourceLocation texture) {
		this.texture = texture;
	}

	/** A translucent entity render type for a texture. */
	public static RenderType m_110473_(ResourceLocation texture) {
		return new RenderType(texture);
	}

	public ResourceLocation texture() {
		return texture;
	}
}
