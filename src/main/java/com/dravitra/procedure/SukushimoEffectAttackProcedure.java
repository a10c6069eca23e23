/*
 * Applies the hit effect when a SukushimoEntity damages a living entity. It adds charge to the
 * victim's Thunder counter, which chooseKashimoFusionSkill reads to gate skill 705, and it spawns
 * particles at the victim's mid-height. A larger particle burst and the electric_shock sound mark
 * when Thunder first reaches 5, and every hit while it is at 15 or more.
 */
package com.dravitra.procedure;

import com.dravitra.entity.SukushimoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

public class SukushimoEffectAttackProcedure {
	public static void execute(LevelAccessor world, Entity damagedEntity, Entity sourceEntity) {
		if (damagedEntity == null || sourceEntity == null)
			return;
		if (!(damagedEntity instanceof LivingEntity))
			return;
		if (!(sourceEntity instanceof SukushimoEntity))
			return;

		// Read before the increment so the crossing check below can see whether this hit pushed
		// Thunder past 5.
		double previousThunder = damagedEntity.getPersistentData().m_128459_("Thunder");
		double x = damagedEntity.m_20185_();
		double y = damagedEntity.m_20186_() + damagedEntity.m_20206_() * 0.5D;
		double z = damagedEntity.m_20189_();

		// When the source's cnt5 is nonzero and below 100 the hit is light: one particle and +0.1
		// Thunder. Example: cnt5 of 50 adds 0.1, while cnt5 of 0 or 150 adds 1 with five
		// particles. A negative cnt5 also takes the light path.
		if (sourceEntity.getPersistentData().m_128459_("cnt5") != 0.0D
				&& sourceEntity.getPersistentData().m_128459_("cnt5") < 100.0D) {
			if (world instanceof ServerLevel level) {
				level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get(), x, y,
						z, 1, sourceEntity.m_20205_() * 0.25D, sourceEntity.m_20206_() * 0.25D, sourceEntity.m_20205_() * 0.25D, 0.1D);
			}
			damagedEntity.getPersistentData().m_128347_("Thunder", (damagedEntity.getPersistentData().m_128459_("Thunder") + 0.1D));
		} else {
			if (world instanceof ServerLevel level) {
				level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get(), x, y,
						z, 5, sourceEntity.m_20205_() * 0.25D, sourceEntity.m_20206_() * 0.25D, sourceEntity.m_20205_() * 0.25D, 0.1D);
			}
			damagedEntity.getPersistentData().m_128347_("Thunder", (damagedEntity.getPersistentData().m_128459_("Thunder") + 1));
		}

		// Example: 4.5 going to 5.5 triggers, 5.5 going to 6.5 does not, and from 15 upward every
		// hit triggers.
		if ((previousThunder < 5.0D && damagedEntity.getPersistentData().m_128459_("Thunder") >= 5.0D)
				|| damagedEntity.getPersistentData().m_128459_("Thunder") >= 15.0D) {
			if (world instanceof ServerLevel level) {
				level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get(), x, y,
						z, 10, sourceEntity.m_20205_() * 0.25D, sourceEntity.m_20206_() * 0.25D, sourceEntity.m_20205_() * 0.25D, 0.25D);
			}
			if (world instanceof Level soundLevel) {
				SoundEvent sound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jujutsucraft", "electric_shock"));
				// If the sound is not registered, only the sound is skipped. The particle burst
				// above still happens.
				if (sound != null) {
					if (!soundLevel.m_5776_()) {
						soundLevel.m_5594_(null, BlockPos.m_274561_(x, y, z), sound, SoundSource.NEUTRAL, 0.5F, 1.0F);
					} else {
						soundLevel.m_7785_(x, y, z, sound, SoundSource.NEUTRAL, 0.5F, 1.0F, false);
					}
				}
			}
		}
	}
}
