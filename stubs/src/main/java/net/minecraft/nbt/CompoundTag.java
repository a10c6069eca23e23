// Stand-in for the game's CompoundTag (Minecraft 1.20.1): named values. As in the game, a missing
// key reads as 0, false or "", and a number reads as any other number type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> values = new LinkedHashMap<>();

	/** getDouble */
	public double m_128459_(String key) {
		return values.get(key) instanceof Number number ? number.doubleValue() : 0.0D;
	}

	/** putDouble */
	public void m_128347_(String key, double value) {
		values.put(key, value);
	}

	/** getInt */
	public int m_128451_(String key) {
		return values.get(key) instanceof Number number ? number.intValue() : 0;
	}

	/** putInt */
	public void m_128405_(String key, int value) {
		values.put(key, value);
	}

	/** getBoolean */
	public boolean m_128471_(String key) {
		return m_128451_(key) != 0;
	}

	/** putBoolean, stored as a byte like the game does */
	public void m_128379_(String key, boolean value) {
		values.put(key, (byte) (value ? 1 : 0));
	}

	/** getString */
	public String m_128461_(String key) {
		return values.get(key) instanceof String string ? string : "";
	}

	/** putString */
	public void m_128359_(String key, String value) {
		values.put(key, value);
	}

	/** contains */
	public boolean m_128441_(String key) {
		return values.containsKey(key);
	}

	public void put(String key, CompoundTag value) {
		values.put(key, value);
	}

	public CompoundTag getCompound(String key) {
		return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		values.forEach((key, value) -> copy.values.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
		return copy;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
