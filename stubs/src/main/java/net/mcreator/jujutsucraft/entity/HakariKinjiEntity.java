// Stand-in for the jujutsucraft mod's Hakari: a plain monster that DraviTra tells apart by class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class HakariKinjiEntity extends Monster {
	public HakariKinjiEntity(EntityType<? extends HakariKinjiEntity> type, Level level) {
		super(type, level);
	}
}
