/*
 * Runs one numbered skill for a living entity: it first halts a mob's pathing and attack state and
 * removes domain amplification, then picks a branch by skillId. Each branch mixes the same steps:
 * an optional stored-cooldown gate, a SukushimoEntity animation, a "skill" value plus effects from
 * a set…Skill helper, the Sukuna or Kashimo technique procedure, a hit on the mob's target when it
 * is close enough, and a closing skill-window lock. Branches share state through the entity's
 * persistent data, its active effects and its hand slots.
 */
package com.dravitra.procedure;

import com.dravitra.entity.SukushimoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueKashimoProcedure;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueSukunaProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnShadowProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class SukushimoSkillProcedure {

	/**
	 * Returns with no change for a null entity, when world.m_5776_() is true, or for a non-living
	 * entity. A skillId that matches no case still runs the stop and amplification steps before
	 * reaching the empty default.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {

		if (entity == null || world.m_5776_()) return;
		if (!(entity instanceof LivingEntity living)) return;

		// Trước mỗi skill: cho mob dừng di chuyển và thôi trạng thái tấn công, rồi mới chuyển sang skill.
		stopMobBeforeCast(entity);

		// Gỡ hiệu ứng domain amplification trước khi cast.
		clearDomainAmplification(living);

		switch (skillId) {

			// =========================
			// LINH VĂN SUKUSHIMO
			// =========================

			case 111 -> {
				// The cast is skipped while the stored value is above zero. On success the key is
				// set to 50 and the combat cooldown effect also gets 50 ticks, so both gates start
				// together.
				if (getCd(entity, "cd_combo1") > 0) return;
				setAnimation(entity, "combo1");
				setCd(entity, "cd_combo1", 50);
				setCombatSukunaSkill(entity, living, 111, 50);
				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 8.0);
				lockSkillWindow(entity, 24.0, 5);
			}

			case 112 -> {
				if (getCd(entity, "cd_combo2") > 0) return;
				setAnimation(entity, "combo2");
				setCd(entity, "cd_combo2", 50);
				setCombatSukunaSkill(entity, living, 112, 50);
				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 8.0);
				lockSkillWindow(entity, 24.0, 5);
			}

			case 113 -> {
				if (getCd(entity, "cd_combo3") > 0) return;
				setAnimation(entity, "combo3");
				setCd(entity, "cd_combo3", 50);
				setCombatSukunaSkill(entity, living, 113, 50);
				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				// The third combo reaches targets up to 12 away, while the first two stop at 8.
				applyThunderToCurrentTarget(world, entity, 12.0);
				lockSkillWindow(entity, 24.0, 5);
			}

			// =========================
			// LINH VĂN SUKUSHIMO
			// =========================

			case 105 -> {
				if (getCd(entity, "cd_dismantle") > 0) return;
				setAnimation(entity, "sword_to_right");
				setCd(entity, "cd_dismantle", 50);
				setHeavySukunaSkill(entity, living, 105, 50);
				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 24.0);
				lockSkillWindow(entity, 12.0, 4);
			}

			case 106 -> {
				if (getCd(entity, "cd_cleave") > 0) return;
				setAnimation(entity, "sword_to_left");
				// Cleave uses 100 for both the stored key and the effect, twice the dismantle
				// value of 50.
				setCd(entity, "cd_cleave", 100);
				setHeavySukunaSkill(entity, living, 106, 100);
				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 8.0);
				lockSkillWindow(entity, 18.0, 6);
			}

			case 107 -> {
				if (getCd(entity, "cd_fire_arrow") > 0) return;
				setAnimation(entity, "open");
				// Both hands are emptied here with 115 restore ticks, which is less than the
				// 250-tick cooldown set below.
				hideCombatItems(entity, 115);
				setCd(entity, "cd_fire_arrow", 250);
				// COOLDOWN_TICKS is written as a double, next to the int key cd_fire_arrow; both
				// hold 250.
				entity.getPersistentData().m_128347_("COOLDOWN_TICKS", 250.0);
				// Unlike the other set…Skill helpers, this one removes the cursed technique effect
				// instead of adding it. This branch also calls no technique procedure.
				setCustomOpenSkill(entity, living, 107, 250);
				applyThunderToCurrentTarget(world, entity, 32.0);
				lockSkillWindow(entity, 46.0, 12);
			}

			case 120 -> {
				// Domain expansion has no stored cooldown check, so every call with 120 runs it;
				// its cooldown effect lasts only 20 ticks.
				setAnimation(entity, "domain_expansion1");
				hideCombatItems(entity, 120);

				// ReturnShadowProcedure runs only when the brain damage check returns false.
				if (!hasBrainDamageLevel2OrMore(living)) {
					// "skill" is set to 1 only so ReturnShadowProcedure sees that value. The write
					// below then overwrites it with 120, so these two writes must stay in this order.
					entity.getPersistentData().m_128347_("skill", 1);
					ReturnShadowProcedure.execute(world, x, y, z, entity);
				}

				entity.getPersistentData().m_128347_("skill", 120);

				MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
				MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();

				living.m_7292_(new MobEffectInstance(cooldown, 20, 0, false, false));
				// With Integer.MAX_VALUE as its duration, this effect stays until something
				// removes it, such as setCustomOpenSkill in the fire arrow branch.
				living.m_7292_(new MobEffectInstance(curse, Integer.MAX_VALUE, 0, false, false));

				CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
				lockSkillWindow(entity, 40.0, 10);
			}

			// =========================
			// LINH VĂN KASHIMO
			// =========================

			case 703 -> {
				// Kashimo branches have no stored cooldown key, so only their effect timers stand
				// between casts. Of these branches, only 703 sets an animation.
				setAnimation(entity, "kashimo_kick");
				setCombatKashimoSkill(entity, living, 703, 25);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 16.0);
				lockSkillWindow(entity, 18.0, 5);
			}

			case 705 -> {
				setCombatKashimoSkill(entity, living, 705, 10);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				lockSkillWindow(entity, 14.0, 4);
			}

			case 710 -> {
				setCombatKashimoSkill(entity, living, 710, 10);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				lockSkillWindow(entity, 16.0, 5);
			}

			case 715 -> {
				setCombatKashimoSkill(entity, living, 715, 10);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				lockSkillWindow(entity, 36.0, 10);
			}

			case 716 -> {
				setHeavyKashimoSkill(entity, living, 716, 50);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 16.0);
				lockSkillWindow(entity, 24.0, 6);
			}

			case 717 -> {
				// 717 sets the longest Kashimo cooldown, 125 ticks, against 50 for 716.
				setHeavyKashimoSkill(entity, living, 717, 125);
				CursedTechniqueKashimoProcedure.execute(world, x, y, z, entity);
				applyThunderToCurrentTarget(world, entity, 24.0);
				lockSkillWindow(entity, 24.0, 8);
			}

			default -> {
			}
		}
	}

	// =========================
	// HELPERS CHUNG
	// =========================

	private static void stopMobBeforeCast(Entity entity) {

		// Living entities that are not a Mob skip this step and keep their current movement and
		// attack state.
		if (entity instanceof Mob mob) {
			mob.m_21573_().m_26573_();
			mob.m_6858_(false);
		}
	}

	private static void clearDomainAmplification(LivingEntity living) {

		MobEffect amp = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();

		// Removal is attempted only when the effect is present.
		if (living.m_21023_(amp)) {
			living.m_21195_(amp);
		}
	}

	private static void setAnimation(Entity entity, String name) {

		// Other entity types get no animation, but the calling branch carries on with its
		// remaining steps.
		if (entity instanceof SukushimoEntity sukushimo) {
			sukushimo.setAnimation(name);
		}
	}

	/**
	 * Ticks are stored as a double and aiDelay as an int. Every branch that calls this does so as
	 * its last step, so each cast replaces the values left by the previous one.
	 */
	private static void lockSkillWindow(Entity entity, double ticks, int aiDelay) {

		entity.getPersistentData().m_128347_("dravitra_skill_ticks", ticks);
		entity.getPersistentData().m_128405_("dravitra_ai_delay", aiDelay);
	}

	private static boolean hasBrainDamageLevel2OrMore(LivingEntity living) {

		MobEffect effect = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();

		// Absent effect returns false before the instance is read.
		if (!living.m_21023_(effect)) return false;
		// Guards the second m_21124_ call below against a null instance.
		if (living.m_21124_(effect) == null) return false;

		return living.m_21124_(effect).m_19564_() >= 1;
	}

	/**
	 * Also resets cnt1, cnt2, cnt5, cnt6 and PRESS_Z, so the new skill starts from zeroed
	 * counters.
	 */
	private static void setCustomOpenSkill(Entity entity, LivingEntity living, int skill, int cooldownTicks) {

		entity.getPersistentData().m_128347_("skill", skill);
		entity.getPersistentData().m_128347_("cnt1", 0);
		entity.getPersistentData().m_128347_("cnt2", 0);
		entity.getPersistentData().m_128347_("cnt5", 0);
		entity.getPersistentData().m_128347_("cnt6", 0);
		entity.getPersistentData().m_128379_("PRESS_Z", false);

		MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
		MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();

		living.m_21195_(curse);
		living.m_7292_(new MobEffectInstance(cooldown, cooldownTicks, 0, false, false));
	}

	/**
	 * Same body as setHeavyKashimoSkill: the cursed technique effect is added with no end and
	 * COOLDOWN_TIME lasts cooldownTicks.
	 */
	private static void setHeavySukunaSkill(Entity entity, LivingEntity living, int skill, int cooldownTicks) {

		entity.getPersistentData().m_128347_("skill", skill);

		MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
		MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

		living.m_7292_(new MobEffectInstance(curse, Integer.MAX_VALUE, 0, false, false));
		living.m_7292_(new MobEffectInstance(cooldown, cooldownTicks, 0, false, false));
	}

	/**
	 * The combat helpers differ from the heavy ones only in using COOLDOWN_TIME_COMBAT in place of
	 * COOLDOWN_TIME.
	 */
	private static void setCombatSukunaSkill(Entity entity, LivingEntity living, int skill, int cooldownTicks) {

		entity.getPersistentData().m_128347_("skill", skill);

		MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
		MobEffect combatCooldown = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();

		living.m_7292_(new MobEffectInstance(curse, Integer.MAX_VALUE, 0, false, false));
		living.m_7292_(new MobEffectInstance(combatCooldown, cooldownTicks, 0, false, false));
	}

	private static void setHeavyKashimoSkill(Entity entity, LivingEntity living, int skill, int cooldownTicks) {

		entity.getPersistentData().m_128347_("skill", skill);

		MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
		MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

		living.m_7292_(new MobEffectInstance(curse, Integer.MAX_VALUE, 0, false, false));
		living.m_7292_(new MobEffectInstance(cooldown, cooldownTicks, 0, false, false));
	}

	private static void setCombatKashimoSkill(Entity entity, LivingEntity living, int skill, int cooldownTicks) {

		entity.getPersistentData().m_128347_("skill", skill);

		MobEffect curse = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
		MobEffect combatCooldown = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();

		living.m_7292_(new MobEffectInstance(curse, Integer.MAX_VALUE, 0, false, false));
		living.m_7292_(new MobEffectInstance(combatCooldown, cooldownTicks, 0, false, false));
	}

	// Ẩn vũ khí ở hai tay khi cast và lưu số tick (lấy giá trị lớn hơn) để trả lại sau.
	private static void hideCombatItems(Entity entity, int restoreTicks) {

		if (entity instanceof LivingEntity living) {
			living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
			living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);

			// Keeps the larger of the stored and requested values. With 120 stored, a later call
			// with 115 leaves 120; with 115 stored, a call with 120 raises it to 120.
			entity.getPersistentData().m_128405_(
					"dravitra_restore_combat_items_ticks",
					Math.max(entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks"), restoreTicks)
			);
		}
	}

	// Cho tia sét lên target hiện tại nếu target còn sống và ở trong tầm.
	private static void applyThunderToCurrentTarget(LevelAccessor world, Entity entity, double maxRange) {

		// Only a Mob has a current target here, so other entities get no hit.
		if (!(entity instanceof Mob mob)) return;

		LivingEntity target = mob.m_5448_();

		if (target == null || !target.m_6084_()) return;
		// Only distances greater than maxRange return. With maxRange 8, a target at exactly 8 is
		// still hit, while one at 9 is skipped.
		if (entity.m_20270_(target) > maxRange) return;

		SukushimoEffectAttackProcedure.execute(world, target, entity);
	}

	/**
	 * Backs the stored-cooldown gates; each branch checks that the value is above zero.
	 */
	private static int getCd(Entity entity, String key) {
		return entity.getPersistentData().m_128451_(key);
	}

	private static void setCd(Entity entity, String key, int value) {
		entity.getPersistentData().m_128405_(key, value);
	}
}
