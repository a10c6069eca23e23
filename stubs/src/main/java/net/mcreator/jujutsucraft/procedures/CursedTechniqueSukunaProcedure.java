// Stand-in for the jujutsucraft mod's Sukuna technique, acting on the caster's "skill": the domain
// (120) raises a shrine and gives the caster its domain for DOMAIN_TICKS; dismantle (105) sends a
// ranged slash and any other skill a close slash, along the caster's look. Each is owned by the
// caster through OWNER_UUID, and the caster's target is hurt.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class CursedTechniqueSukunaProcedure {
	public static final int DOMAIN_TICKS = 200;

	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || !(world instanceof ServerLevel level))
			return;
		int skill = (int) Math.round(entity.getPersistentData().m_128459_("skill"));
		Entity made;
		if (skill == 120) {
			made = JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get().m_20615_(level);
			made.m_7678_(x, y, z, entity.m_146908_(), 0.0F);
			if (entity instanceof LivingEntity living)
				living.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), DOMAIN_TICKS, 0, false, false));
		} else {
			made = (skill == 105 ? JujutsucraftModEntities.PROJECTILE_SLASH : JujutsucraftModEntities.ENTITY_SLASH).get().m_20615_(level);
			Vec3 look = entity.m_20154_();
			made.m_7678_(x + look.f_82479_, y + entity.m_20206_() * 0.5D, z + look.f_82481_, entity.m_146908_(), entity.m_146909_());
			made.setDeltaMovement(look);
		}
		SetRangedAmmoProcedure.execute(entity, made);
		level.m_7967_(made);
		CalculateAttackProcedure.hitTarget(entity);
	}
}
