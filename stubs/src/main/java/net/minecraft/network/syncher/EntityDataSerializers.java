// Stand-in for the game's EntityDataSerializers (Minecraft 1.20.1).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
	/** BOOLEAN */
	public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() {
	};
	/** STRING */
	public static final EntityDataSerializer<String> f_135030_ = new EntityDataSerializer<>() {
	};
}
