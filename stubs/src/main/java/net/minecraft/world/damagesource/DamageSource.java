// Stand-in for the game's DamageSource (Minecraft 1.20.1): a damage type, the entity that dealt
// the damage directly and the one that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
	private final ResourceKey<DamageType> type;
	private final Entity directEntity;
	private final Entity causingEntity;

	public DamageSource(ResourceKey<DamageType> type, Entity directEntity, Entity causingEntity) {
		this.type = type;
		this.directEntity = directEntity;
		this.causingEntity = causingEntity;
	}

	/** getEntity: the attacker */
	public Entity m_7639_() {
		return causingEntity;
	}

	/** getDirectEntity */
	public Entity m_7640_() {
		return directEntity;
	}

	/** is(damage type key) */
	public boolean m_276093_(ResourceKey<DamageType> key) {
		return type.equals(key);
	}
}
