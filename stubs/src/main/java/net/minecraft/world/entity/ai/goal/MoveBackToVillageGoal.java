// Stand-in for the game's MoveBackToVillageGoal (Minecraft 1.20.1): the stand-in level has nothing for it to do.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MoveBackToVillageGoal extends Goal {
	public MoveBackToVillageGoal(PathfinderMob mob, double speedModifier, boolean checkNoActionTime) {
	}

	@Override
	public boolean m_8036_() {
		return false;
	}
}
