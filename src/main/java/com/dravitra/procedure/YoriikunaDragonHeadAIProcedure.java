/*
 * Moves a dragon head or flame arrow each tick by its stored power, and ends it on its first hit
 * or when its life runs out. Every call raises the cnt_life counter in persistent data. A head
 * that is not yet launched is launched from its facing once its owner stops holding skill 201 or
 * cannot be found, and only a launched head moves. The box swept on that tick is searched for
 * living entities other than the owner and other heads, and the first one found is the centre of a
 * range attack just before the head is discarded.
 */
package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaDragonHeadEntity;

import java.util.List;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * 竜の頭（と蒼い炎の矢）の飛行と命中。YoriikunaDragonHeadEntity.m_8119_ から毎ティック呼ばれる。
 * <p>
 * DATA_sync が立っていれば発射済みで、x_power / y_power / z_power ずつ毎ティック進む (202 と
 * スクシモの矢は発射済みで生まれる)。201 の頭は発射前で生まれ、オーナーの skill が 201 の間は
 * その場で待ち、技が終わると自分の向き × 3 で発射される。
 * オーナー以外の生き物に触れると、その生き物の周り HIT_RANGE に RangeAttackProcedure で HIT_DAMAGE を与えて消える。
 * 何にも当たらなくても LIFETIME_TICKS で消える。
 */
public class YoriikunaDragonHeadAIProcedure {
	/**
	 * Written into the head's Damage entry on a hit, just before RangeAttackProcedure is called
	 * with the head as its entity.
	 */
	private static final double HIT_DAMAGE = 20.0;
	private static final double HIT_RANGE = 2.0;
	/**
	 * Counted in calls: cnt_life reaches 100 on the hundredth call, and a head that has met
	 * nothing is discarded then, so it is still alive after 99 ticks.
	 */
	private static final int LIFETIME_TICKS = 100;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof YoriikunaDragonHeadEntity head))
			return;
		// owner may be null, and both uses below allow for that: a waiting head then launches at
		// once, and the hit filter excludes no extra entity.
		Entity owner = GetEntityFromUUIDProcedure.execute(world, head.getPersistentData().m_128461_("OWNER_UUID"));
		double age = head.getPersistentData().m_128459_("cnt_life") + 1;
		head.getPersistentData().m_128347_("cnt_life", age);

		// 発射前の頭は、オーナーが 201 を撃ち終えたら（またはいなくなったら）向いている方へ発射される。
		if (!head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync)
				&& (owner == null || owner.getPersistentData().m_128459_("skill") != 201)) {
			// Launch speed is the facing vector times 3, so a head facing along +z moves 3 blocks
			// a tick; from a spawn z of 0.5 it reaches 3.5 on the same call that launches it.
			head.getPersistentData().m_128347_("x_power", head.m_20154_().f_82479_ * 3);
			head.getPersistentData().m_128347_("y_power", head.m_20154_().f_82480_ * 3);
			head.getPersistentData().m_128347_("z_power", head.m_20154_().f_82481_ * 3);
			head.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, true);
		}
		// Read again after the launch step so that a head launched on this call also moves on this
		// call. An unlaunched head moves by zero but still goes through the hit check and the
		// lifetime count.
		boolean launched = head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync);
		double xp = launched ? head.getPersistentData().m_128459_("x_power") : 0;
		double yp = launched ? head.getPersistentData().m_128459_("y_power") : 0;
		double zp = launched ? head.getPersistentData().m_128459_("z_power") : 0;
		x += xp;
		y += yp;
		z += zp;
		head.m_7678_(x, y, z, head.m_146908_(), head.m_146909_());

		// 命中: この 1 ティックで通った範囲で、オーナーでも他の頭でもない生き物に触れたら範囲攻撃して消える。
		AABB path = AABB.m_165882_(new Vec3(x - xp / 2, y + head.m_20206_() / 2 - yp / 2, z - zp / 2),
				Math.abs(xp) + head.m_20205_() + 1, Math.abs(yp) + head.m_20206_() + 1, Math.abs(zp) + head.m_20205_() + 1);
		// The box is centred half a step behind the new position at the head's mid-height, so it
		// covers both the old and new spots; each side is the step length plus the head's size
		// plus 1. With x_power 1 the x side is 2 plus the width. On a world that is not a Level,
		// nothing is met.
		List<LivingEntity> met = world instanceof Level level
				? level.m_6443_(LivingEntity.class, path, e -> e != owner && !(e instanceof YoriikunaDragonHeadEntity))
				: List.of();
		// Only the first entity in the list is used, and the attack is centred at that entity's
		// mid-height.
		if (!met.isEmpty()) {
			head.getPersistentData().m_128347_("Damage", HIT_DAMAGE);
			head.getPersistentData().m_128347_("Range", HIT_RANGE);
			RangeAttackProcedure.execute(world, met.get(0).m_20185_(), met.get(0).m_20186_() + met.get(0).m_20206_() * 0.5, met.get(0).m_20189_(), head);
			// Discarded on the same call as the hit, so a head can hit only once.
			head.m_142687_(Entity.RemovalReason.DISCARDED);
		} else if (age >= LIFETIME_TICKS) {
			head.m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}
}
