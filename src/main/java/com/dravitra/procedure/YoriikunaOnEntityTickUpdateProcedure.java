/*
 * Runs each tick for a Yoriikuna-style entity and, for living entities, tops up stats, effects and
 * sword, advances any active breathing form, fires a queued follow-up combo, counts down cooldown
 * keys, then runs the open and AI procedures and decorates owned slashes. Breathing state lives in
 * the persistent-data keys yoriikuna_mode, breathes and cnt1 to cnt5. clearBreathingState zeroes
 * those keys and, for modes 2, 5 and 9, queues yoriikuna_post_form_combo. firePostFormCombo runs
 * right after tickSunBreathing, so a combo queued when a form ends fires on that same tick. Both
 * slash bursts overwrite skill, cnt1, yaw and target, then put them back.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueSukunaProcedure;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModEnchantments;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModItems;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModMobEffects;
import net.mcreator.kimetsunoyaiba.procedures.BraethesHi7Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi11Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi12Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi1Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi2Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi3Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi4Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi5Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi6Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi8Procedure;
import net.mcreator.kimetsunoyaiba.procedures.BreathesHi9Procedure;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;

import org.joml.Vector3f;

public class YoriikunaOnEntityTickUpdateProcedure {

	/**
	 * The ensure steps run before the form and combo code so those always see the sword and
	 * effects in place. The cooldowns count down after firePostFormCombo, so a cooldown it sets to
	 * 0 stays at 0 rather than going below.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (world.m_5776_())
			return;
		if (entity instanceof LivingEntity living) {
			ensureBaseStats(living);
			ensureEffects(living);
			ensureKatana(entity);

			tickSunBreathing(world, x, y, z, entity);
			firePostFormCombo(world, x, y, z, entity);

			// Each dec lowers a positive int key by one per call and leaves zero or negative
			// values alone, so a cooldown set to N clears after N ticks.
			dec(entity, "cd_fire_arrow");
			dec(entity, "cd_cleave");
			dec(entity, "cd_dismantle");
			dec(entity, "cd_combo1");
			dec(entity, "cd_combo2");
			dec(entity, "cd_combo3");
			dec(entity, "cd_sun_flash_step");
			dec(entity, "cd_sun_circular_slash");
			dec(entity, "cd_sun_piercing_cut");
			dec(entity, "cd_transparent_world_counter");
			dec(entity, "cd_sun_final_burst");
			dec(entity, "cd_yoriichi_sun_global");
			dec(entity, "dravitra_ai_delay");
			dec(entity, "dravitra_restore_combat_items_ticks");

			tickSkillWindow(entity);

			// Only while m_21224_() is false does the AI run; a skill value of exactly 201 runs
			// YoriikunaOpenProcedure first on that tick.
			if (!living.m_21224_()) {
				if (entity.getPersistentData().m_128459_("skill") == 201)
					YoriikunaOpenProcedure.execute(world, entity);
				YoriikunaAIProcedure.execute(world, x, y, z, entity);
				addSunParticlesToNearbySlashes(world instanceof ServerLevel sl ? sl : null, entity);
			}
		}
	}

	/**
	 * A mode of 0 or below means no form is active. A mode set while breathes is 0 or less is
	 * treated as stale and wiped at once.
	 */
	private static void tickSunBreathing(LevelAccessor world, double x, double y, double z, Entity entity) {
		int mode = entity.getPersistentData().m_128451_("yoriikuna_mode");
		if (mode <= 0)
			return;

		double breathes = entity.getPersistentData().m_128459_("breathes");
		if (breathes <= 0) {
			clearBreathingState(entity);
			return;
		}

		if (entity instanceof Mob mob)
			mob.m_21573_().m_26573_();

		// Mode numbers map one to one onto the BreathesHi procedures. Mode 10, anything above 12
		// and any Throwable from a form all clear the state, so a failing form ends instead of
		// being retried every tick.
		try {
			switch (mode) {
				case 1 -> BreathesHi1Procedure.execute(world, x, y, z, entity);
				case 2 -> {
					// The form 2 burst fires only on the tick cnt2 goes from 0 to positive; for
					// example 0 before and 1 after triggers it, while 1 to 2 does not.
					double cnt2Before = entity.getPersistentData().m_128459_("cnt2");
					BreathesHi2Procedure.execute(world, x, y, z, entity);
					if (cnt2Before == 0 && entity.getPersistentData().m_128459_("cnt2") > 0)
						fireForm2DismantleBurst(world, x, y, z, entity);
				}
				case 3 -> BreathesHi3Procedure.execute(world, x, y, z, entity);
				case 4 -> BreathesHi4Procedure.execute(world, x, y, z, entity);
				case 5 -> BreathesHi5Procedure.execute(world, x, y, z, entity);
				case 6 -> BreathesHi6Procedure.execute(world, x, y, z, entity);
				case 7 -> BraethesHi7Procedure.execute(world, x, y, z, entity);
				case 8 -> BreathesHi8Procedure.execute(world, x, y, z, entity);
				case 9 -> BreathesHi9Procedure.execute(world, x, y, z, entity);
				case 11 -> BreathesHi11Procedure.execute(world, x, y, z, entity);
				case 12 -> BreathesHi12Procedure.execute(world, x, y, z, entity);
				default -> {
					clearBreathingState(entity);
					return;
				}
			}
		} catch (Throwable t) {
			clearBreathingState(entity);
			return;
		}

		// The form procedure is what lowers breathes; once it is 0 or less the state is cleared on
		// this same tick, which also queues any combo.
		if (entity.getPersistentData().m_128459_("breathes") <= 0)
			clearBreathingState(entity);
	}

	/**
	 * The mode is read before it is zeroed so that the finished mode can still be queued as a
	 * combo; only modes 2, 5 and 9 queue one.
	 */
	private static void clearBreathingState(Entity entity) {
		int finishedMode = entity.getPersistentData().m_128451_("yoriikuna_mode");
		entity.getPersistentData().m_128405_("yoriikuna_mode", 0);
		entity.getPersistentData().m_128347_("breathes", 0);
		entity.getPersistentData().m_128347_("cnt1", 0);
		entity.getPersistentData().m_128347_("cnt2", 0);
		entity.getPersistentData().m_128347_("cnt3", 0);
		entity.getPersistentData().m_128347_("cnt4", 0);
		entity.getPersistentData().m_128347_("cnt5", 0);
		if (finishedMode == 5 || finishedMode == 9 || finishedMode == 2)
			entity.getPersistentData().m_128405_("yoriikuna_post_form_combo", finishedMode);
	}

	/**
	 * The queued combo is consumed once. The key is reset before the target and distance checks,
	 * so a missing or dead target, a non-Mob entity or a target too far away drops the combo
	 * instead of retrying it later.
	 */
	private static void firePostFormCombo(LevelAccessor world, double x, double y, double z, Entity entity) {
		int combo = entity.getPersistentData().m_128451_("yoriikuna_post_form_combo");
		if (combo == 0)
			return;
		entity.getPersistentData().m_128405_("yoriikuna_post_form_combo", 0);

		if (entity instanceof Mob mob) {
			LivingEntity target = mob.m_5448_();
			if (target == null || !target.m_6084_())
				return;
			double distance = target.m_20270_(entity);

			switch (combo) {
				// -------------------------------------------------------
				// After form 2: fire an 8-direction slash burst through
				// CursedTechniqueSukunaProcedure with skill=105.
				// -------------------------------------------------------
				case 2 -> {
					// Eight calls at 45 degree steps cover a full circle from the current yaw;
					// with a yaw of 10 they face 10, 55 and so on up to 325. The target is cleared
					// during the loop and cnt1 is zeroed before each call. Afterwards target, yaw
					// and skill are restored, but cnt1 is left at 0.
					if (distance <= 14) {
						float originalYaw = entity.m_146908_();
						double savedSkill = entity.getPersistentData().m_128459_("skill");
						mob.m_6710_(null);
						entity.getPersistentData().m_128347_("skill", 105);
						for (int i = 0; i < 8; i++) {
							float slashYaw = originalYaw + i * 45.0f;
							entity.m_146922_(slashYaw);
							entity.m_5616_(slashYaw);
							entity.m_5618_(slashYaw);
							entity.getPersistentData().m_128347_("cnt1", 0);
							CursedTechniqueSukunaProcedure.execute(world, x, y, z,
									entity);
						}
						mob.m_6710_(target);
						entity.m_146922_(originalYaw);
						entity.m_5616_(originalYaw);
						entity.m_5618_(originalYaw);
						entity.getPersistentData().m_128347_("skill", savedSkill);
						entity.getPersistentData().m_128347_("cnt1", 0);
					}
				}

				// -------------------------------------------------------
				// After form 9: reset the Cleave CD and fire skill 106.
				// -------------------------------------------------------
				case 9 -> {
					// The Cleave cooldown is zeroed first so that skill 106 is not blocked by it;
					// this needs a distance of 9 or less.
					if (distance <= 9) {
						entity.getPersistentData().m_128347_("cnt1", 0);
						entity.getPersistentData().m_128405_("cd_cleave", 0);
						YoriikunaSkillProcedure.execute(world, x, y, z, entity, 106);
					}
				}

				// -------------------------------------------------------
				// After form 5: reset the Dismantle CD and fire skill 105.
				// -------------------------------------------------------
				case 5 -> {
					// Mirrors the form 9 case with the Dismantle cooldown, skill 105 and a
					// distance limit of 12.
					if (distance <= 12) {
						entity.getPersistentData().m_128347_("cnt1", 0);
						entity.getPersistentData().m_128405_("cd_dismantle", 0);
						YoriikunaSkillProcedure.execute(world, x, y, z, entity, 105);
					}
				}

				default -> {
				}
			}
		}
	}

	/**
	 * Saves the whole breathing state, both rotations and the target, then writes them all back
	 * after the 16 calls. Whatever the Sukuna procedure leaves in these keys is overwritten, so
	 * the running form resumes unchanged on later ticks. Unlike the combo burst, this also
	 * restores pitch and the cnt keys, and restores the target only if one was saved.
	 */
	private static void fireForm2DismantleBurst(LevelAccessor world, double x, double y, double z, Entity entity) {
		int savedMode = entity.getPersistentData().m_128451_("yoriikuna_mode");
		double savedSkill = entity.getPersistentData().m_128459_("skill");
		double savedBreathes = entity.getPersistentData().m_128459_("breathes");
		double savedCnt1 = entity.getPersistentData().m_128459_("cnt1");
		double savedCnt2 = entity.getPersistentData().m_128459_("cnt2");
		double savedCnt3 = entity.getPersistentData().m_128459_("cnt3");
		double savedCnt4 = entity.getPersistentData().m_128459_("cnt4");
		double savedCnt5 = entity.getPersistentData().m_128459_("cnt5");
		float savedYaw = entity.m_146908_();
		float savedXRot = entity.m_146909_();
		LivingEntity savedTarget = null;
		if (entity instanceof Mob mob) {
			savedTarget = mob.m_5448_();
			mob.m_6710_(null);
		}

		entity.getPersistentData().m_128347_("skill", 105);
		int slashCount = 16;
		for (int i = 0; i < slashCount; i++) {
			// 360 / 16 gives 22.5 degree steps; for example i = 4 faces savedYaw + 90.
			float slashYaw = savedYaw + i * (360.0f / slashCount);
			entity.m_146922_(slashYaw);
			entity.m_5616_(slashYaw);
			entity.m_5618_(slashYaw);
			entity.getPersistentData().m_128347_("cnt1", 0);
			CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
		}

		if (entity instanceof Mob savedMob && savedTarget != null)
			savedMob.m_6710_(savedTarget);
		entity.m_146922_(savedYaw);
		entity.m_146926_(savedXRot);
		entity.m_5616_(savedYaw);
		entity.m_5618_(savedYaw);
		entity.getPersistentData().m_128405_("yoriikuna_mode", savedMode);
		entity.getPersistentData().m_128347_("skill", savedSkill);
		entity.getPersistentData().m_128347_("breathes", savedBreathes);
		entity.getPersistentData().m_128347_("cnt1", savedCnt1);
		entity.getPersistentData().m_128347_("cnt2", savedCnt2);
		entity.getPersistentData().m_128347_("cnt3", savedCnt3);
		entity.getPersistentData().m_128347_("cnt4", savedCnt4);
		entity.getPersistentData().m_128347_("cnt5", savedCnt5);
	}

	private static final DustParticleOptions CRIMSON =
			new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.3F), 2.0F);

	/**
	 * Searches a box grown by 28, 16 and 28 around the entity. Only slashes whose OWNER_UUID
	 * string equals this entity's m_20149_() are handled. Each such slash gets two crimson dust
	 * and two f_123744_ particles per tick, plus one f_123751_ particle on about 30 percent of
	 * ticks.
	 */
	private static void addSunParticlesToNearbySlashes(ServerLevel level, Entity entity) {
		if (level == null)
			return;

		String yoriichiUUID = entity.m_20149_();
		AABB box = entity.m_20191_().m_82377_(28.0, 16.0, 28.0);

		for (ProjectileSlashEntity slash : level
				.m_45976_(ProjectileSlashEntity.class, box)) {
			if (!yoriichiUUID.equals(slash.getPersistentData().m_128461_("OWNER_UUID")))
				continue;

			// This entity's own slashes become invulnerable, as the slash handlers make them
			if (!slash.m_20147_())
				slash.m_20331_(true);

			double ex = slash.m_20185_();
			double ey = slash.m_20186_() + slash.m_20206_() * 0.5;
			double ez = slash.m_20189_();

			level.m_8767_(CRIMSON, ex, ey, ez, 2, 0.10, 0.10, 0.10, 0);
			level.m_8767_(ParticleTypes.f_123744_, ex, ey, ez, 2, 0.25, 0.25, 0.25, 0.1);
			if (Math.random() < 0.30)
				level.m_8767_(ParticleTypes.f_123751_, ex, ey, ez, 1, 0.25, 0.25, 0.25, 0.01);
		}
	}

	/**
	 * Raises the attribute's base value to 20 when it is below that; higher values are never
	 * lowered.
	 */
	private static void ensureBaseStats(LivingEntity living) {
		if (living.m_21051_(Attributes.f_22285_) != null && living.m_21051_(Attributes.f_22285_).m_22115_() < 20.0)
			living.m_21051_(Attributes.f_22285_).m_22100_(20.0);
	}

	private static void ensureEffects(LivingEntity living) {
		ensureEffect(living, MobEffects.f_19600_, Integer.MAX_VALUE, 32);
		ensureEffect(living, MobEffects.f_19606_, Integer.MAX_VALUE, 3);
		ensureEffect(living, JujutsucraftModMobEffects.SUKUNA_EFFECT.get(), Integer.MAX_VALUE, 19);
		ensureEffect(living, KimetsunoyaibaModMobEffects.POTION_YORICHI.get(), Integer.MAX_VALUE, 0);
		ensureEffect(living, KimetsunoyaibaModMobEffects.POTION_DEMON_SLAYER_MARK.get(), Integer.MAX_VALUE, 0);
		ensureEffect(living, KimetsunoyaibaModMobEffects.POTION_TRANSPARENT_WORLD.get(), Integer.MAX_VALUE, 0);
		living.getPersistentData().m_128347_("KnockbackFix", 1);
	}

	/**
	 * Reapplies the effect with the given duration and amplifier when it is absent, when its
	 * amplifier is weaker, or when m_19557_() is below 2. A stronger existing amplifier is left
	 * alone, and both trailing flags are false.
	 */
	private static void ensureEffect(LivingEntity living, MobEffect effect, int duration, int amplifier) {
		var current = living.m_21124_(effect);
		if (current == null || current.m_19564_() < amplifier || current.m_19557_() < 2)
			living.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false));
	}

	/**
	 * Does nothing while dravitra_restore_combat_items_ticks is positive; execute counts that key
	 * down, so other items can be held for that many ticks. Otherwise an empty or different
	 * main-hand item is replaced with the Yoriichi nichirin sword, and CRIMSON_RED_BLADE is added
	 * when its level on the held stack is below 12.
	 */
	private static void ensureKatana(Entity entity) {
		if (entity instanceof LivingEntity living) {
			int restoreTicks = entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks");
			if (restoreTicks > 0) return;
			ItemStack mainHand = living.m_21205_();
			if (mainHand.m_41619_() || mainHand.m_41720_() != KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get()) {
				living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get()));
				mainHand = living.m_21205_();
			}
			if (EnchantmentHelper.m_44843_(KimetsunoyaibaModEnchantments.CRIMSON_RED_BLADE.get(), mainHand) < 12)
				mainHand.m_41663_(KimetsunoyaibaModEnchantments.CRIMSON_RED_BLADE.get(), 12);
		}
	}

	/**
	 * Counts the double key down by one per tick, clamped at 0; for example 0.5 becomes 0 rather
	 * than -0.5.
	 */
	private static void tickSkillWindow(Entity entity) {
		double skillTicks = entity.getPersistentData().m_128459_("dravitra_skill_ticks");
		if (skillTicks > 0)
			entity.getPersistentData().m_128347_("dravitra_skill_ticks", Math.max(0, skillTicks - 1));
	}

	private static void dec(Entity entity, String key) {
		int current = entity.getPersistentData().m_128451_(key);
		if (current > 0)
			entity.getPersistentData().m_128405_(key, current - 1);
	}

	/**
	 * Same steps as ensureKatana but without the restore-ticks check, so a caller forces the sword
	 * into the hand even during a restore window.
	 */
	public static void ensureKatanaForAbility(Entity entity) {
		if (entity instanceof LivingEntity living) {
			ItemStack mainHand = living.m_21205_();
			if (mainHand.m_41619_() || mainHand.m_41720_() != KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get()) {
				living.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get()));
				mainHand = living.m_21205_();
			}
			if (EnchantmentHelper.m_44843_(KimetsunoyaibaModEnchantments.CRIMSON_RED_BLADE.get(), mainHand) < 12)
				mainHand.m_41663_(KimetsunoyaibaModEnchantments.CRIMSON_RED_BLADE.get(), 12);
		}
	}
}
