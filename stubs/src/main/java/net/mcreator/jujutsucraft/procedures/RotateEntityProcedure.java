// Stand-in for the jujutsucraft mod's rotation helper: the entity turns to face the point.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;

public class RotateEntityProcedure {
	public static void execute(double x, double y, double z, Entity entity) {
		double dx = x - entity.m_20185_();
		double dy = y - (entity.m_20186_() + entity.m_20206_() * 0.85D);
		double dz = z - entity.m_20189_();
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		entity.m_146922_(yaw);
		entity.m_5616_(yaw);
		entity.m_5618_(yaw);
		entity.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
	}
}
