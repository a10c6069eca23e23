/*
 * Drives a mob's combat AI on each call. With no live target it restarts the attack counter and
 * counts idle calls. With a target it keeps a rolled main-hand and offhand loadout equipped, and
 * on every eleventh call while no skill is running it picks an action. A heavy branch can open a
 * domain (skill 120) or roll among 105, 106 and 107, while a combat branch picks combo or cut
 * skills. The chosen id goes to MakikunaSkillProcedure, or, if none is chosen,
 * CalculateAttackProcedure runs and a sword animation may start. All state lives in the entity's
 * persistent data, and MakikunaOnEntityTickUpdateProcedure counts its timers down before calling
 * this.
 */
package com.dravitra.procedure;

import com.dravitra.entity.MakikunaEntity;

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
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;

public class MakikunaAIProcedure {

	/**
	 * Registry ids of the jujutsucraft weapons rotated by maintainCombatLoadout; getItem looks
	 * each one up again on every loadout pass.
	 */
	private static final String SPLIT_SOUL_KATANA_ID = "jujutsucraft:split_soul_katana";
	private static final String HITEN_ID = "jujutsucraft:hiten";
	private static final String SUPREME_MARTIAL_SOLUTION_ID = "jujutsucraft:supreme_martial_solution";
	private static final String DRAGON_BONE_ID = "jujutsucraft:dragon_bone";

	/**
	 * Stored under dravitra_weapon_mode; 0 means no loadout has been rolled yet, and that is what
	 * triggers the first roll.
	 */
	private static final int WEAPON_MODE_NONE = 0;
	private static final int WEAPON_MODE_SPLIT_SOUL_KATANA = 1;
	private static final int WEAPON_MODE_HITEN = 2;

	private static final int OFFHAND_MODE_NONE = 0;
	private static final int OFFHAND_MODE_DRAGON_BONE = 1;
	private static final int OFFHAND_MODE_SUPREME_MARTIAL_SOLUTION = 2;

	/**
	 * Written to dravitra_weapon_cycle_ticks on every roll; the tick procedure lowers it by one
	 * per call, so no reroll can happen for at least 120 ticks after one.
	 */
	private static final int WEAPON_CYCLE_TICKS = 120;
	/**
	 * After the cycle counter reaches 0 it is only reset by a reroll, so every later loadout pass
	 * gets this chance; that averages five passes before a swap.
	 */
	private static final double WEAPON_REROLL_CHANCE = 0.20D;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// The pattern variables mob and self are the same entity under two types; anything that is
		// not both a Mob and a LivingEntity is ignored.
		if (entity == null || world.m_5776_() || !(entity instanceof Mob mob) || !(entity instanceof LivingEntity self)) {
			return;
		}

		if (!entity.m_6084_()) {
			return;
		}

		// Runs on every call that gets past the guards, before the target check, so it also runs
		// while the mob is idle.
		AIActiveProcedure.execute(world, x, y, z, entity);

