// Stand-in for the game's DamageType (Minecraft 1.20.1).
package net.minecraft.world.damagesource;

public class DamageType {
}
