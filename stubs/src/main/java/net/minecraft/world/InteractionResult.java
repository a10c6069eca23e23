// Stand-in for the game's InteractionResult (Minecraft 1.20.1).
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS, CONSUME, PASS
}
