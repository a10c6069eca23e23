package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaDragonHeadEntity;

import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucraft.procedures.RangeAttackProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;

/**
 * 竜の頭（と蒼い炎の矢）の飛行と命中。YoriikunaDragonHeadEntity.m_8119_ から毎ティック呼ばれる。
 * <p>
 * DATA_sync が立っていれば発射済みで、x_power / y_power / z_power ずつ毎ティック進む (202 と
 * スクシモの矢は発射済みで生まれる)。201 の頭は発射前で生まれ、オーナーの skill が 201 の間は
 * その場で待ち、技が終わると自分の向き × 3 で発射される。
 * オーナー以外の生き物に触れると RangeAttackProcedure で HIT_DAMAGE を与えて消える。
 * 何にも当たらなくても LIFETIME_TICKS で消える。
 */
public class YoriikunaDragonHeadAIProcedure {
	private static final double HIT_DAMAGE = 20.0;
	private static final double HIT_RANGE = 2.0;
	private static final int LIFETIME_TICKS = 100;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof YoriikunaDragonHeadEntity head))
			return;
		Entity owner = GetEntityFromUUIDProcedure.execute(world, head.getPersistentData().m_128461_("OWNER_UUID"));
		double age = head.getPersistentData().m_128459_("cnt_life") + 1;
		head.getPersistentData().m_128347_("cnt_life", age);

		// 発射前の頭は、オーナーが 201 を撃ち終えたら（またはいなくなったら）向いている方へ発射される。
		if (!head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync)
				&& (owner == null || owner.getPersistentData().m_128459_("skill") != 201)) {
			head.getPersistentData().m_128347_("x_power", head.m_20154_().f_82479_ * 3);
			head.getPersistentData().m_128347_("y_power", head.m_20154_().f_82480_ * 3);
			head.getPersistentData().m_128347_("z_power", head.m_20154_().f_82481_ * 3);
			head.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, true);
		}
		if (head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync)) {
			x += head.getPersistentData().m_128459_("x_power");
			y += head.getPersistentData().m_128459_("y_power");
			z += head.getPersistentData().m_128459_("z_power");
			head.m_7678_(x, y, z, head.m_146908_(), head.m_146909_());
		}

		// 命中: オーナーでも他の頭でもない生き物に触れたら範囲攻撃して消える。
		if (world instanceof Level level && !level.m_6443_(LivingEntity.class, head.m_20191_().m_82377_(0.5, 0.5, 0.5),
				e -> e != owner && !(e instanceof YoriikunaDragonHeadEntity)).isEmpty()) {
			head.getPersistentData().m_128347_("Damage", HIT_DAMAGE);
			head.getPersistentData().m_128347_("Range", HIT_RANGE);
			RangeAttackProcedure.execute(world, x, y + head.m_20206_() * 0.5, z, head);
			head.m_142687_(Entity.RemovalReason.DISCARDED);
		} else if (age >= LIFETIME_TICKS) {
			head.m_142687_(Entity.RemovalReason.DISCARDED);
		}
	}
}
