/*
 * Each call advances one step of a summoning skill tracked by the caster's persistent "cnt1"
 * counter: call 1 fixes an origin and a per-call step from half the caster's velocity, calls 1–9
 * drift that point, calls 10–14 show particles, call 15 spawns a TOAD entity and buffs it, and
 * call 26 resets. Every value lives in the caster's persistent data and each call builds on the
 * last. applyCombatBuffs is package-private, so other classes in this package can reuse the same
 * buff rules.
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

public class MegojoSummonToadProcedure {
	/**
	 * Without a living caster nothing happens, not even the counter increment.
	 */
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity owner) {
			// Because the counter is a double compared exactly with 1 and 15, it must start at 0
			// and rise by whole steps.
			entity.getPersistentData().m_128347_("cnt1", (entity.getPersistentData().m_128459_("cnt1") + 1));
			// 플레이어가 아닌 시전자는 시전 중 이동 둔화
			if (!(entity instanceof Player) && entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_())
				_entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));

			// Only the first call records the origin; e.g. a caster moving at (0, 0.6, 0) gets a
			// step of (0, 0.3, 0).
			if (entity.getPersistentData().m_128459_("cnt1") == 1) {
				entity.getPersistentData().m_128347_("x_pos", x);
				entity.getPersistentData().m_128347_("y_pos", y);
				entity.getPersistentData().m_128347_("z_pos", z);
				entity.getPersistentData().m_128347_("x_power", (entity.m_20184_().f_82479_) * 0.5);
				entity.getPersistentData().m_128347_("y_power", (entity.m_20184_().f_82480_) * 0.5);
				entity.getPersistentData().m_128347_("z_power", (entity.m_20184_().f_82481_) * 0.5);
				entity.getPersistentData().m_128347_("cnt6", 10);
			}

			// Snapshot taken before any move this call, so particles and the summon use the
			// start-of-call point.
			double xp = entity.getPersistentData().m_128459_("x_pos");
			double yp = entity.getPersistentData().m_128459_("y_pos");
			double zp = entity.getPersistentData().m_128459_("z_pos");

			// Calls 1–9: flat particles, and the point may drift by one step.
			if (entity.getPersistentData().m_128459_("cnt1") < 10) {
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0, 0.5, 0);
				// Moves only when the block containing the next point is not air; the local copies
				// above still hold the old point.
				if (!world.m_8055_(BlockPos.m_274561_(entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"), entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"), entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power"))).m_60795_()) {
					entity.getPersistentData().m_128347_("x_pos", (entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power")));
					entity.getPersistentData().m_128347_("y_pos", (entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power")));
					entity.getPersistentData().m_128347_("z_pos", (entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power")));
				}
			} else if (entity.getPersistentData().m_128459_("cnt1") < 15) {
				// Calls 10–14 leave the point alone and widen the particles vertically.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0.5, 0.5, 0);
			} else if (entity.getPersistentData().m_128459_("cnt1") == 15) {
				// Reached only on call 15, the only call that spawns; calls 16–25 match no branch.
				if (world instanceof ServerLevel _level)
					_level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0.5, 0.5, 0.25);

				// Reuses a non-zero friend_num from before, else draws one in [0, 1) so caster and
				// toad end up with the same value.
				if (entity.getPersistentData().m_128459_("friend_num") == 0)
					entity.getPersistentData().m_128347_("friend_num", Math.random());

				if (world instanceof ServerLevel _level) {
					Entity entityToSpawn = JujutsucraftModEntities.TOAD.get().m_20615_(_level);
					if (entityToSpawn != null) {
						// Placed at the snapshot point with the caster's yaw and pitch; the
						// rotation fields set below repeat the yaw.
						entityToSpawn.m_7678_(xp, yp, zp, entity.m_146908_(), entity.m_146909_());
						// A non-living summon skips the buffs but still gets all tags and is
						// added.
						if (entityToSpawn instanceof LivingEntity _entity) {
							_entity.f_20883_ = entity.m_146908_();
							_entity.f_20885_ = entity.m_146908_();
							_entity.f_20884_ = entity.m_146908_();
							_entity.f_20886_ = entity.m_146908_();

							// 강화 로직 호출
							applyCombatBuffs(owner, _entity);
						}
						// The caster's UUID string marks ownership; the Player flag also inherits
						// a Player tag from a non-player caster.
						entityToSpawn.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
						entityToSpawn.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));
						entityToSpawn.getPersistentData().m_128379_("Ambush", true);
						entityToSpawn.getPersistentData().m_128379_("Player", entity instanceof Player || entity.getPersistentData().m_128471_("Player"));
						entityToSpawn.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));
						entityToSpawn.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));
						// BaseCursePower comes from cnt10 only for a player caster.
						if (entity instanceof Player) {
							entityToSpawn.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
						}
						// Added last, once every tag is in place.
						_level.m_7967_(entityToSpawn);
					}
				}
				// Set to -1 on call 15 whether or not a summon was created, since it sits outside
				// the level check.
				entity.getPersistentData().m_128347_("TenShadowsTechnique6", -1);
			} else if (entity.getPersistentData().m_128459_("cnt1") > 25) {
				// Call 26 clears cnt1 and skill, so the next call restarts at the origin step.
				entity.getPersistentData().m_128347_("cnt1", 0);
				entity.getPersistentData().m_128347_("skill", 0);
			}
		}
	}

	// 강화 로직
	static void applyCombatBuffs(LivingEntity owner, LivingEntity summon) {
		// 1. 공격력: 기본 공격력 + (주술사 공격력 + 힘 효과) * 0.5배
		if (summon.m_21051_(Attributes.f_22281_) != null) {
			// Base values only: a second call would add again on top of the first result.
			double currentDmg = summon.m_21051_(Attributes.f_22281_).m_22115_();
			double ownerAtk = owner.m_21051_(Attributes.f_22281_) != null ? owner.m_21051_(Attributes.f_22281_).m_22115_() : 0.0;
			int strengthAmp = (owner.m_21023_(MobEffects.f_19600_) && owner.m_21124_(MobEffects.f_19600_) != null)
					? owner.m_21124_(MobEffects.f_19600_).m_19564_() : 0;

			// 공식: 기본 + (주인 공격력 + 힘×3) * 0.5
			double finalDmg = currentDmg + (ownerAtk + (strengthAmp * 3.0)) * 0.5;
			summon.m_21051_(Attributes.f_22281_).m_22100_(finalDmg);
		}

		// 2. 체력: 기본 체력의 2.5배
		if (summon.m_21051_(Attributes.f_22276_) != null) {
			// e.g. base 30 becomes 75, and health is set to 75 so it spawns full.
			double baseHp = summon.m_21051_(Attributes.f_22276_).m_22115_();
			double finalHp = baseHp * 2.5;
			summon.m_21051_(Attributes.f_22276_).m_22100_(finalHp);
			summon.m_21153_((float) finalHp);
		}

		// 3. 방어구: 최소 8 보장
		if (summon.m_21051_(Attributes.f_22284_) != null) {
			double armor = summon.m_21051_(Attributes.f_22284_).m_22115_();
			// Armor and, below, follow range only rise to a floor; higher values stay unchanged.
			summon.m_21051_(Attributes.f_22284_).m_22100_(Math.max(armor, 8.0));
		}

		// 4. 추적 사거리: 최소 64 보장
		if (summon.m_21051_(Attributes.f_22277_) != null) {
			double range = summon.m_21051_(Attributes.f_22277_).m_22115_();
			summon.m_21051_(Attributes.f_22277_).m_22100_(Math.max(range, 64.0));
		}

		// 5. 주술 사이즈: 현재 크기 + 0.75 (최소 1.75 보장) - Size Attribute 사용
		if (summon.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
			double currentSize = summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_();
			// e.g. a size of 0.5 gives max(1.25, 1.75) = 1.75.
			summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(Math.max((currentSize + 0.75), 1.75));
		}

		// 6. 피해 감소: 주술사의 피해감소 효과를 따름 (최소 증폭 1)
		int ownerRes = (owner.m_21023_(MobEffects.f_19606_) && owner.m_21124_(MobEffects.f_19606_) != null)
				? owner.m_21124_(MobEffects.f_19606_).m_19564_() : 0;

		// An owner with resistance amplifier 3 passes 3; none or amplifier 0 gives 1, for
		// Integer.MAX_VALUE ticks without particles.
		summon.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, Math.max(ownerRes, 1), false, false));
	}
}