		LivingEntity target = mob.m_5448_();
		// Clearing cnt_x means a new engagement waits a full 11 calls before acting, and cnt_rest
		// grows by one for each call without a target.
		if (target == null || !target.m_6084_()) {
			mob.m_6858_(false);
			entity.getPersistentData().m_128347_("cnt_x", 0.0D);
			entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1.0D);
			return;
		}

		double distance = GetDistanceProcedure.execute(entity);
		mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

		// Upkeep pauses while a skill is running. A mob with no loadout yet only starts one once
		// distance is below 16, but after the first roll, upkeep continues at any range.
		if (entity.getPersistentData().m_128459_("skill") == 0.0D && (distance < 16.0D || entity.getPersistentData().m_128451_("dravitra_weapon_mode") != WEAPON_MODE_NONE)) {
			maintainCombatLoadout(entity, self);
		}

		entity.getPersistentData().m_128347_("cnt_x", entity.getPersistentData().m_128459_("cnt_x") + 1.0D);
		entity.getPersistentData().m_128347_("cnt_rest", 0.0D);

		// Example: starting from 0, the eleventh call with a target makes cnt_x 11, which passes
		// this test and resets it. While skill is non-zero, cnt_x keeps climbing, so the decision
		// fires on the first call after skill returns to 0.
		if (entity.getPersistentData().m_128459_("cnt_x") > 10.0D && entity.getPersistentData().m_128459_("skill") == 0.0D) {
			boolean domain = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
			ResetCounterProcedure.execute(entity);
			entity.getPersistentData().m_128347_("cnt_x", 0.0D);

			// Parsed as (LogicStartProcedure result and distance < 48) or domain. A confirmed
			// domain therefore always takes the heavy branch whatever the range, though
			// LogicStartProcedure is still called.
			if (LogicStartProcedure.execute(entity) && distance < 48.0D || domain) {
				runHeavyBranch(world, x, y, z, entity, self, distance, domain);
			} else {
				runCombatBranch(world, x, y, z, entity, distance);
			}
		}
	}

	/**
	 * Skills are only picked when LogicCooldownCombatProcedure returns false and
	 * LogicStartPassiveProcedure returns true. Each test draws its own random number and checks
	 * the cooldown only if that draw passed.
	 */
	private static void runCombatBranch(LevelAccessor world, double x, double y, double z, Entity entity, double distance) {
		int chosenSkill = 0;

		if (!LogicCooldownCombatProcedure.execute(entity)) {
			clearDomainAmplification(entity);

			if (LogicStartPassiveProcedure.execute(entity)) {
				// Worked example with every cooldown ready at distance 8: combo1 has a 50% chance,
				// combo2 0.5 × 0.75 = 37.5%, and combo3 0.125 × 0.25 ≈ 3.1%. That leaves about
				// 9.4% for the fallback attack, because the under-6 block does not apply.
				if (distance < 16.0D && Math.random() < 0.5D && canUse(entity, "cd_combo1")) {
					chosenSkill = 111;
				}

				if (chosenSkill == 0 && distance < 10.0D && Math.random() < 0.75D && canUse(entity, "cd_combo2")) {
					chosenSkill = 112;
				}

				if (chosenSkill == 0 && distance < 48.0D && Math.random() < 0.25D && canUse(entity, "cd_combo3")) {
					chosenSkill = 113;
				}

				if (chosenSkill == 0 && distance < 6.0D) {
					// Dismantle gets a fresh draw only when the cleave draw or its cooldown fails.
					// With both ready, dismantle takes 0.55 × 0.65 ≈ 36% of these cases.
					if (Math.random() < 0.45D && canUse(entity, "cd_cleave")) {
						chosenSkill = 106;
					} else if (Math.random() < 0.65D && canUse(entity, "cd_dismantle")) {
						chosenSkill = 105;
					}
				}
			}
		}

		if (chosenSkill != 0) {
			MakikunaSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			CalculateAttackProcedure.execute(world, entity);
			playCloseMeleeAnimation(entity);
		}
	}

	private static void runHeavyBranch(LevelAccessor world, double x, double y, double z, Entity entity, LivingEntity self, double distance, boolean domain) {
		int chosenSkill = 0;

		if (shouldUseSukunaDomainLikeVanilla(world, x, y, z, entity, domain)) {
			chosenSkill = 120;
		} else {
			chosenSkill = rollSukunaHeavySkill(entity, distance);
		}

		if (chosenSkill != 0) {
			MakikunaSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			CalculateAttackProcedure.execute(world, entity);
			playCloseMeleeAnimation(entity);
		}
	}

	private static boolean shouldUseSukunaDomainLikeVanilla(LevelAccessor world, double x, double y, double z, Entity entity, boolean domain) {
		if (domain) {
			return true;
		}

		// Without a confirmed domain there is a 1-in-16 chance. AIDomainLogicProcedure is only
		// consulted when that draw passes, and the domain is chosen only if it returns false.
		return Math.random() < 0.0625D && !AIDomainLogicProcedure.execute(world, x, y, z, entity);
	}

	private static int rollSukunaHeavySkill(Entity entity, double distance) {
		// Makes up to 16 draws from 5 to 8. A roll of 8 matches no branch, and 6 or 7 fail outside
		// their distance range, so such draws just use up an attempt. Example: at distance 6,
		// neither cleave (≤5) nor fire arrow (≥8) qualifies, so if cd_dismantle is above 0 every
		// attempt fails and 0 is returned.
		for (int attempts = 0; attempts < 16; attempts++) {
			int roll = 5 + (int) Math.floor(Math.random() * 4.0D);

			if (roll == 5 && canUse(entity, "cd_dismantle")) {
				return 105;
			}

			if (roll == 6 && distance <= 5.0D && canUse(entity, "cd_cleave")) {
				return 106;
			}

			if (roll == 7 && distance >= 8.0D && canUse(entity, "cd_fire_arrow")) {
				return 107;
			}
		}

		return 0;
	}

	private static void maintainCombatLoadout(Entity entity, LivingEntity living) {
		int currentMainMode = entity.getPersistentData().m_128451_("dravitra_weapon_mode");
		int currentOffhandMode = entity.getPersistentData().m_128451_("dravitra_offhand_mode");
		int cycleTicks = entity.getPersistentData().m_128451_("dravitra_weapon_cycle_ticks");
		int restoreTicks = entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks");

		Item splitSoulKatana = getItem(SPLIT_SOUL_KATANA_ID);
		Item hiten = getItem(HITEN_ID);
		Item supremeMartialSolution = getItem(SUPREME_MARTIAL_SOLUTION_ID);
		Item dragonBone = getItem(DRAGON_BONE_ID);
		// Both main-hand weapons must resolve. The offhand items may be missing, in which case
		// applyStoredLoadout falls back for that slot.
		if (splitSoulKatana == null || hiten == null) {
			return;
		}

		ItemStack mainhand = living.m_6844_(EquipmentSlot.MAINHAND);
		ItemStack offhand = living.m_6844_(EquipmentSlot.OFFHAND);
		boolean currentManagedMain = isManagedMainWeapon(mainhand, splitSoulKatana, hiten);
		boolean currentManagedOffhand = isManagedOffhandWeapon(offhand, supremeMartialSolution, dragonBone);

		if (currentMainMode == WEAPON_MODE_NONE) {
			// Parsed as (main hand holds an unmanaged item) or (offhand holds an unmanaged item).
			// Any foreign item in either hand blocks the first roll, while empty hands do not.
			if (!mainhand.m_41619_() && !currentManagedMain || (!offhand.m_41619_() && !currentManagedOffhand)) {
				return;
			}

			int newMainMode = rollMainWeaponMode();
			int newOffhandMode = rollOffhandWeaponMode();
			entity.getPersistentData().m_128405_("dravitra_weapon_mode", newMainMode);
			entity.getPersistentData().m_128405_("dravitra_offhand_mode", newOffhandMode);
			entity.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", WEAPON_CYCLE_TICKS);
			applyStoredLoadout(living, newMainMode, newOffhandMode, splitSoulKatana, hiten, supremeMartialSolution, dragonBone);
			return;
		}

		// An empty main hand is only refilled, with the stored modes and no reroll, while
		// dravitra_restore_combat_items_ticks is above 0. Otherwise it is left empty, and because
		// the mode is no longer 0, no fresh roll happens here either.
		if (mainhand.m_41619_()) {
			if (restoreTicks > 0) {
				applyStoredLoadout(living, currentMainMode, currentOffhandMode, splitSoulKatana, hiten, supremeMartialSolution, dragonBone);
			}
			return;
		}

		// If neither hand holds a managed item, the loadout is left alone and cannot be rerolled.
		if (!(currentManagedMain || currentManagedOffhand)) {
			return;
		}

		if (cycleTicks <= 0 && Math.random() < WEAPON_REROLL_CHANCE) {
			int newMainMode = rollMainWeaponMode();
			int newOffhandMode = rollOffhandWeaponMode();
			entity.getPersistentData().m_128405_("dravitra_weapon_mode", newMainMode);
			entity.getPersistentData().m_128405_("dravitra_offhand_mode", newOffhandMode);
			entity.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", WEAPON_CYCLE_TICKS);
			applyStoredLoadout(living, newMainMode, newOffhandMode, splitSoulKatana, hiten, supremeMartialSolution, dragonBone);
		}
	}

	private static int rollMainWeaponMode() {
		return Math.random() < 0.75D ? WEAPON_MODE_SPLIT_SOUL_KATANA : WEAPON_MODE_HITEN;
	}

	private static int rollOffhandWeaponMode() {
		return Math.random() < 0.75D ? OFFHAND_MODE_DRAGON_BONE : OFFHAND_MODE_SUPREME_MARTIAL_SOLUTION;
	}

	/**
	 * Builds a fresh one-item stack for each slot it sets. A main mode of 0 leaves the main hand
	 * untouched, and the offhand gets ItemStack.f_41583_ when its mode is 0 or its rolled item did
	 * not resolve.
	 */
	private static void applyStoredLoadout(LivingEntity living, int mainMode, int offhandMode, Item splitSoulKatana, Item hiten, Item supremeMartialSolution, Item dragonBone) {
		if (mainMode == WEAPON_MODE_SPLIT_SOUL_KATANA) {
			living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(splitSoulKatana));
		} else if (mainMode == WEAPON_MODE_HITEN) {
			living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(hiten));
		}

		if (offhandMode == OFFHAND_MODE_DRAGON_BONE && dragonBone != null) {
			living.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(dragonBone));
		} else if (offhandMode == OFFHAND_MODE_SUPREME_MARTIAL_SOLUTION && supremeMartialSolution != null) {
			living.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(supremeMartialSolution));
		} else {
			living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
		}
	}

	/**
	 * Compares items by identity, so a stack of either weapon counts whatever its count or tag
	 * data.
	 */
	private static boolean isManagedMainWeapon(ItemStack stack, Item splitSoulKatana, Item hiten) {
		if (stack == null || stack.m_41619_()) {
			return false;
		}

		Item item = stack.m_41720_();
		return item == splitSoulKatana || item == hiten;
	}

	private static boolean isManagedOffhandWeapon(ItemStack stack, Item supremeMartialSolution, Item dragonBone) {
		if (stack == null || stack.m_41619_()) {
			return false;
		}

		Item item = stack.m_41720_();
		return item == supremeMartialSolution || item == dragonBone;
	}

	// Unknown ids resolve to air in the registry; treat that as missing.
	private static Item getItem(String itemId) {
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
		return item != Items.f_41852_ ? item : null;
	}

	/**
	 * A value of 0 or less means ready; the tick procedure counts each cd_ key down by one per
	 * call and stops at 0.
	 */
	private static boolean canUse(Entity entity, String cdKey) {
		return entity.getPersistentData().m_128451_(cdKey) <= 0;
	}

	private static void clearDomainAmplification(Entity entity) {
		if (entity instanceof LivingEntity living) {
			MobEffect domainAmplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
			if (living.m_21023_(domainAmplification)) {
				living.m_21195_(domainAmplification);
			}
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

	private static void playCloseMeleeAnimation(Entity entity) {
		if (!(entity instanceof MakikunaEntity makikuna)) {
			return;
		}

		String current = makikuna.animationprocedure;
		// A swing only starts when the field reads "empty" or "undefined", so a running animation
		// is not cut off; left and right are equally likely.
		if ("empty".equals(current) || "undefined".equals(current)) {
			if (Math.random() < 0.5D) {
				makikuna.setAnimation("sword_to_right");
			} else {
				makikuna.setAnimation("sword_to_left");
			}
		}
	}
}
