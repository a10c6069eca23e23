// Stand-in for the game's LookControl (Minecraft 1.20.1): the mob turns to face what it looks at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
	private final Mob mob;

	public LookControl(Mob mob) {
		this.mob = mob;
	}

	/** setLookAt(entity, yawMax, pitchMax) */
	public void m_24960_(Entity entity, float yawMax, float pitchMax) {
		double dx = entity.m_20185_() - mob.m_20185_();
		double dy = entity.m_20186_() + entity.m_20206_() * 0.5D - (mob.m_20186_() + mob.m_20206_() * 0.85D);
		double dz = entity.m_20189_() - mob.m_20189_();
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		mob.m_146922_(yaw);
		mob.m_5616_(yaw);
		mob.m_5618_(yaw);
		mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}
}
