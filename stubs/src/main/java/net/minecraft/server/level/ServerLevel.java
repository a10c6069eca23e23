// Stand-in for the game's ServerLevel (Minecraft 1.20.1): ticks its entities and its game time,
// finds them by UUID, adds fresh ones and counts the particles it is asked to send, by type.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
	/** Every entity ever added, in order. */
	public final List<Entity> added = new ArrayList<>();
	public final Map<String, Integer> particleCounts = new TreeMap<>();

	/** sendParticles(options, x, y, z, count, xDist, yDist, zDist, speed) */
	public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
		particleCounts.merge(String.valueOf(BuiltInRegistries.PARTICLE_TYPE.getKey(options.m_6012_())), count, Integer::sum);
		return count;
	}

	/** getAllEntities */
	public Iterable<Entity> m_8583_() {
		return List.copyOf(entities);
	}

	/** getEntity(uuid) */
	public Entity m_8791_(UUID uuid) {
		for (Entity entity : entities)
			if (entity.getUUID().equals(uuid))
				return entity;
		return null;
	}

	/** addFreshEntity */
	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		added.add(entity);
		return true;
	}

	/** One game tick: the time moves on, each entity ticks once and removed ones leave. */
	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities))
			if (!entity.isRemoved())
				entity.m_8119_();
		entities.removeIf(Entity::isRemoved);
	}
}
