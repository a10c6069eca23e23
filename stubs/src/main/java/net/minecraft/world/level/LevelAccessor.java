// Stand-in for the game's LevelAccessor (Minecraft 1.20.1).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelAccessor {
	/** isClientSide */
	boolean m_5776_();

	/** getBlockState */
	BlockState m_8055_(BlockPos pos);
}
