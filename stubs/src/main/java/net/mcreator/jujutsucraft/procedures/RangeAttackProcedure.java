// Stand-in for the jujutsucraft mod's area attack: every living entity within the caster's stored
// "Range" of the point, other than the caster and the entity that owns it, is hurt by its "Damage".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class RangeAttackProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null || !(world instanceof Level level))
			return;
		double range = entity.getPersistentData().m_128459_("Range");
		float damage = (float) entity.getPersistentData().m_128459_("Damage");
		String owner = entity.getPersistentData().m_128461_("OWNER_UUID");
		Entity attacker = owner.isEmpty() ? entity : GetEntityFromUUIDProcedure.execute(world, owner);
		for (LivingEntity hit : level.m_6443_(LivingEntity.class, AABB.m_165882_(new Vec3(x, y, z), range * 2, range * 2, range * 2),
				living -> living != entity && !living.m_20149_().equals(owner)))
			hit.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, entity, attacker), damage);
	}
}
