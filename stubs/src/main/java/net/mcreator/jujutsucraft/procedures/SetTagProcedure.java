// Stand-in for the jujutsucraft mod's tagging of sorcerers: the entity is tagged "JujutsuSorcerer".
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class SetTagProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		entity.getPersistentData().m_128379_("JujutsuSorcerer", true);
	}
}
