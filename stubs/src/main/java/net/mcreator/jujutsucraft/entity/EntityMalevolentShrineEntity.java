// Stand-in for the jujutsucraft mod's domain shrine: it moves with its motion and is gone after 100 ticks.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityMalevolentShrineEntity extends Entity {
	public EntityMalevolentShrineEntity(EntityType<? extends EntityMalevolentShrineEntity> type, Level level) {
		super(type, level);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (tickCount >= 100)
			m_142687_(RemovalReason.DISCARDED);
	}
}
