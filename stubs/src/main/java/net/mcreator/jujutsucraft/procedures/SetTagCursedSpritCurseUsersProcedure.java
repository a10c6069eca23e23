// Stand-in for the jujutsucraft mod's tagging of curse users: the entity is tagged "CurseUser".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SetTagCursedSpritCurseUsersProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		entity.getPersistentData().m_128379_("CurseUser", true);
	}
}
