// Stand-in for the jujutsucraft mod's perfect Sukuna: a plain monster that DraviTra tells apart by class.
package net.mcreator.jujutsucraft.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class SukunaPerfectEntity extends Monster {
	public SukunaPerfectEntity(EntityType<? extends SukunaPerfectEntity> type, Level level) {
		super(type, level);
	}
}
