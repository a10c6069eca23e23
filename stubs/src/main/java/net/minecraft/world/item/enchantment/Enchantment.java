// Stand-in for the game's Enchantment (Minecraft 1.20.1).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
