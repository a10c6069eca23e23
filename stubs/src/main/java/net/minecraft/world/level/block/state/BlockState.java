// Stand-in for the game's BlockState (Minecraft 1.20.1): the stand-in level has air everywhere.
package net.minecraft.world.level.block.state;

public class BlockState {
	public static final BlockState AIR = new BlockState();

	/** isAir */
	public boolean m_60795_() {
		return this == AIR;
	}
}
