/*
 * Advances a multi-step skill by one step on each call, with the "cnt1" counter in the entity's
 * persistent data choosing the stage, so the same entity must be passed in again and again. Each
 * call recomputes a cast point just ahead of the entity along its look direction and stores it,
 * with a tripled look vector, under persistent-data keys. Counts 1 and 15 play an opening effect
 * and summon a dragon head. Count 30 then holds while "cnt6" charges up to 5, and count 31 fires a
 * ranged attack scaled by that charge. Past 45, "skill" is set to 0. From 15 to 31 it also breaks
 * blocks and scatters particles around the entity, and playSound is the shared sound helper.
 */
package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.init.DraviTraEntities;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.BlockDestroyAllDirectionProcedure;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.mcreator.jujutsucraft.procedures.RotateEntityProcedure;
import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

/**
 * 黒い竜の頭を召喚して放つ技。
 * <p>
 * cnt1 フェーズ:
 *   1     : 爆発パーティクル + 効果音 + アニメーション
 *   15    : 腕を振り、黒い竜の頭を召喚
 *   16〜31: チャージ（cnt6 蓄積）
 *   31    : 遠距離攻撃を発射
 *   15〜31: 周囲のブロックを破壊 + パーティクル
 *   45+   : スキル完了
 */
public class YoriikunaOpenProcedure {

	// 赤系のダストパーティクル
	private static final DustParticleOptions CRIMSON =
			new DustParticleOptions(new Vector3f(1.0f, 0.3f, 0.3f), 1.5f);

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		// ──── フェーズカウンター ───────────────────────────────
		entity.getPersistentData().m_128347_("cnt1",
				entity.getPersistentData().m_128459_("cnt1") + 1);
		// cnt1 is raised before any stage test, so the first call sees 1. This local copy is read
		// again after the charge clamp below.
		double cnt1 = entity.getPersistentData().m_128459_("cnt1");

