package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaEntity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

import org.joml.Vector3f;

/**
 * Spawns crimson sun-fire particles on a living entity hit by a Yoriikuna and
 * counts "SunFire" stacks on it. This procedure deals no damage itself.
 */
public class YoriikunaFireEffectProcedure {

    // Crimson dust particle.
    private static final DustParticleOptions CRIMSON =
            new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.3F), 2.0F);

    /**
     * Does nothing unless both entities are non-null, the hit entity is a LivingEntity, the source
     * is a YoriikunaEntity and the world is a ServerLevel.
     */
    public static void execute(LevelAccessor world, Entity damagedEntity, Entity sourceEntity) {
        if (damagedEntity == null || sourceEntity == null) return;
        if (!(damagedEntity instanceof LivingEntity)) return;
        if (!(sourceEntity instanceof YoriikunaEntity)) return;
        if (!(world instanceof ServerLevel level)) return;

        double x = damagedEntity.m_20185_();
        double y = damagedEntity.m_20186_() + damagedEntity.m_20206_() * 0.5;
        double z = damagedEntity.m_20189_();
        double spreadXZ = sourceEntity.m_20205_() * 0.25;
        double spreadY  = sourceEntity.m_20206_() * 0.25;

        // Fewer particles while the source's cnt5 counter is running (1..99).
        double cnt5 = sourceEntity.getPersistentData().m_128459_("cnt5");
        // A cnt5 of 0, or of 100 and above, takes the full branch; the reduced one needs 0 < cnt5
        // < 100.
        if (cnt5 != 0 && cnt5 < 100) {
            level.m_8767_(CRIMSON, x, y, z, 2, 0.10, 0.10, 0.10, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, x, y, z, 2, 0.25, 0.25, 0.25, 0.1);
        } else {
            level.m_8767_(CRIMSON, x, y, z, 5, 0.10, 0.10, 0.10, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, x, y, z, 5, 0.25, 0.25, 0.25, 0.1);
            level.m_8767_(ParticleTypes.f_123751_, x, y, z, 2, 0.50, 0.50, 0.50, 0.01);
        }

        // Add a SunFire stack; burst when the stacks reach 5, and on every hit from 15 on.
        double prev = damagedEntity.getPersistentData().m_128459_("SunFire");
        damagedEntity.getPersistentData().m_128347_("SunFire", prev + 1);
        // prev is read before the write, so the first test is true only on the hit that moves the
        // count from 4 to 5. Counts 5 to 14 add no burst, and from 15 on every hit bursts. Stacks
        // never go down here.
        if ((prev < 5 && damagedEntity.getPersistentData().m_128459_("SunFire") >= 5)
                || damagedEntity.getPersistentData().m_128459_("SunFire") >= 15) {
            // Spread scales with the source size: spreadXZ * 2 is half its m_20205_, so 0.6 gives
            // 0.3.
            level.m_8767_(CRIMSON, x, y, z, 10, spreadXZ * 2, spreadY * 2, spreadXZ * 2, 0);
            level.m_8767_(ParticleTypes.f_123744_, x, y, z, 12, spreadXZ * 2, spreadY * 2, spreadXZ * 2, 0.12);
            level.m_8767_(ParticleTypes.f_123751_, x, y, z, 6, spreadXZ * 2, spreadY * 2, spreadXZ * 2, 0.01);
        }
    }
}
