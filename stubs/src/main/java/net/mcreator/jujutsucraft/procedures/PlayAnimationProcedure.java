// Stand-in for the jujutsucraft mod's animation helper, which plays a player's animation;
// DraviTra's mobs play theirs through their own controllers, so it has nothing to do here.
package net.mcreator.jujutsucraft.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class PlayAnimationProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
	}
}
