// Stand-in for the game's ArmorMaterials (Minecraft 1.20.1).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
	LEATHER
}
