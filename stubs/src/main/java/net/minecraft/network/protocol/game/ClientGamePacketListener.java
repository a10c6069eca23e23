// Stand-in for the game's ClientGamePacketListener (Minecraft 1.20.1): there is no network here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
