/*
 * Runs one step of a summoning skill on each call, counting calls in the caster's persistent
 * "cnt1" value. The first call records the caster's position and half its velocity; calls up to 9
 * emit particles and may move that point; calls 10–14 emit wider particles; call 15 spawns a
 * TIGER_FUNERAL entity there and buffs it through applyCombatBuffs; the first call past 25 resets
 * the counter and "skill". All state lives in the caster's persistent data, so each call relies on
 * the values the previous call left, and the counter must start from 0.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class MegojoSummonTigerFuneralProcedure {
	/**
	 * A null or non-living caster returns at once, so its counter never advances.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity owner) {
			// cnt1 is stored as a double, so the exact checks against 1 and 15 below only match
			// while it climbs by 1 from 0.
			entity.getPersistentData().m_128347_("cnt1", (entity.getPersistentData().m_128459_("cnt1") + 1));
			// 플레이어가 아닌 시전자는 시전 중 이동 둔화
			if (!(entity instanceof Player) && entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));

			// On the first call only, the origin and a step of half the caster's current velocity
			// are fixed; e.g. velocity (0.4, 0, -0.2) gives a step of (0.2, 0, -0.1) per call.
			if (entity.getPersistentData().m_128459_("cnt1") == 1) {
				entity.getPersistentData().m_128347_("x_pos", x);
				entity.getPersistentData().m_128347_("y_pos", y);
				entity.getPersistentData().m_128347_("z_pos", z);
				entity.getPersistentData().m_128347_("x_power", (entity.m_20184_().f_82479_) * 0.5);
				entity.getPersistentData().m_128347_("y_power", (entity.m_20184_().f_82480_) * 0.5);
				entity.getPersistentData().m_128347_("z_power", (entity.m_20184_().f_82481_) * 0.5);
				entity.getPersistentData().m_128347_("cnt6", 10);
			}

			// Read before the move below, so this call's particles and spawn use the point as it
			// stood when the call began.
			double xp = entity.getPersistentData().m_128459_("x_pos");
			double yp = entity.getPersistentData().m_128459_("y_pos");
			double zp = entity.getPersistentData().m_128459_("z_pos");

			// Calls 1–9 spread particles only horizontally (zero vertical spread) and may advance
			// the stored point by one step.
			if (entity.getPersistentData().m_128459_("cnt1") < 10) {
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0, 0.5, 0);
				// The block tested is the one containing the next point; the point advances only
				// when that block is not air, and xp, yp, zp see the move from the next call on.
				if (!world.m_8055_(BlockPos.m_274561_(entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"), entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"), entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power"))).m_60795_()) {
					entity.getPersistentData().m_128347_("x_pos", (entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power")));
					entity.getPersistentData().m_128347_("y_pos", (entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power")));
					entity.getPersistentData().m_128347_("z_pos", (entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power")));
				}
			} else if (entity.getPersistentData().m_128459_("cnt1") < 15) {
				// Calls 10–14 keep the point fixed and add vertical spread to the particles.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0.5, 0.5, 0);
			} else if (entity.getPersistentData().m_128459_("cnt1") == 15) {
				// Only call 15 gives the particles a speed of 0.25 and does the spawn; calls 16–25
				// fall through every branch and do nothing.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0.5, 0.5, 0.25);

				// A zero friend_num becomes a random value in [0, 1), which the summon copies into
				// three keys so caster and summon share one value; a non-zero value from an
				// earlier cast is kept.
				if (entity.getPersistentData().m_128459_("friend_num") == 0)
					entity.getPersistentData().m_128347_("friend_num", Math.random());

				if (world instanceof ServerLevel _level) {
					// 소환 엔티티: TIGER_FUNERAL
					Entity entityToSpawn = JujutsucraftModEntities.TIGER_FUNERAL.get().m_20615_(_level);
					if (entityToSpawn != null) {
						// The summon stands at the stored point with the caster's yaw and pitch,
						// and the four rotation fields below copy the yaw so body and head start
						// aligned.
						entityToSpawn.m_7678_(xp, yp, zp, entity.m_146908_(), entity.m_146909_());
						// Only a living summon is buffed, and the buffs run before it joins the
						// level, on its fresh base values.
						if (entityToSpawn instanceof LivingEntity _entity) {
							_entity.f_20883_ = entity.m_146908_();
							_entity.f_20885_ = entity.m_146908_();
							_entity.f_20884_ = entity.m_146908_();
							_entity.f_20886_ = entity.m_146908_();

							// 강화 로직 호출
							applyCombatBuffs(owner, _entity);
						}
						// The owner link is the caster's UUID as a string; Player is true for a
						// player caster or for one that itself carries Player, so the flag passes
						// down a chain of summons.
						entityToSpawn.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
						entityToSpawn.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128379_("Ambush", true);
						entityToSpawn.getPersistentData().m_128379_("Player", entity instanceof Player || entity.getPersistentData().m_128471_("Player"));
						entityToSpawn.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));
						entityToSpawn.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));
						// Only player casters hand their cnt10 value on as BaseCursePower.
						if (entity instanceof Player) {
							entityToSpawn.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
						}
						// Added only after every tag is written, so the summon is never in the
						// level without its owner and flags.
						_level.m_7967_(entityToSpawn);
					}
				}
				// -1 초기화
				entity.getPersistentData().m_128347_("TenShadowsTechnique11", -1);

			} else if (entity.getPersistentData().m_128459_("cnt1") > 25) {
				// Call 26 is the first past 25: cnt1 returns to 0 so a later call starts again
				// from the origin step, and skill is cleared too.
				entity.getPersistentData().m_128347_("cnt1", 0);
				entity.getPersistentData().m_128347_("skill", 0);
			}
		}
	}

	// 강화 로직: 소환수 능력치 강화
	private static void applyCombatBuffs(LivingEntity owner, LivingEntity summon) {
		// 1. 공격력: 기본 공격력 + (주술사 공격력 + 힘 효과) * 0.5배
		if (summon.m_21051_(Attributes.f_22281_) != null) {
			// Example: summon base 6, owner base 10, Strength amplifier 1 gives 6 + (10 + 3) * 0.5
			// = 12.5. Only base values are read, so the owner's other modifiers don't count and a
			// second call would stack again.
			double currentDmg = summon.m_21051_(Attributes.f_22281_).m_22115_();
			double ownerAtk = owner.m_21051_(Attributes.f_22281_) != null ? owner.m_21051_(Attributes.f_22281_).m_22115_() : 0.0;
			// Both the effect check and a non-null instance are needed; no Strength counts as
			// amplifier 0, the same as Strength I, adding nothing.
			int strengthAmp = (owner.m_21023_(MobEffects.f_19600_) && owner.m_21124_(MobEffects.f_19600_) != null)
					? owner.m_21124_(MobEffects.f_19600_).m_19564_() : 0;

			double finalDmg = currentDmg + (ownerAtk + (strengthAmp * 3.0)) * 0.5;
			summon.m_21051_(Attributes.f_22281_).m_22100_(finalDmg);
		}

		// 2. 체력: 기본 체력의 2.5배
		if (summon.m_21051_(Attributes.f_22276_) != null) {
			// Current health is set to the new maximum so the summon starts full; e.g. a base of
			// 20 becomes 50 with 50 health.
			double baseHp = summon.m_21051_(Attributes.f_22276_).m_22115_();
			double finalHp = baseHp * 2.5;
			summon.m_21051_(Attributes.f_22276_).m_22100_(finalHp);
			summon.m_21153_((float) finalHp);
		}

		// 3. 방어구: 최소 8 보장
		if (summon.m_21051_(Attributes.f_22284_) != null) {
			double armor = summon.m_21051_(Attributes.f_22284_).m_22115_();
			summon.m_21051_(Attributes.f_22284_).m_22100_(Math.max(armor, 8.0));
		}

		// 4. 추적 사거리: 최소 64 보장
		if (summon.m_21051_(Attributes.f_22277_) != null) {
			double range = summon.m_21051_(Attributes.f_22277_).m_22115_();
			summon.m_21051_(Attributes.f_22277_).m_22100_(Math.max(range, 64.0));
		}

		// 5. 주술 사이즈: 현재 크기 + 0.75 (최소 1.75 보장)
		if (summon.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
			double currentSize = summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_();
			// e.g. a size of 1.0 becomes 1.75 through the floor, while 1.5 becomes 2.25.
			summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(Math.max((currentSize + 0.75), 1.75));
		}

		// 6. 피해 감소: 주술사의 효과 따름 (최소 증폭 1)
		int ownerRes = (owner.m_21023_(MobEffects.f_19606_) && owner.m_21124_(MobEffects.f_19606_) != null)
				? owner.m_21124_(MobEffects.f_19606_).m_19564_() : 0;

		// The resistance lasts Integer.MAX_VALUE ticks with hidden particles; an owner without
		// resistance still gives amplifier 1.
		summon.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, Math.max(ownerRes, 1), false, false));
	}
}
