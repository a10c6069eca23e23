/*
 * Holds a deferred register for one addon particle type, sukushimo_flame_blue, built as a
 * SimpleParticleType with true passed to its constructor; like any DeferredRegister, it takes
 * effect only once it is registered to an event bus.
 */
package com.dravitra.init;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * アドオン固有のパーティクルを登録するクラス
 */
public class DraviTraParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "dravitra");

    // スクシモの蒼い炎パーティクル
    public static final RegistryObject<SimpleParticleType> SUKUSHIMO_FLAME_BLUE =
            PARTICLES.register("sukushimo_flame_blue", () -> new SimpleParticleType(true));

    /**
     * The private constructor stops this holder of static fields from being instantiated.
     */
    private DraviTraParticles() {}
}
