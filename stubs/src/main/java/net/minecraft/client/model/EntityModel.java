// Stand-in for the game's EntityModel (Minecraft 1.20.1).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.entity.Entity;

/**
 * Only renderToBuffer is declared; the game's class also requires setupAnim.
 */
public abstract class EntityModel<T extends Entity> {
	/** renderToBuffer */
	public abstract void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha);
}
