package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

/**
 * Skill 607, Divine Dog: Totality. Like the other summons it is a counted cast, one call per tick:
 * 1 stores the origin, 1 to 14 show particles, 15 summons the shikigami with its owner's buffs and
 * tags and marks TenShadowsTechnique3 used (-1), 16 to 25 wait, and 26 resets. Nue (608) and
 * Rabbit Escape (612) run the same cast through summon.
 */
public class MegojoSummonDivineDogTotalityProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		summon(world, x, y, z, entity, JujutsucraftModEntities.DIVINE_DOG_TOTALITY.get(), 3);
	}

	/**
	 * The counted cast of the summon of the given type; technique is N of the TenShadowsTechniqueN
	 * key, the skill less 604.
	 */
	static void summon(LevelAccessor world, double x, double y, double z, Entity entity, EntityType<?> type, int technique) {
		if (!(entity instanceof LivingEntity owner))
			return;
		double cnt1 = entity.getPersistentData().m_128459_("cnt1") + 1;
		entity.getPersistentData().m_128347_("cnt1", cnt1);
		if (!(entity instanceof Player) && !owner.m_9236_().m_5776_())
			owner.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));

		if (cnt1 == 1) {
			entity.getPersistentData().m_128347_("x_pos", x);
			entity.getPersistentData().m_128347_("y_pos", y);
			entity.getPersistentData().m_128347_("z_pos", z);
			entity.getPersistentData().m_128347_("x_power", entity.m_20184_().f_82479_ * 0.5);
			entity.getPersistentData().m_128347_("y_power", entity.m_20184_().f_82480_ * 0.5);
			entity.getPersistentData().m_128347_("z_power", entity.m_20184_().f_82481_ * 0.5);
			entity.getPersistentData().m_128347_("cnt6", 10);
		}
		double xp = entity.getPersistentData().m_128459_("x_pos");
		double yp = entity.getPersistentData().m_128459_("y_pos");
		double zp = entity.getPersistentData().m_128459_("z_pos");

		if (cnt1 < 15) {
			if (world instanceof ServerLevel level)
				level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, cnt1 < 10 ? 0 : 0.5, 0.5, 0);
			// The marker walks on by the stored step while the next block is solid.
			double xn = xp + entity.getPersistentData().m_128459_("x_power");
			double yn = yp + entity.getPersistentData().m_128459_("y_power");
			double zn = zp + entity.getPersistentData().m_128459_("z_power");
			if (cnt1 < 10 && !world.m_8055_(BlockPos.m_274561_(xn, yn, zn)).m_60795_()) {
				entity.getPersistentData().m_128347_("x_pos", xn);
				entity.getPersistentData().m_128347_("y_pos", yn);
				entity.getPersistentData().m_128347_("z_pos", zn);
			}
		} else if (cnt1 == 15) {
			if (world instanceof ServerLevel level) {
				level.m_8767_(ParticleTypes.f_123762_, xp, yp, zp, 40, 0.5, 0.5, 0.5, 0.25);
				if (entity.getPersistentData().m_128459_("friend_num") == 0)
					entity.getPersistentData().m_128347_("friend_num", Math.random());
				Entity summoned = type.m_20615_(level);
				if (summoned != null) {
					summoned.m_7678_(xp, yp, zp, entity.m_146908_(), entity.m_146909_());
					if (summoned instanceof LivingEntity living) {
						living.f_20883_ = living.f_20885_ = living.f_20884_ = living.f_20886_ = entity.m_146908_();
						MegojoSummonToadProcedure.applyCombatBuffs(owner, living);
					}
					tagSummon(entity, summoned);
					level.m_7967_(summoned);
				}
			}
			entity.getPersistentData().m_128347_("TenShadowsTechnique" + technique, -1);
		} else if (cnt1 > 25) {
			entity.getPersistentData().m_128347_("cnt1", 0);
			entity.getPersistentData().m_128347_("skill", 0);
		}
	}

	/**
	 * The summoner's tags on its summon: OWNER_UUID, its friend numbers, Ambush, and the Player,
	 * JujutsuSorcerer and CurseUser flags; a player also hands on its curse power.
	 */
	static void tagSummon(Entity entity, Entity summoned) {
		summoned.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
		summoned.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
		summoned.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
		summoned.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));
		summoned.getPersistentData().m_128379_("Ambush", true);
		summoned.getPersistentData().m_128379_("Player", entity instanceof Player || entity.getPersistentData().m_128471_("Player"));
		summoned.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));
		summoned.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));
		if (entity instanceof Player)
			summoned.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
	}
}
