// Stand-in for the game's EntityDataAccessor (Minecraft 1.20.1): the key of one synced value.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
	private final int id;

	EntityDataAccessor(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "EntityDataAccessor#" + id;
	}
}
