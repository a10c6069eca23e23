/*
 * Runs the server-side combat AI for a target-holding mob, called once per tick by the entity's
 * tick procedure. Counters in the entity's persistent data drive it: cnt_rest grows while there is
 * no live target, and cnt_x grows while there is one. Once cnt_x passes 10 while no skill is
 * running, an action is picked: domain or heavy skills, or combo and slash rolls. A plain attack
 * with a sword swing is the fallback, and a chosen skill number is handed to
 * TojikunaSkillProcedure. Separately, the held weapon and the offhand item are swapped by a mode
 * stored in persistent data, timed by countdowns that the tick procedure lowers.
 */
package com.dravitra.procedure;

import com.dravitra.entity.TojikunaEntity;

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

public class TojikunaAIProcedure {
	/**
	 * Registry ids resolved on demand by getItem. If any of the four weapon ids is missing, all
	 * loadout handling stops; a missing chestplate or offhand id only drops that piece.
	 */
	private static final String PLAYFUL_CLOUD_ID = "jujutsucraft:playful_cloud";
	private static final String SPLIT_SOUL_KATANA_ID = "jujutsucraft:split_soul_katana";
	private static final String INVERTED_SPEAR_ID = "jujutsucraft:inverted_spear_of_heaven";
	private static final String HITEN_ID = "jujutsucraft:hiten";
	private static final String SUPREME_MARTIAL_SOLUTION_ID = "jujutsucraft:supreme_martial_solution";
	private static final String ARMOURY_CHEST_ID = "jujutsucraft:cursed_spirit_armoury_chestplate";
	/**
	 * Values stored under dravitra_weapon_mode. A value of 0 means no loadout is applied yet, so
	 * the next maintainCombatLoadout call rolls one.
	 */
	private static final int WEAPON_MODE_NONE = 0;
	private static final int WEAPON_MODE_PLAYFUL_CLOUD = 1;
	private static final int WEAPON_MODE_SPLIT_SOUL_KATANA = 2;
	private static final int WEAPON_MODE_INVERTED_SPEAR = 3;
	private static final int WEAPON_MODE_HITEN = 4;
	/**
	 * Ticks a loadout is kept before the reroll chance applies; the tick procedure lowers
	 * dravitra_weapon_cycle_ticks by one per tick.
	 */
	private static final int WEAPON_CYCLE_TICKS = 120;
	private static final double WEAPON_REROLL_CHANCE = 0.20D;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		// Exits on the client side, so the counters and equipment change only on the server.
		if (entity == null || world.m_5776_())
			return;
		if (entity instanceof Mob mob) {
			if (entity instanceof LivingEntity self) {
				if (!entity.m_6084_())
					return;
				AIActiveProcedure.execute(world, x, y, z, entity);
				LivingEntity target = mob.m_5448_();
				// With no live target the mob stops being aggressive and restarts the decision
				// counter. Idle ticks are counted in cnt_rest, which goes back to 0 only on a tick
				// that has a target.
				if (target == null || !target.m_6084_()) {
					mob.m_6858_(false);
					entity.getPersistentData().m_128347_("cnt_x", 0.0D);
					entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1.0D);
					return;
				}
				double distance = GetDistanceProcedure.execute(entity);
				mob.m_21563_().m_24960_(target, 30.0F, 30.0F);
				// Loadout upkeep runs only while no skill is active, and only within 16 blocks or
				// once a mode has been stored; after that, distance no longer matters.
				if (entity.getPersistentData().m_128459_("skill") == 0.0D && (distance < 16.0D || entity.getPersistentData().m_128451_("dravitra_weapon_mode") != WEAPON_MODE_NONE)) {
					maintainCombatLoadout(entity, self, target);
				}
				entity.getPersistentData().m_128347_("cnt_x", entity.getPersistentData().m_128459_("cnt_x") + 1.0D);
				entity.getPersistentData().m_128347_("cnt_rest", 0.0D);
				// Example: on the 11th targeted tick cnt_x reaches 11. The domain check runs and
				// the counters reset. A start check within 48 blocks, or a confirmed domain, leads
				// to the heavy branch; anything else leads to the combat branch.
				if (entity.getPersistentData().m_128459_("cnt_x") > 10.0D && entity.getPersistentData().m_128459_("skill") == 0.0D) {
					boolean domain = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
					ResetCounterProcedure.execute(entity);
					entity.getPersistentData().m_128347_("cnt_x", 0.0D);
					if ((LogicStartProcedure.execute(entity) && distance < 48.0D) || domain) {
						runHeavyBranch(world, x, y, z, entity, self, distance, domain);
					} else {
						runCombatBranch(world, x, y, z, entity, distance);
					}
				}
			}
		}
	}

	/**
	 * The combat branch rolls only while LogicCooldownCombatProcedure returns false and
	 * LogicStartPassiveProcedure returns true. Candidates are tried in order, each gated by
	 * distance, its own random draw and its cooldown key, and the first match wins. Example: at 5
	 * blocks, combo1 has a 50% chance, then combo2 gets 75% of what remains, then combo3 25%, then
	 * the slashes.
	 */
	private static void runCombatBranch(LevelAccessor world, double x, double y, double z, Entity entity, double distance) {
		int chosenSkill = 0;
		if (!LogicCooldownCombatProcedure.execute(entity)) {
			// Domain amplification is removed whenever the cooldown check passes, even if no skill
			// ends up chosen.
			clearDomainAmplification(entity);
			if (LogicStartPassiveProcedure.execute(entity)) {
				if (distance < 16.0D && Math.random() < 0.50D && canUse(entity, "cd_combo1"))
					chosenSkill = 111;
				if (chosenSkill == 0 && distance < 10.0D && Math.random() < 0.75D && canUse(entity, "cd_combo2"))
					chosenSkill = 112;
				if (chosenSkill == 0 && distance < 48.0D && Math.random() < 0.25D && canUse(entity, "cd_combo3"))
					chosenSkill = 113;
				if (chosenSkill == 0 && distance < 6.0D) {
					// Each option draws its own random number. With both slashes ready, cleave
					// gets 0.45 of these cases and dismantle gets 0.55 × 0.65 ≈ 0.36.
					if (Math.random() < 0.45D && canUse(entity, "cd_cleave"))
						chosenSkill = 106;
					else if (Math.random() < 0.65D && canUse(entity, "cd_dismantle"))
						chosenSkill = 105;
				}
			}
		}
		if (chosenSkill != 0) {
			TojikunaSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			// With no skill chosen, the mob makes a plain attack and plays a sword swing if no
			// animation is running.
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
			TojikunaSkillProcedure.execute(world, x, y, z, entity, chosenSkill);
		} else {
			CalculateAttackProcedure.execute(world, entity);
			playCloseMeleeAnimation(entity);
		}
	}

	private static boolean shouldUseSukunaDomainLikeVanilla(LevelAccessor world, double x, double y, double z, Entity entity, boolean domain) {
		if (domain)
			return true;
		// Without a confirmed domain, there is a 1-in-16 chance, and only when
		// AIDomainLogicProcedure returns false.
		return Math.random() < 0.0625D && !AIDomainLogicProcedure.execute(world, x, y, z, entity);
	}

	/**
	 * Draws up to 16 rolls from 5 to 8. A roll of 8 matches nothing and just uses up an attempt.
	 * Cleave needs 5 blocks or less and fire arrow needs 8 or more, so between those distances
	 * only dismantle can be picked. Returns 0 when all 16 rolls miss, for example when every
	 * matching skill is on cooldown.
	 */
	private static int rollSukunaHeavySkill(Entity entity, double distance) {
		for (int attempts = 0; attempts < 16; attempts++) {
			int roll = 5 + (int) Math.floor(Math.random() * 4.0D);
			if (roll == 5 && canUse(entity, "cd_dismantle"))
				return 105;
			if (roll == 6 && distance <= 5.0D && canUse(entity, "cd_cleave"))
				return 106;
			if (roll == 7 && distance >= 8.0D && canUse(entity, "cd_fire_arrow"))
				return 107;
		}
		return 0;
	}

	/**
	 * Keeps the stored mode and the equipped items in step. With no mode, it acts only if the main
	 * hand is empty or already holds a managed weapon, then rolls and equips a loadout. With a
	 * mode set, a target under the infinity effect forces the spear. An empty main hand is
	 * refilled only while the restore countdown is positive. Otherwise, once the cycle has run
	 * out, each call has a 20% chance to reroll; a foreign main-hand item blocks the reroll.
	 */
	private static void maintainCombatLoadout(Entity entity, LivingEntity living, LivingEntity target) {
		int currentMode = entity.getPersistentData().m_128451_("dravitra_weapon_mode");
		boolean offhandSupreme = entity.getPersistentData().m_128471_("dravitra_offhand_supreme");
		int cycleTicks = entity.getPersistentData().m_128451_("dravitra_weapon_cycle_ticks");
		int restoreTicks = entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks");
		Item playfulCloud = getItem(PLAYFUL_CLOUD_ID);
		Item splitSoulKatana = getItem(SPLIT_SOUL_KATANA_ID);
		Item invertedSpear = getItem(INVERTED_SPEAR_ID);
		Item hiten = getItem(HITEN_ID);
		Item supremeMartialSolution = getItem(SUPREME_MARTIAL_SOLUTION_ID);
		// The offhand item may be missing; applyStoredLoadout then leaves the offhand alone.
		if (playfulCloud == null || splitSoulKatana == null || invertedSpear == null || hiten == null)
			return;
		ItemStack mainhand = living.m_6844_(EquipmentSlot.MAINHAND);
		boolean currentManagedWeapon = isManagedWeapon(mainhand, playfulCloud, splitSoulKatana, invertedSpear, hiten);
		boolean infinityTarget = target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get());
		if (currentMode == WEAPON_MODE_NONE) {
			if (!mainhand.m_41619_() && !currentManagedWeapon)
				return;
			// A target with the infinity effect always gets the spear instead of a weighted roll.
			int newMode = infinityTarget ? WEAPON_MODE_INVERTED_SPEAR : rollNewWeaponMode();
			boolean newOffhandSupreme = Math.random() < 0.50D;
			entity.getPersistentData().m_128405_("dravitra_weapon_mode", newMode);
			entity.getPersistentData().m_128379_("dravitra_offhand_supreme", newOffhandSupreme);
			entity.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", WEAPON_CYCLE_TICKS);
			// The flag is set only when a chestplate was actually placed, so an occupied chest
			// slot leaves it false and the check repeats on later rolls.
			if (!entity.getPersistentData().m_128471_("dravitra_armoury_chest_given") && equipBattleChestplateIfNeeded(living))
				entity.getPersistentData().m_128379_("dravitra_armoury_chest_given", true);
			applyStoredLoadout(living, newMode, newOffhandSupreme, playfulCloud, splitSoulKatana, invertedSpear, hiten, supremeMartialSolution);
			return;
		}
		if (infinityTarget && (currentManagedWeapon || mainhand.m_41619_()) && currentMode != WEAPON_MODE_INVERTED_SPEAR) {
			entity.getPersistentData().m_128405_("dravitra_weapon_mode", WEAPON_MODE_INVERTED_SPEAR);
			entity.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", WEAPON_CYCLE_TICKS);
			applyStoredLoadout(living, WEAPON_MODE_INVERTED_SPEAR, offhandSupreme, playfulCloud, splitSoulKatana, invertedSpear, hiten, supremeMartialSolution);
			return;
		}
		if (mainhand.m_41619_()) {
			if (restoreTicks > 0)
				applyStoredLoadout(living, currentMode, offhandSupreme, playfulCloud, splitSoulKatana, invertedSpear, hiten, supremeMartialSolution);
			return;
		}
		// Once cycle ticks reach 0 this check runs on every upkeep call, so a reroll comes after 5
		// calls on average.
		if (currentManagedWeapon && cycleTicks <= 0 && Math.random() < WEAPON_REROLL_CHANCE) {
			int newMode = infinityTarget ? WEAPON_MODE_INVERTED_SPEAR : rollNewWeaponMode();
			boolean newOffhandSupreme = Math.random() < 0.50D;
			entity.getPersistentData().m_128405_("dravitra_weapon_mode", newMode);
			entity.getPersistentData().m_128379_("dravitra_offhand_supreme", newOffhandSupreme);
			entity.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", WEAPON_CYCLE_TICKS);
			applyStoredLoadout(living, newMode, newOffhandSupreme, playfulCloud, splitSoulKatana, invertedSpear, hiten, supremeMartialSolution);
		}
	}

	/**
	 * Weights: spear 4%, katana 40%, cloud 28%, hiten 28%. Example: a roll of 0.50 falls in the
	 * 0.44–0.72 band and gives the cloud.
	 */
	private static int rollNewWeaponMode() {
		double roll = Math.random();
		if (roll < 0.04D)
			return WEAPON_MODE_INVERTED_SPEAR;
		if (roll < 0.44D)
			return WEAPON_MODE_SPLIT_SOUL_KATANA;
		if (roll < 0.72D)
			return WEAPON_MODE_PLAYFUL_CLOUD;
		return WEAPON_MODE_HITEN;
	}

	/**
	 * Places a fresh stack in the main hand, replacing what was there; mode 0 leaves the main hand
	 * alone. When offhandSupreme is false, the offhand is cleared only if it is empty or holds the
	 * supreme item, so other offhand items stay.
	 */
	private static void applyStoredLoadout(LivingEntity living, int weaponMode, boolean offhandSupreme, Item playfulCloud, Item splitSoulKatana, Item invertedSpear,
			Item hiten, Item supremeMartialSolution) {
		switch (weaponMode) {
			case WEAPON_MODE_PLAYFUL_CLOUD -> living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(playfulCloud));
			case WEAPON_MODE_SPLIT_SOUL_KATANA -> living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(splitSoulKatana));
			case WEAPON_MODE_INVERTED_SPEAR -> living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(invertedSpear));
			case WEAPON_MODE_HITEN -> living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(hiten));
			default -> {
			}
		}
		if (supremeMartialSolution != null) {
			if (offhandSupreme)
				living.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(supremeMartialSolution));
			else if (living.m_6844_(EquipmentSlot.OFFHAND).m_41619_() || living.m_6844_(EquipmentSlot.OFFHAND).m_41720_() == supremeMartialSolution)
				living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
		}
	}

	/**
	 * Fills only an empty chest slot. Returns true only when the chestplate was placed, and the
	 * caller records that.
	 */
	private static boolean equipBattleChestplateIfNeeded(LivingEntity living) {
		if (!living.m_6844_(EquipmentSlot.CHEST).m_41619_())
			return false;
		Item chest = getItem(ARMOURY_CHEST_ID);
		if (chest != null) {
			living.m_8061_(EquipmentSlot.CHEST, new ItemStack(chest));
			return true;
		}
		return false;
	}

	private static boolean isManagedWeapon(ItemStack stack, Item playfulCloud, Item splitSoulKatana, Item invertedSpear, Item hiten) {
		if (stack == null || stack.m_41619_())
			return false;
		Item item = stack.m_41720_();
		return item == playfulCloud || item == splitSoulKatana || item == invertedSpear || item == hiten;
	}

	/**
	 * The item registry returns air for an unknown id; that is turned into null so callers can
	 * test for a missing item.
	 */
	private static Item getItem(String itemId) {
		Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
		return item == Items.f_41852_ ? null : item;
	}

	/**
	 * A skill is ready when its key is 0 or below. An absent key reads as 0, so a skill that has
	 * never been used is ready.
	 */
	private static boolean canUse(Entity entity, String cdKey) {
		return entity.getPersistentData().m_128451_(cdKey) <= 0;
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
	 * Starts a swing only when the current animation is empty or undefined, so a running animation
	 * is not cut off; each side has a 50% chance.
	 */
	private static void playCloseMeleeAnimation(Entity entity) {
		if (entity instanceof TojikunaEntity tojikuna) {
			String current = tojikuna.animationprocedure;
			if ("empty".equals(current) || "undefined".equals(current)) {
				if (Math.random() < 0.5D)
					tojikuna.setAnimation("sword_to_right");
				else
					tojikuna.setAnimation("sword_to_left");
			}
		}
	}
}
