// Stand-in for the game's Mth (Minecraft 1.20.1).
package net.minecraft.util;

public class Mth {
	/** atan2(y, x) */
	public static double m_14136_(double y, double x) {
		return Math.atan2(y, x);
	}
}
