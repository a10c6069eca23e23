// Stand-in for the jujutsucraft mod's second domain shrine: DraviTra only tells it apart by class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class EntityMalevolentShrine2Entity extends Entity {
	public EntityMalevolentShrine2Entity(EntityType<? extends EntityMalevolentShrine2Entity> type, Level level) {
		super(type, level);
	}
}
