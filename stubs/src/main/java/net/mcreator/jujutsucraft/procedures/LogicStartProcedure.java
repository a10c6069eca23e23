// Stand-in for the jujutsucraft mod's technique start check: holds while the entity has no
// COOLDOWN_TIME.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class LogicStartProcedure {
	public static boolean execute(Entity entity) {
		return entity instanceof LivingEntity living && !living.m_21023_(JujutsucraftModMobEffects.COOLDOWN_TIME.get());
	}
}
