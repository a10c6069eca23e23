// Stand-in for the game's MobCategory (Minecraft 1.20.1).
package net.minecraft.world.entity;

public enum MobCategory {
	MONSTER, MISC
}
