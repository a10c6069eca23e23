// Stand-in for the game's HurtByTargetGoal (Minecraft 1.20.1): targets the last attacker, once per hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	private long timestamp = -1;

	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob);
	}

	@Override
	public boolean m_8036_() {
		return mob.getLastHurtByMob() != null && mob.getLastHurtByMob().m_6084_()
				&& mob.getLastHurtByMobTimestamp() != timestamp;
	}

	@Override
	public void start() {
		timestamp = mob.getLastHurtByMobTimestamp();
		mob.m_6710_(mob.getLastHurtByMob());
	}
}
