// Stand-in for the game's Items (Minecraft 1.20.1).
package net.minecraft.world.item;

public class Items {
	/** AIR, what an unknown item id gives */
	public static final Item f_41852_ = new Item(new Item.Properties());
}
