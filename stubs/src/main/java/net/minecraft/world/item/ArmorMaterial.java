// Stand-in for the game's ArmorMaterial (Minecraft 1.20.1).
package net.minecraft.world.item;

public interface ArmorMaterial {
}
