// Stand-in for the game's MobEffect (Minecraft 1.20.1). A plain effect does nothing on its ticks.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
	/** applyEffectTick */
	public void m_6742_(LivingEntity entity, int amplifier) {
	}

	/** isDurationEffectTick: whether m_6742_ runs with this much of the effect left */
	public boolean m_6584_(int duration, int amplifier) {
		return false;
	}
}
