// Stand-in for the game's DifficultyInstance (Minecraft 1.20.1).
package net.minecraft.world;

public class DifficultyInstance {
}
