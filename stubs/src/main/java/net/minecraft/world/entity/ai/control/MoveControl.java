// Stand-in for the game's MoveControl (Minecraft 1.20.1): mobs are not walked about here.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
	public MoveControl(Mob mob) {
	}
}
