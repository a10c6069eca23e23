// Stand-in for the game's EntityDataSerializer (Minecraft 1.20.1): the type of a synced value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
