/*
 * Drives the Sukushimo mob on every tick. For a living entity it first reapplies three lasting
 * effects, picks the texture from the amber effect and manages equipment. It then counts every
 * cd_* cooldown, dravitra_ai_delay and the staff and restore timers down by one, and lets
 * dravitra_skill_ticks decay. Only after that, while m_21224_() is false, does it run
 * SukushimoOpenProcedure for skill 107 and then SukushimoAIProcedure. The equipment step reads the
 * staff counters before they are decremented in the same tick, which sets the exact length of the
 * staff cycle.
 */
package com.dravitra.procedure;

import com.dravitra.entity.SukushimoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class SukushimoOnEntityTickUpdateProcedure {
	/**
	 * Lengths of the two phases of the staff cycle, in ticks. The main hand holds the staff for 55
	 * ticks and is cleared for 95, so one full cycle is 150 ticks.
	 */
	private static final int STAFF_VISIBLE_TICKS = 55;
	private static final int STAFF_HIDDEN_TICKS = 95;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || world.m_5776_())
			return;
		if (entity instanceof LivingEntity living) {
			maintainPermanentEffects(entity, living);
			maintainVisualStateAndLoadout(entity, living);

			dec(entity, "cd_fire_arrow");
			dec(entity, "cd_cleave");
			dec(entity, "cd_dismantle");
			dec(entity, "cd_combo1");
			dec(entity, "cd_combo2");
			dec(entity, "cd_combo3");
			dec(entity, "cd_kick");
			dec(entity, "cd_lightning");
			dec(entity, "cd_amber");
			dec(entity, "cd_amber_ah");
			dec(entity, "cd_amber_wave");
			dec(entity, "cd_rct");
			dec(entity, "dravitra_ai_delay");
			dec(entity, "dravitra_restore_combat_items_ticks");
			dec(entity, "dravitra_staff_visible_ticks");
			dec(entity, "dravitra_staff_hidden_ticks");
			// Runs after the countdowns so that the AI below sees cooldowns and the delay already
			// lowered for this tick.
			tickSkillWindow(entity);

			if (!living.m_21224_()) {
				// 107 is the fire-arrow skill code returned by rollSukunaHeavySkill.
				if (entity.getPersistentData().m_128459_("skill") == 107) {
					SukushimoOpenProcedure.execute(world, entity);
				}
				SukushimoAIProcedure.execute(world, x, y, z, entity);
			}
		}
	}

	private static void maintainPermanentEffects(Entity entity, LivingEntity living) {
		MobEffect sukunaEffect = JujutsucraftModMobEffects.SUKUNA_EFFECT.get();
		MobEffect amber = JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get();

		// ensureEffect renews these effects whenever they drift, so they stay on the mob for good.
		ensureEffect(living, MobEffects.f_19600_, Integer.MAX_VALUE, 30);
		ensureEffect(living, sukunaEffect, Integer.MAX_VALUE, 19);
		ensureEffect(living, MobEffects.f_19606_, Integer.MAX_VALUE, 3);

		if (entity instanceof SukushimoEntity sukushimo) {
			if (living.m_21023_(amber)) {
				sukushimo.setTexture("sukushimo_cursedtechnique");
			} else {
				sukushimo.setTexture("sukushimo");
			}
		}
		// Rewritten as 1.0 on every tick, so any other value set elsewhere lasts at most until the
		// next tick.
		living.getPersistentData().m_128347_("KnockbackFix", 1.0D);
	}

	private static void maintainVisualStateAndLoadout(Entity entity, LivingEntity living) {
		Item staff = JujutsucraftModItems.NYOI_STAFF.get();
		Item chest = JujutsucraftModItems.CLOTHES_KASHIMO_HAJIME_CHESTPLATE.get();
		Item amberHelmet = JujutsucraftModItems.MYTHICAL_BEAST_AMBER_HELMET.get();

		boolean amber = hasAmber(living);
		// While amber is active, only the Kashimo chestplate is removed, and the staff cycle and
		// helmet cleanup wait until amber ends.
		if (amber) {
			if (isItem(living.m_6844_(EquipmentSlot.CHEST), chest))
				living.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
			return;
		}
		clearIfMatches(living, EquipmentSlot.HEAD, amberHelmet);
		clearIfMatches(living, EquipmentSlot.MAINHAND, amberHelmet);
		clearIfMatches(living, EquipmentSlot.OFFHAND, amberHelmet);

		// A positive dravitra_restore_combat_items_ticks pauses the staff cycle, leaving the main
		// hand untouched.
		if (entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks") > 0) {
			return;
		}

		int visibleTicks = entity.getPersistentData().m_128451_("dravitra_staff_visible_ticks");
		int hiddenTicks = entity.getPersistentData().m_128451_("dravitra_staff_hidden_ticks");
		boolean hasStaff = isItem(living.m_6844_(EquipmentSlot.MAINHAND), staff);

		// Starts a visible phase when the staff is already in hand and neither counter is running.
		if (visibleTicks <= 0 && hiddenTicks <= 0 && hasStaff) {
			entity.getPersistentData().m_128405_("dravitra_staff_visible_ticks", STAFF_VISIBLE_TICKS);
			visibleTicks = STAFF_VISIBLE_TICKS;
		}

		if (visibleTicks > 0) {
			if (!hasStaff && living.m_6844_(EquipmentSlot.MAINHAND).m_41619_())
				living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(staff));
			// Trace: the counter is set to 55 and this tick's decrement makes it 54. Later ticks
			// read 54 down to 1, so reading 1 removes the staff on the 55th tick and starts the
			// 95-tick hidden phase.
			if (entity.getPersistentData().m_128451_("dravitra_staff_visible_ticks") <= 1) {
				if (isItem(living.m_6844_(EquipmentSlot.MAINHAND), staff))
					living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
				entity.getPersistentData().m_128405_("dravitra_staff_hidden_ticks", STAFF_HIDDEN_TICKS);
			}
		} else if (hiddenTicks > 0) {
			if (isItem(living.m_6844_(EquipmentSlot.MAINHAND), staff))
				living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		} else if (living.m_6844_(EquipmentSlot.MAINHAND).m_41619_()) {
			living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(staff));
			entity.getPersistentData().m_128405_("dravitra_staff_visible_ticks", STAFF_VISIBLE_TICKS);
		}
	}

	private static boolean hasAmber(LivingEntity living) {
		MobEffect amber = JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get();
		return living.m_21023_(amber);
	}

	/**
	 * Kept as a double and floored at 0. Example: 0.5 becomes 0, not -0.5.
	 */
	private static void tickSkillWindow(Entity entity) {
		double skillTicks = entity.getPersistentData().m_128459_("dravitra_skill_ticks");
		if (skillTicks > 0)
			entity.getPersistentData().m_128347_("dravitra_skill_ticks", Math.max(0.0D, skillTicks - 1.0D));
	}

	/**
	 * Re-adds the effect when it is missing, at another amplifier, or when m_19557_() is below 2.
	 * That last case keeps the Integer.MAX_VALUE instance renewed before it could lapse.
	 */
	private static void ensureEffect(LivingEntity living, MobEffect effect, int duration, int amplifier) {
		MobEffectInstance current = living.m_21124_(effect);
		if (current == null || current.m_19564_() != amplifier || current.m_19557_() < 2)
			living.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false));
	}

	private static void clearIfMatches(LivingEntity living, EquipmentSlot slot, Item item) {
		if (isItem(living.m_6844_(slot), item))
			living.m_8061_(slot, ItemStack.f_41583_);
	}

	private static boolean isItem(ItemStack stack, Item item) {
		return !stack.m_41619_() && stack.m_41720_() == item;
	}

	/**
	 * Values at or below 0 are left as they are, so a counter never drops below 0 here, and one
	 * already negative stays negative.
	 */
	private static void dec(Entity entity, String key) {
		int current = entity.getPersistentData().m_128451_(key);
		if (current > 0)
			entity.getPersistentData().m_128405_(key, current - 1);
	}
}
