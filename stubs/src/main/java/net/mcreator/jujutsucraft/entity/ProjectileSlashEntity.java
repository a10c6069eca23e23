// Stand-in for the jujutsucraft mod's ranged slash: it moves with its motion and is gone after 20 ticks.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ProjectileSlashEntity extends Entity {
	public ProjectileSlashEntity(EntityType<? extends ProjectileSlashEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (tickCount >= 20)
			m_142687_(RemovalReason.DISCARDED);
	}
}
