// Stand-in for the game's ModelPart (Minecraft 1.20.1): nothing is drawn here, so it holds no geometry.
package net.minecraft.client.model.geom;

public class ModelPart {
}
