// Stand-in for the jujutsucraft mod's Sukuna (Fushiguro): a plain monster that DraviTra tells apart by class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SukunaFushiguroEntity extends Monster {
	public SukunaFushiguroEntity(EntityType<? extends SukunaFushiguroEntity> type, Level level) {
		super(type, level);
	}
}
