/*
 * Runs once per call for the mob. It records a health phase, re-applies permanent effects, counts
 * each cooldown and timer down by one, and then hands off to MakikunaAIProcedure if m_21224_ is
 * false. Because the countdowns happen first, a cooldown of 1 is already ready when the AI runs in
 * that same call.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class MakikunaOnEntityTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_() || !(entity instanceof LivingEntity living)) {
			return;
		}

		int phase = resolvePhase(living);
		// Recomputed on every call, so the phase drops back to 1 if health rises above half;
		// dravitra_phase_two mirrors phase >= 2.
		entity.getPersistentData().m_128405_("dravitra_phase", phase);
		entity.getPersistentData().m_128379_("dravitra_phase_two", phase >= 2);

		maintainPermanentEffects(living);

		dec(entity, "cd_fire_arrow");
		dec(entity, "cd_cleave");
		dec(entity, "cd_dismantle");
		dec(entity, "cd_combo1");
		dec(entity, "cd_combo2");
		dec(entity, "cd_combo3");
		dec(entity, "cd_rct");
		dec(entity, "dravitra_ai_delay");
		dec(entity, "dravitra_restore_combat_items_ticks");
		dec(entity, "dravitra_weapon_cycle_ticks");
		tickSkillWindow(entity);

		if (!living.m_21224_()) {
			MakikunaAIProcedure.execute(world, x, y, z, entity);
		}
	}

	private static int resolvePhase(LivingEntity living) {
		// Example: m_21223_ of 40 over m_21233_ of 100 gives 0.4, so phase 2; exactly 0.5 is also
		// phase 2. A non-positive divisor gives a ratio of 1, so phase 1 with no division by zero.
		double hpRatio = living.m_21233_() > 0 ? living.m_21223_() / living.m_21233_() : 1.0D;
		return hpRatio <= 0.5D ? 2 : 1;
	}

	private static void maintainPermanentEffects(LivingEntity living) {
		MobEffect sukunaEffect = JujutsucraftModMobEffects.SUKUNA_EFFECT.get();
		MobEffect physicalGifted = JujutsucraftModMobEffects.PHYSICAL_GIFTED_EFFECT.get();

		ensureEffect(living, sukunaEffect, Integer.MAX_VALUE, 19);
		ensureEffect(living, physicalGifted, Integer.MAX_VALUE, 4);
		ensureEffect(living, MobEffects.f_19600_, Integer.MAX_VALUE, 27);
		ensureEffect(living, MobEffects.f_19606_, Integer.MAX_VALUE, 3);

		living.getPersistentData().m_128347_("KnockbackFix", 1D);
	}

	private static void tickSkillWindow(Entity entity) {
		double skillTicks = entity.getPersistentData().m_128459_("dravitra_skill_ticks");
		if (skillTicks > 0.0D) {
			entity.getPersistentData().m_128347_("dravitra_skill_ticks", Math.max(0.0D, skillTicks - 1.0D));
		}
	}

	/**
	 * Re-applies the effect with Integer.MAX_VALUE duration when it is absent, when its m_19564_
	 * differs from the requested amplifier, or when its m_19557_ is below 2. Effects removed or
	 * changed elsewhere therefore return on the next call.
	 */
	private static void ensureEffect(LivingEntity living, MobEffect effect, int duration, int amplifier) {
		MobEffectInstance current = living.m_21124_(effect);
		if (current == null || current.m_19564_() != amplifier || current.m_19557_() < 2) {
			living.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false));
		}
	}

	/**
	 * Values of 0 or below are not written, so counters stop at 0 and never go negative.
	 */
	private static void dec(Entity entity, String key) {
		int current = entity.getPersistentData().m_128451_(key);
		if (current > 0) {
			entity.getPersistentData().m_128405_(key, current - 1);
		}
	}
}
