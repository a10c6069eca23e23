// Stand-in for the jujutsucraft mod's UUID lookup: the entity in the level with that UUID, or null
// when there is none or the text is no UUID.
package net.mcreator.jujutsucraft.procedures;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class GetEntityFromUUIDProcedure {
	public static Entity execute(LevelAccessor world, String uuid) {
		if (!(world instanceof ServerLevel level))
			return null;
		try {
			return level.m_8791_(UUID.fromString(uuid));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
