// Stand-in for the game's PathNavigation (Minecraft 1.20.1): no paths are walked here, so stopping
// is all it does.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
	public PathNavigation(Mob mob, Level level) {
	}

	/** stop */
	public void m_26573_() {
	}
}
