package com.dravitra.util;

import net.minecraft.resources.ResourceLocation;

/**
 * Builds a ResourceLocation from an id written as "namespace:path". An id without a namespace,
 * such as "block.fire.ambient", names one of the game's own entries.
 */
public final class MahoResourceLocationHelper {
	public static ResourceLocation of(String id) {
		int colon = id.indexOf(':');
		return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
	}

	private MahoResourceLocationHelper() {
	}
}
