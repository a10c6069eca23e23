// Stand-in for the jujutsucraft mod's basic attack: the mob swings and hurts its target when the
// target is within reach. The techniques' stand-ins hurt the target through hitTarget.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.LevelAccessor;

public class CalculateAttackProcedure {
	private static final double REACH = 3.0D;

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity instanceof Mob mob && mob.m_5448_() != null && mob.m_20270_(mob.m_5448_()) <= REACH + mob.m_20205_()) {
			mob.m_21011_(InteractionHand.MAIN_HAND, true);
			hitTarget(mob);
		}
	}

	/** Hurts the caster's live target by the caster's attack damage. */
	static void hitTarget(Entity caster) {
		if (caster instanceof Mob mob && mob.m_5448_() != null && mob.m_5448_().m_6084_()) {
			AttributeInstance attack = mob.m_21051_(Attributes.f_22281_);
			LivingEntity target = mob.m_5448_();
			target.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, caster, caster), attack == null ? 1.0F : (float) attack.getValue());
		}
	}
}
