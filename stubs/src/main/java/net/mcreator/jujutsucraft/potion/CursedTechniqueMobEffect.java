// Stand-in for the jujutsucraft mod's cursed technique effect. DraviTra's skill procedures give it
// for ever and its AIs decide only while "skill" is 0, so a technique runs for TECHNIQUE_TICKS ticks;
// then this effect's tick sets "skill" back to 0 and removes the effect.
package net.mcreator.jujutsucraft.potion;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

public class CursedTechniqueMobEffect extends MobEffect {
	public static final int TECHNIQUE_TICKS = 20;

	@Override
	public boolean m_6584_(int duration, int amplifier) {
		return Integer.MAX_VALUE - duration >= TECHNIQUE_TICKS;
	}

	@Override
	public void m_6742_(LivingEntity entity, int amplifier) {
		entity.getPersistentData().m_128347_("skill", 0);
		entity.m_21195_(this);
	}
}
