// Stand-in for the game's SpawnGroupData (Minecraft 1.20.1).
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
