// Stand-in for the kimetsunoyaiba mod's sun breathing forms, which all run this plain form: each
// call is one tick of it. It counts the tick in cnt1; on tick STRIKE_TICK it marks the strike in cnt2
// and hurts the caster's target within reach by FORM_DAMAGE; every tick uses up BREATH_PER_TICK of
// the caster's "breathes".
package net.mcreator.kimetsunoyaiba.procedures;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class BreathesHi1Procedure {
	public static final int STRIKE_TICK = 5;
	public static final double BREATH_PER_TICK = 0.125D;
	public static final float FORM_DAMAGE = 12.0F;
	private static final double REACH = 8.0D;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		double tick = entity.getPersistentData().m_128459_("cnt1") + 1;
		entity.getPersistentData().m_128347_("cnt1", tick);
		if (tick == STRIKE_TICK) {
			entity.getPersistentData().m_128347_("cnt2", 1);
			LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
			if (target != null && target.m_6084_() && entity.m_20270_(target) <= REACH)
				target.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, entity, entity), FORM_DAMAGE);
		}
		entity.getPersistentData().m_128347_("breathes", entity.getPersistentData().m_128459_("breathes") - BREATH_PER_TICK);
	}
}
