/*
 * Runs one AI decision step for the Sukushimo mob, and it is called on each tick by
 * SukushimoOnEntityTickUpdateProcedure. While the mob has a living target, the cnt_x counter goes
 * up by one per call. Once it passes 10 while no skill runs and dravitra_ai_delay is 0, exactly
 * one action is picked. That action is a domain (skill 120), a fused skill from
 * chooseKashimoFusionSkill, a heavy or combat Sukuna skill, or CalculateAttackProcedure as the
 * fallback. All state lives in the entity's persistent data, where the cd_* cooldown keys checked
 * here are counted down by the tick procedure.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.entity.HakariKinjiEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIActiveProcedure;
import net.mcreator.jujutsucraft.procedures.AIDomainLogicProcedure;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.LogicConfilmDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicCooldownCombatProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartPassiveProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class SukushimoAIProcedure {

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;

		if (!(entity instanceof Mob mob)) {
			return;
		}
		if (!(entity instanceof LivingEntity self)) {
			return;
		}
		if (!entity.m_6084_()) {
			return;
		}

		// Runs before the target checks, so the shared AI step happens on every call even when
		// there is nothing to fight.
		AIActiveProcedure.execute(world, x, y, z, entity);

		LivingEntity target = mob.m_5448_();
		// Without a live target the decision counter restarts from 0, and cnt_rest counts how many
		// calls in a row had no target.
		if (target == null || !target.m_6084_()) {
			mob.m_6858_(false);
			entity.getPersistentData().m_128347_("cnt_x", 0);
			entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1);
			return;
		}

		double distance = GetDistanceProcedure.execute(entity);

		mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
		// Having a target resets cnt_rest and advances cnt_x. Starting from 0, the eleventh
		// targeted call makes cnt_x 11, which passes the check below.
		entity.getPersistentData().m_128347_("cnt_x", (entity.getPersistentData().m_128459_("cnt_x") + 1));
		entity.getPersistentData().m_128347_("cnt_rest", 0);

		// dravitra_ai_delay is counted down by the tick procedure, so no new skill starts until
		// it reaches 0.
		if (entity.getPersistentData().m_128451_("dravitra_ai_delay") > 0)
			return;

		// If a skill is still running, cnt_x keeps climbing, so the decision fires on the first
		// call after skill returns to 0.
		if (entity.getPersistentData().m_128459_("cnt_x") > 10 && entity.getPersistentData().m_128459_("skill") == 0) {

			boolean domain = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
			ResetCounterProcedure.execute(entity);
			// Resetting cnt_x here means every branch below waits another eleven calls before the
			// next decision.
			entity.getPersistentData().m_128347_("cnt_x", 0);

			if (shouldUseSukunaDomainLikeVanilla(world, x, y, z, entity, domain)) {
				SukushimoSkillProcedure.execute(world, x, y, z, entity, 120);
				return;
			}

			int kashimoSkill = chooseKashimoFusionSkill(entity, self, target, distance);
			if (kashimoSkill != 0) {
				SukushimoSkillProcedure.execute(world, x, y, z, entity, kashimoSkill);
				return;
			}

			// The heavy branch needs both LogicStartProcedure and a target closer than 48 blocks.
			// Otherwise the combo-based combat branch is used.
			if (LogicStartProcedure.execute(entity) && distance < 48) {
				runSukunaHeavyBranch(world, x, y, z, entity, distance, target);
			} else {
				runSukunaCombatBranch(world, x, y, z, entity, distance, target);
			}
		}
	}

	/**
	 * A confirmed domain always wins. Otherwise there is a 1-in-16 roll, and
	 * AIDomainLogicProcedure is only called when that roll succeeds, since && short-circuits.
	 */
	private static boolean shouldUseSukunaDomainLikeVanilla(LevelAccessor world, double x, double y, double z,
			Entity entity, boolean domain) {
		if (domain)
			return true;
		return Math.random() < 0.0625D && !AIDomainLogicProcedure.execute(world, x, y, z, entity);
	}

	/**
	 * Checks run in priority order and the first match returns. The order is: the amber openers
	 * 716/717, then 715 when not in amber with m_21223_() at or below 350, then a block on
	 * everything else while COOLDOWN_TIME_COMBAT is active, then 705, 710 and 703. Example: in
	 * amber with LogicStart true at distance 10, 716 fires 25% of the time and 717 fires in 25% of
	 * the rest, so 43.75% in total.
	 */
	private static int chooseKashimoFusionSkill(Entity entity, LivingEntity self, LivingEntity target, double distance) {
		boolean amber = hasEffect(self, JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get());
		boolean selfZone = hasEffect(self, JujutsucraftModMobEffects.ZONE.get());
		boolean targetZone = hasEffect(target, JujutsucraftModMobEffects.ZONE.get());
		boolean targetDomain = hasEffect(target, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		boolean hakariDomainBlock = target instanceof HakariKinjiEntity && hasEffect(target, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		boolean combatCooling = hasEffect(self, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
		double thunder = target.getPersistentData().m_128459_("Thunder");

		if (amber && LogicStartProcedure.execute(entity)) {
			if (distance < 16 && Math.random() < 0.25D)
				return 716;
			if (distance > 6 && Math.random() < 0.25D)
				return 717;
		}
		if (!amber && self.m_21223_() <= 350.0F)
			return 715;
		if (combatCooling)
			return 0;

		// Example: with thunder 15 the gate is always open. With thunder 5, m_20096_() false and
		// distance 4, it is closed. With thunder 5, m_20096_() true and distance 4, a coin flip
		// above 0.5 opens it.
		boolean lightningGate = (thunder >= 5 || entity.m_20096_()) && (Math.random() > 0.5D || distance > 6.0D) || thunder >= 15;
		// A Hakari target inside DOMAIN_EXPANSION blocks only 705. The later picks can still
		// happen.
		if (!hakariDomainBlock && thunder >= 5 && lightningGate)
			return 705;

		// 710 needs the mob outside ZONE, and the target either outside ZONE or inside its own
		// domain. It then fires 35% of the time.
		if (!selfZone && (!targetZone || targetDomain) && Math.random() < 0.35D)
			return 710;

		if (distance < 16 && Math.random() < 0.18D)
			return 703;

		return 0;
	}

	/**
	 * Skills are skipped while LogicCooldownCombatProcedure reports a cooldown or the target has
	 * INFINITY. Domain amplification is removed only when a combo may be tried. The combos are
	 * tried in the order 111, 112, 113, and each is considered only if none before it was chosen.
	 */
	private static void runSukunaCombatBranch(LevelAccessor world, double x, double y, double z, Entity entity, double distance, LivingEntity target) {
		int chosenSkill = 0;
		boolean infinity = hasEffect(target, JujutsucraftModMobEffects.INFINITY_EFFECT.get());
		if (!LogicCooldownCombatProcedure.execute(entity) && !infinity) {
			clearDomainAmplification(entity);

			if (LogicStartPassiveProcedure.execute(entity)) {
				if (distance < 16 && Math.random() < 0.5D && canUse(entity, "cd_combo1"))
					chosenSkill = 111;
				if (chosenSkill == 0 && distance < 10 && Math.random() < 0.75D && canUse(entity, "cd_combo2"))
					chosenSkill = 112;
				if (chosenSkill == 0 && distance < 48 && Math.random() < 0.25D && canUse(entity, "cd_combo3"))
					chosenSkill = 113;
			}
		}

		if (chosenSkill != 0) {
			SukushimoSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			CalculateAttackProcedure.execute(world, entity);
		}
	}

	private static void runSukunaHeavyBranch(LevelAccessor world, double x, double y, double z, Entity entity,
			double distance, LivingEntity target) {
		int chosenSkill = 0;
		boolean infinity = hasEffect(target, JujutsucraftModMobEffects.INFINITY_EFFECT.get());

		if (!infinity)
			chosenSkill = rollSukunaHeavySkill(entity, distance);

		if (chosenSkill != 0) {
			SukushimoSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			CalculateAttackProcedure.execute(world, entity);
		}
	}

	/**
	 * Each attempt rolls 5 to 8 uniformly. Only 5, 6 and 7 map to skills, and an attempt that fits
	 * none just loops, up to 16 times. Example: at distance 6 with cd_dismantle above 0, cleave
	 * needs 5 or less and fire arrow needs 8 or more, so 0 is returned and the caller falls back
	 * to CalculateAttackProcedure.
	 */
	private static int rollSukunaHeavySkill(Entity entity, double distance) {
		for (int attempts = 0; attempts < 16; attempts++) {
			int roll = (5 + (int) Math.floor(Math.random() * 4));
			if (roll == 5 && canUse(entity, "cd_dismantle")) {
				return 105;
			}
			if (roll == 6 && distance <= 5 && canUse(entity, "cd_cleave")) {
				return 106;
			}
			// Fire arrow also needs a second roll of 0.95 or more, so it is rare even when roll 7
			// comes up.
			if (roll == 7 && distance >= 8 && canUse(entity, "cd_fire_arrow") && Math.random() >= 0.95D) {
				return 107;
			}
		}
		return 0;
	}

	private static void clearDomainAmplification(Entity entity) {
		if (entity instanceof LivingEntity living) {
			MobEffect domainAmplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
			if (living.m_21023_(domainAmplification))
				living.m_21195_(domainAmplification);
		}
	}

	private static boolean isSelfDomainActive(LivingEntity self, Entity entity) {
		MobEffect domainExpansion = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
		return self.m_21023_(domainExpansion);
	}

	private static boolean hasBrainDamage(LivingEntity living) {
		MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
		return living.m_21023_(brainDamage);
	}

	/**
	 * A cooldown is ready when its stored value is 0 or below. The tick procedure lowers each cd_*
	 * key by 1 per tick.
	 */
	private static boolean canUse(Entity entity, String key) {
		return entity.getPersistentData().m_128451_(key) <= 0;
	}

	private static boolean hasEffect(LivingEntity living, MobEffect effect) {
		return living.m_21023_(effect);
	}
}
