// Stand-in for the game's SynchedEntityData (Minecraft 1.20.1): an entity's synced values. As in
// the game, a key must be defined before it is read or set, and only a set that changes a value
// marks it to be sent to the clients.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
	private static int nextId;
	private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();
	private final Map<EntityDataAccessor<?>, Object> defaults = new HashMap<>();
	private final Set<EntityDataAccessor<?>> dirty = new LinkedHashSet<>();

	/** defineId(owner class, serializer) */
	public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
		return new EntityDataAccessor<>(nextId++);
	}

	/** define */
	public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
		if (values.containsKey(key))
			throw new IllegalArgumentException("Duplicate id value for " + key);
		values.put(key, value);
		defaults.put(key, value);
	}

	/** get */
	@SuppressWarnings("unchecked")
	public <T> T m_135370_(EntityDataAccessor<T> key) {
		if (!values.containsKey(key))
			throw new IllegalArgumentException("Unknown data " + key);
		return (T) values.get(key);
	}

	/** set */
	public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
		if (!Objects.equals(m_135370_(key), value)) {
			values.put(key, value);
			dirty.add(key);
		}
	}

	/** packDirty: the values changed since the last call, sent to the tracking clients; null if none */
	public List<DataValue<?>> m_135378_() {
		List<DataValue<?>> changed = pack(dirty);
		dirty.clear();
		return changed;
	}

	/** getNonDefaultValues: what a client that starts tracking the entity is sent; null if none */
	public List<DataValue<?>> m_252804_() {
		Set<EntityDataAccessor<?>> keys = new LinkedHashSet<>(values.keySet());
		keys.removeIf(key -> Objects.equals(values.get(key), defaults.get(key)));
		return pack(keys);
	}

	/** assignValues: a client takes the values the server sent */
	public void m_135356_(List<DataValue<?>> sent) {
		for (DataValue<?> value : sent)
			values.put(value.key(), value.value());
	}

	private List<DataValue<?>> pack(Set<EntityDataAccessor<?>> keys) {
		List<DataValue<?>> packed = new ArrayList<>();
		for (EntityDataAccessor<?> key : keys)
			packed.add(value(key));
		return packed.isEmpty() ? null : packed;
	}

	private <T> DataValue<T> value(EntityDataAccessor<T> key) {
		return new DataValue<>(key, m_135370_(key));
	}

	public record DataValue<T>(EntityDataAccessor<T> key, T value) {
	}
}
