package com.dravitra.procedure;

import com.dravitra.entity.SukushimoFlameArrowEntity;
import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.init.DraviTraEntities;
import com.dravitra.init.DraviTraParticles;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.PlayAnimationProcedure;
import net.mcreator.jujutsucraft.procedures.RotateEntityProcedure;
import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;

/**
 * スクシモの蒼い炎の矢を放つ技 (skill 107)。SukushimoSkillProcedure の case 107 が準備し、
 * skill が 107 の間 SukushimoOnEntityTickUpdateProcedure から毎ティック呼ばれる。
 * <p>
 * cnt1 フェーズ:
 *   1     : 蒼い炎パーティクル + 効果音 + アニメーション
 *   16〜30: チャージ（cnt6 が 5 になるまで PRESS_Z の間 cnt1 は 30 で止まる）
 *   31    : 炎の矢を発射
 *   46    : スキル完了 (skill = 0)
 * cnt5 は詠唱中のティック数で、その間の命中は雷を 0.1 ずつしか溜めない。
 */
public class SukushimoOpenProcedure {

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;

		entity.getPersistentData().m_128347_("cnt1", entity.getPersistentData().m_128459_("cnt1") + 1);
		entity.getPersistentData().m_128347_("cnt5", entity.getPersistentData().m_128459_("cnt5") + 1);
		double cnt1 = entity.getPersistentData().m_128459_("cnt1");

		// The cooldown is held for the whole cast; a stored value of zero or less falls back to 250.
		if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_()) {
			int savedCd = (int) Math.round(entity.getPersistentData().m_128459_("COOLDOWN_TICKS"));
			living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), savedCd > 0 ? savedCd : 250, 0, false, false));
		}

		LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
		if (target != null)
			RotateEntityProcedure.execute(target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), entity);

		// The cast point is 1 + width ahead of the caster, at 60% of its height, as for Yoriikuna's dragon.
		double yaw = Math.toRadians(entity.m_146908_() + 90);
		double pitch = Math.toRadians(entity.m_146909_());
		double px = entity.m_20185_() + Math.cos(yaw) * Math.cos(pitch) * (1.0 + entity.m_20205_());
		double py = entity.m_20186_() + entity.m_20206_() * 0.6 - Math.sin(pitch) * (1.0 + entity.m_20205_());
		double pz = entity.m_20189_() + Math.sin(yaw) * Math.cos(pitch) * (1.0 + entity.m_20205_());

		if (cnt1 == 1) {
			if (world instanceof ServerLevel level)
				level.m_8767_(DraviTraParticles.SUKUSHIMO_FLAME_BLUE.get(), px, py, pz, 12, 0.2, 0.2, 0.2, 0.05);
			YoriikunaOpenProcedure.playSound(world, px, py, pz, "block.fire.ambient", 1.2F, 1.2F);
			PlayAnimationProcedure.execute(world, entity);
		}

		// Charge: while cnt6 is under 5, cnt1 is held at 30 and cnt6 grows by 0.1 a call.
		boolean charging = cnt1 > 15 && cnt1 <= 31 && entity.getPersistentData().m_128459_("cnt6") < 5;
		entity.getPersistentData().m_128379_("PRESS_Z", charging);
		if (charging && cnt1 >= 30) {
			cnt1 = 30;
			entity.getPersistentData().m_128347_("cnt1", cnt1);
			entity.getPersistentData().m_128347_("cnt6", Math.min(5, entity.getPersistentData().m_128459_("cnt6") + 0.1));
		}

		if (cnt1 == 31) {
			if (entity instanceof LivingEntity living)
				living.m_21011_(InteractionHand.MAIN_HAND, true);
			if (world instanceof ServerLevel level) {
				SukushimoFlameArrowEntity arrow = DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get().m_262455_(level, null, null,
						BlockPos.m_274561_(px, py, pz), MobSpawnType.MOB_SUMMONED, false, false);
				if (arrow != null) {
					SetRangedAmmoProcedure.execute(entity, arrow);
					// Launch power is the look vector times 3, raised by the charge: cnt6 = 5 gives 1.5 times.
					double power = 3 * (1 + entity.getPersistentData().m_128459_("cnt6") * 0.1);
					arrow.getPersistentData().m_128347_("x_power", entity.m_20154_().f_82479_ * power);
					arrow.getPersistentData().m_128347_("y_power", entity.m_20154_().f_82480_ * power);
					arrow.getPersistentData().m_128347_("z_power", entity.m_20154_().f_82481_ * power);
					arrow.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, true);
					arrow.m_21557_(true);
					arrow.m_146922_(entity.m_146908_());
					arrow.m_146926_(entity.m_146909_());
				}
			}
			YoriikunaOpenProcedure.playSound(world, px, py, pz, "entity.blaze.shoot", 1.5F, 1.1F);
		}

		// skill resets on the first call past 45, which is cnt1 = 46.
		if (cnt1 > 45) {
			entity.getPersistentData().m_128347_("skill", 0);
			entity.getPersistentData().m_128347_("cnt1", 0);
		}
	}
}
