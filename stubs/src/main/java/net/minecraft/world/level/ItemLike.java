// Stand-in for the game's ItemLike (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
	/** asItem */
	Item m_5456_();
}
