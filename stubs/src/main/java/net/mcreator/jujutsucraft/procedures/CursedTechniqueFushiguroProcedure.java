// Stand-in for the jujutsucraft mod's Ten Shadows technique for Agito (617) and Mahoraga (618):
// summons the shikigami owned by the caster, marks it used in "TenShadowsTechniqueN" (N is the skill
// less 604, as the summons do) and ends the cast.
package net.mcreator.jujutsucraft.procedures;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CursedTechniqueFushiguroProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (entity == null)
			return;
		int skill = (int) Math.round(entity.getPersistentData().m_128459_("skill"));
		if (world instanceof ServerLevel level) {
			Entity shikigami = (skill == 618 ? JujutsucraftModEntities.MAHORAGA : JujutsucraftModEntities.AGITO).get().m_20615_(level);
			shikigami.m_7678_(x, y, z, entity.m_146908_(), 0.0F);
			SetRangedAmmoProcedure.execute(entity, shikigami);
			level.m_7967_(shikigami);
		}
		entity.getPersistentData().m_128347_("TenShadowsTechnique" + (skill - 604), -1);
		entity.getPersistentData().m_128347_("skill", 0);
	}
}
