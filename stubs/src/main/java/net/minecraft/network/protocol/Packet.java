// Stand-in for the game's Packet (Minecraft 1.20.1): there is no network here.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
