// Stand-in for the jujutsucraft mod's death handling of Sukuna-like mobs: the killer, when there is
// one, counts the kill in "SukunaKills".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SukunaEntityDiesProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity != null && sourceentity != null)
			sourceentity.getPersistentData().m_128347_("SukunaKills", sourceentity.getPersistentData().m_128459_("SukunaKills") + 1);
	}
}