		// ──── クールダウン維持 ───────────────────────────────
		if (entity instanceof LivingEntity _le && !_le.m_9236_().m_5776_()) {
			// The stored COOLDOWN_TICKS value is rounded to whole ticks, and zero or below falls
			// back to 250. Both effects are applied again on every call that passes this check, so
			// they stay refreshed while the skill runs.
			int savedCd = (int) Math.round(entity.getPersistentData().m_128459_("COOLDOWN_TICKS"));
			if (savedCd <= 0)
				savedCd = 250;
			_le.m_7292_(new MobEffectInstance(
					JujutsucraftModMobEffects.COOLDOWN_TIME.get(), savedCd, 0, false, false));
			_le.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 10, 9, false, false));
		}

		// ──── MOB ターゲットを向く ─────────────────────────────
		LivingEntity mobTarget =
				(entity instanceof Mob _m) ? _m.m_5448_() : null;
		// Only a Mob with a current target is turned, toward the target's mid-height; other
		// entities keep their own facing.
		if (mobTarget != null)
			RotateEntityProcedure.execute(mobTarget.m_20185_(), mobTarget.m_20186_() + mobTarget.m_20206_() * 0.5,
					mobTarget.m_20189_(), entity);

		// ──── 座標計算 ────────────────────────────────────────
		entity.getPersistentData().m_128347_("x_power", entity.m_20154_().f_82479_ * 3);
		entity.getPersistentData().m_128347_("y_power", entity.m_20154_().f_82480_ * 3);
		entity.getPersistentData().m_128347_("z_power", entity.m_20154_().f_82481_ * 3);

		// Adding 90 degrees to yaw lets cos and sin give the horizontal forward direction. The
		// cast point is 1 + width ahead, from 60% of the height. Example: width 0.6, yaw 0, pitch
		// 0 gives castX = x, castZ = z + 1.6, castY = y + 0.6 × height.
		double _yaw = Math.toRadians(entity.m_146908_() + 90);
		double _pitch = Math.toRadians(entity.m_146909_());
		double castX = entity.m_20185_()
				+ (Math.cos(_yaw) * Math.cos(_pitch) * (1.0 + entity.m_20205_()));
		double castY = entity.m_20186_() + (entity.m_20206_() * 0.6)
				+ (Math.sin(_pitch) * -1 * (1.0 + entity.m_20205_()));
		double castZ = entity.m_20189_()
				+ (Math.sin(_yaw) * Math.cos(_pitch) * (1.0 + entity.m_20205_()));
		entity.getPersistentData().m_128347_("x_pos", castX);
		entity.getPersistentData().m_128347_("y_pos", castY);
		entity.getPersistentData().m_128347_("z_pos", castZ);

		double _nowX, _nowY, _nowZ, xx, yy, zz, repeat;

		if (cnt1 <= 31) {

			// ── フェーズ 1: 爆発パーティクル ──────────────────
			if (cnt1 <= 15) {
				if (cnt1 == 1) {
					if (world instanceof ServerLevel _sl1) {
						// The particle count scales with width: width 0.6 gives 12 × 0.6 = 7.2,
						// truncated to 7.
						_sl1.m_8767_(ParticleTypes.f_123744_,
								castX, castY, castZ,
								(int) (12 * entity.m_20205_()),
								0.1 * entity.m_20205_(), 0.1 * entity.m_20205_(), 0.1 * entity.m_20205_(),
								0.08);
						_sl1.m_8767_(CRIMSON,
								castX, castY, castZ,
								5, 0.2, 0.2, 0.2, 0.0);
						_sl1.m_8767_(ParticleTypes.f_123756_,
								castX, castY, castZ,
								3, 0.2, 0.2, 0.2, 0.0);
					}
					// Sound and animation run even when the particle branch is skipped.
					playSound(world, castX, castY, castZ, "block.fire.ambient", 1.2F, 0.9F);
					PlayAnimationProcedure.execute(world, entity);
				}

				// フェーズ 2: 黒い竜の頭を召喚 (cnt1 == 15)
				if (cnt1 == 15) {
					if (entity instanceof LivingEntity _le2)
						_le2.m_21011_(InteractionHand.MAIN_HAND, true);
					if (world instanceof ServerLevel _sl2) {
						// The head spawns at the block position of the cast point; a null result
						// skips all setup below.
						YoriikunaDragonHeadEntity _head = DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get().m_262455_(
								_sl2, null, null,
								BlockPos.m_274561_(castX, castY, castZ),
								MobSpawnType.MOB_SUMMONED, false, false);
						if (_head != null) {
							SetRangedAmmoProcedure.execute(entity, _head);
							// AI 無効化
							_head.m_21557_(true);
							// 向き設定
							// Every yaw and pitch field of the head is copied from the caster, so
							// it faces where the caster looks.
							_head.m_146922_(entity.m_146908_());
							_head.m_146926_(entity.m_146909_());
							_head.m_5616_(_head.m_146908_());
							_head.m_5618_(_head.m_146908_());
							_head.f_19859_ = _head.m_146908_();
							_head.f_19860_ = _head.m_146909_();
							_head.f_20886_ = _head.m_146908_();
							_head.f_20884_ = _head.m_146908_();
							// 筋力エフェクトの強度に応じた HP（1 段階ごとに +20）
							int _strAmp = 0;
							if (entity instanceof LivingEntity _le3 && _le3.m_21023_(MobEffects.f_19600_)) {
								MobEffectInstance _inst = _le3.m_21124_(MobEffects.f_19600_);
								if (_inst != null)
									_strAmp = _inst.m_19564_();
							}
							// The head's strength is 200 plus 20 per amplifier level of the
							// checked effect. Amplifier 2 gives 240, and no effect gives 200. The
							// attribute (when present) and the current value both get this number,
							// so the head starts full.
							double _hpBase = 200 + _strAmp * 20.0;
							if (_head.m_21051_(Attributes.f_22276_) != null)
								_head.m_21051_(Attributes.f_22276_).m_22100_(_hpBase);
							_head.m_21153_((float) _hpBase);
						}
					}
					// Two plays at different pitches are layered.
					playSound(world, castX, castY, castZ, "entity.blaze.shoot", 1.5F, 0.9F);
					playSound(world, castX, castY, castZ, "entity.blaze.shoot", 1.5F, 0.75F);
				}

			} else {
				// ── フェーズ 3: チャージ (cnt1: 16〜31) ──
				// cnt6 が 5 未満の間は cnt1 を 30 で止めて cnt6 を蓄積する
				entity.getPersistentData().m_128379_("PRESS_Z", false);
				// PRESS_Z is cleared and then set from the charge alone, so it is true exactly
				// while cnt6 is below 5.
				if (entity.getPersistentData().m_128459_("cnt6") < 5) {
					entity.getPersistentData().m_128379_("PRESS_Z", true);
				}
				if (entity.getPersistentData().m_128471_("PRESS_Z")) {
					// The next call raises cnt1 to 31, and this clamp brings it back to 30. So the
					// count sits at 30 and gains 0.1 cnt6 per call until cnt6 reaches 5. From 0
					// that takes about 50 calls. Counts 16 to 29 pass through without charging.
					entity.getPersistentData().m_128347_("cnt1",
							Math.min(cnt1, 30));
					cnt1 = entity.getPersistentData().m_128459_("cnt1");
					if (cnt1 >= 30) {
						double _nextCnt6 = entity.getPersistentData().m_128459_("cnt6") + 0.1;
						// cnt6 is capped at 5, so the charge multipliers below top out at 1.5 and
						// 2.
						if (_nextCnt6 >= 5)
							_nextCnt6 = 5;
						entity.getPersistentData().m_128347_("cnt6", _nextCnt6);
					}
				}
			}
		}

		// ── フェーズ 4: 遠距離攻撃発射 (cnt1 >= 31) ─────
		if (cnt1 >= 31) {
			if (cnt1 == 31) {
				// The attack fires only when the count is exactly 31. With cnt6 at 5, damage is
				// 17.5 × 1.5 = 26.25 and range is 12 × 1.5 = 18. With no charge they stay 17.5 and
				// 12.
				double _chargeMul = 1 + entity.getPersistentData().m_128459_("cnt6") * 0.1;
				entity.getPersistentData().m_128347_("Damage",          17.5 * _chargeMul);
				entity.getPersistentData().m_128347_("Range",           12   * _chargeMul);
				entity.getPersistentData().m_128347_("projectile_type", 1);
				entity.getPersistentData().m_128347_("knockback",       0.5);
				entity.getPersistentData().m_128347_("effect",          3);
				RangeAttackProcedure.execute(world, castX, castY, castZ, entity);
			}
			// Counts 32 to 45 do nothing here. Past 45, every call writes skill = 0.
			if (cnt1 > 45) {
				entity.getPersistentData().m_128347_("skill", 0);
			}
		}

		// ── フェーズ 5: 広域ブロック破壊 + パーティクル ──
		if (cnt1 >= 15 && cnt1 <= 31) {
			// cnt1 is at least 15 here, so cnt1 × 0.5 is at least 7.5 and the min always yields 4.
			// The radius is 4 × scale, for example 8 when cnt6 is 5.
			double _chargeScale = 1 + entity.getPersistentData().m_128459_("cnt6") * 0.2;
			double _r   = Math.min(cnt1 * 0.5, 4) * _chargeScale;
			double _ang = 0;

			// 放射破壊（位置をランダムにずらす）
			for (int _i = 0; _i < 4; ++_i) {
				// The first of the four calls uses the cast point raised by r − 0.5. Later calls
				// use random spots between r/2 and r from the entity, at that same raised height.
				// noEffect is set only after the first call, so it holds for the rest of the loop
				// and is cleared after it.
				entity.getPersistentData().m_128347_("BlockRange",  _r);
				entity.getPersistentData().m_128347_("BlockDamage", 5 * _chargeScale);
				entity.getPersistentData().m_128379_("noParticle", true);
				BlockDestroyAllDirectionProcedure.execute(world, castX, castY + _r - 0.5, castZ, entity);
				_ang = Math.toRadians(720.0 * Math.random());
				double _w = _r * (Math.random() * 0.5 + 0.5);
				castX = entity.m_20185_() + Math.cos(_ang) * _w;
				castZ = entity.m_20189_() + Math.sin(_ang) * _w;
				entity.getPersistentData().m_128379_("noEffect", true);
			}

			// 周囲のパーティクル
			entity.getPersistentData().m_128379_("noEffect", false);
			// The ring sits at foot height. Its 36 steps each advance the angle by a random 0 to
			// 20 degrees, about 360 degrees on average, starting from the last angle above. Each
			// particle's chance grows with the charge scale.
			castY = entity.m_20186_();
			repeat = 360 / 10d;
			for (int _i = 0; _i < (int) repeat; _i++) {
				_ang   += Math.toRadians(10.0 * 2 * Math.random());
				castX  = entity.m_20185_() + Math.cos(_ang) * _r;
				castZ  = entity.m_20189_() + Math.sin(_ang) * _r;
				if (Math.random() < 0.1 * _chargeScale) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(ParticleTypes.f_123744_,
								castX, castY, castZ, 1, _r * 0.05, _r * 0.05, _r * 0.05, 0);
				}
				// クリムゾンパーティクルを追加
				if (Math.random() < 0.08 * _chargeScale) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(CRIMSON,
								castX, castY, castZ, 1, _r * 0.05, _r * 0.05, _r * 0.05, 0);
				}
				if (Math.random() < 0.03 * _chargeScale) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(ParticleTypes.f_123756_,
								castX, castY, castZ, 1, _r * 0.05, _r * 0.05, _r * 0.05, 0);
				}
				if (Math.random() < 0.005 * _chargeScale) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(ParticleTypes.f_123755_,
								castX, castY, castZ, 1, _r * 0.05, _r * 0.05, _r * 0.05, 0);
				}
			}

			// 前方の軌跡パーティクル
			castX = entity.m_20185_()
					+ (Math.cos(_yaw) * Math.cos(_pitch) * (1.0 + entity.m_20205_()));
			castY = entity.m_20186_() + (entity.m_20206_() * 0.6)
					+ (Math.sin(_pitch) * -1 * (1.0 + entity.m_20205_()));
			castZ = entity.m_20189_()
					+ (Math.sin(_yaw) * Math.cos(_pitch) * (1.0 + entity.m_20205_()));
			_nowX = entity.m_20185_()
					+ (Math.cos(_yaw) * Math.cos(_pitch) * (0.9 + entity.m_20205_()));
			_nowY = entity.m_20186_() + (entity.m_20206_() * 0.6)
					+ (Math.sin(_pitch) * -1 * (0.9 + entity.m_20205_()));
			_nowZ = entity.m_20189_()
					+ (Math.sin(_yaw) * Math.cos(_pitch) * (0.9 + entity.m_20205_()));
			// The step vector is the 0.9 + width point minus the 1 + width point, so each step
			// moves 0.1 block against the look direction.
			_nowX -= castX; _nowY -= castY; _nowZ -= castZ;
			xx = 0; yy = 0; zz = 0; _r = 0;
			// The step count is round((1 + width) × 30); width 0.6 gives 48 steps.
			repeat = Math.round(((1.0 + entity.m_20205_()) * 3) * 10);
			for (int _i = 0; _i < (int) repeat; _i++) {
				if (Math.random() < 0.05) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(ParticleTypes.f_123744_,
								(castX + xx), (castY + yy), (castZ + zz), 1, _r, _r, _r, _r);
				}
				// 軌跡にもクリムゾンを追加
				if (Math.random() < 0.025) {
					if (world instanceof ServerLevel _sl)
						_sl.m_8767_(CRIMSON,
								(castX + xx), (castY + yy), (castZ + zz), 1, _r, _r, _r, 0);
				}
				// _r grows by 0.001 per step, so later trail particles get slightly more spread
				// and speed.
				xx += _nowX; yy += _nowY; zz += _nowZ; _r += 0.001;
			}
		}
	}

	static void playSound(LevelAccessor world, double x, double y, double z,
			String soundName, float volume, float pitch) {
		SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(soundName));
		// The sound is looked up by name in the Forge registry. An unknown name, or a world that
		// is not a Level, ends the call with no sound.
		if (sound == null || !(world instanceof Level _lv))
			return;
		if (!_lv.m_5776_()) {
			// One branch plays at the block position with a null player; the other plays at the
			// exact coordinates.
			_lv.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.NEUTRAL, volume, pitch);
		} else {
			_lv.m_7785_(x, y, z, sound, SoundSource.NEUTRAL, volume, pitch, false);
		}
	}
}
