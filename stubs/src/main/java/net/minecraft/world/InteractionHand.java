// Stand-in for the game's InteractionHand (Minecraft 1.20.1).
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
