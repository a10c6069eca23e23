// Stand-in for the game's MobType (Minecraft 1.20.1).
package net.minecraft.world.entity;

public class MobType {
	/** UNDEFINED */
	public static final MobType f_21640_ = new MobType();
}
