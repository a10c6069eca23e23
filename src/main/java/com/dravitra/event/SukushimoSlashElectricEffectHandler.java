/*
 * Runs at the end of each server-side level tick and passes every entity in the level to four
 * handlers in turn, each of which returns at once unless the entity has its type. The slash,
 * entity-slash and flame-arrow handlers resolve an owner from the OWNER_UUID string in persistent
 * data and act only when that owner is a SukushimoEntity. They use the purple thunder particle
 * when the owner has MYTHICAL_BEAST_AMBER_EFFECT and the blue mini one otherwise. Both shrine
 * types get extra purple flame or thunder particles, but only when the owner has that effect. No
 * state is kept between ticks.
 */
package com.dravitra.event;

import com.dravitra.entity.SukushimoEntity;
import com.dravitra.entity.SukushimoFlameArrowEntity;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrine2Entity;
import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.entity.EntitySlashEntity;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModParticleTypes;
import net.mcreator.jujutsucraft.procedures.GetEntityFromUUIDProcedure;
import net.mcreator.jujutsucraft.procedures.ParticleGeneratorCircleProcedure;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "dravitra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SukushimoSlashElectricEffectHandler {

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on a ServerLevel gets past this check, so the body runs once per
        // level per tick and never for a client level; the pattern binding supplies the
        // ServerLevel the particle calls need.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
            return;

        // Every entity goes to all four handlers with no else, since each one filters by type
        // itself and returns early on a mismatch.
        for (Entity entity : level.m_8583_()) {
            handleProjectileSlash(level, entity);
            handleEntitySlash(level, entity);
            handleSukushimoFlameArrow(level, entity);
            handleMalevolentShrineVisual(level, entity);
        }
    }

    // --- スクシモの斬撃: 無敵化 + 雷パーティクル ---

    private static void handleProjectileSlash(ServerLevel level, Entity entity) {
        if (!(entity instanceof ProjectileSlashEntity slash)) return;
        Entity owner = getOwner(level, slash);
        if (!(owner instanceof SukushimoEntity sukushimo)) return;

        // 斬撃を無敵化する
        if (!slash.m_20147_()) {
            // m_20331_(true) is called only while m_20147_() is false, so once it reports true the
            // call is skipped on later ticks.
            slash.m_20331_(true);
        }

        // 斬撃の位置に電光パーティクル
        SimpleParticleType particle = hasAmber(sukushimo)
                ? JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get()
                : JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get();

        // The y value adds half of m_20206_ to m_20186_, e.g. 64.0 and 1.0 give 64.5, and the
        // slash handlers both pass 2, 0.1, 0.1, 0.1, 0.02 after the position.
        level.m_8767_(particle,
                slash.m_20185_(),
                slash.m_20186_() + slash.m_20206_() * 0.5,
                slash.m_20189_(),
                2, 0.1, 0.1, 0.1, 0.02);
    }

    /**
     * Repeats the steps of handleProjectileSlash for EntitySlashEntity with identical particle
     * arguments, so a change to one is not carried over to the other.
     */
    private static void handleEntitySlash(ServerLevel level, Entity entity) {
        if (!(entity instanceof EntitySlashEntity slash)) return;
        Entity owner = getOwner(level, slash);
        if (!(owner instanceof SukushimoEntity sukushimo)) return;

        // 斬撃を無敵化する
        if (!slash.m_20147_()) {
            slash.m_20331_(true);
        }

        // 周囲に電光スパーク
        SimpleParticleType particle = hasAmber(sukushimo)
                ? JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get()
                : JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get();

        level.m_8767_(particle,
                slash.m_20185_(),
                slash.m_20186_() + slash.m_20206_() * 0.5,
                slash.m_20189_(),
                2, 0.1, 0.1, 0.1, 0.02);
    }

    // --- 蒼い炎の矢（SukushimoFlameArrowEntity）に電光パーティクル追加 ---

    private static void handleSukushimoFlameArrow(ServerLevel level, Entity entity) {
        if (!(entity instanceof SukushimoFlameArrowEntity flameArrow)) return;
        Entity owner = getOwner(level, flameArrow);
        if (!(owner instanceof SukushimoEntity sukushimo)) return;

        // 飛翔中の炎の矢に電光パーティクルを追加
        // hasAmber が true の場合は amber 用の紫電パーティクルを使用する
        SimpleParticleType particle = hasAmber(sukushimo)
                ? JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get()
                : JujutsucraftModParticleTypes.PARTICLE_THUNDER_BLUE_MINI.get();

        // Flame arrows skip the m_20331_ call that slashes get and only emit particles, with 4
        // instead of 2 and the smaller values 0.08 and 0.015.
        level.m_8767_(particle,
                flameArrow.m_20185_(),
                flameArrow.m_20186_() + flameArrow.m_20206_() * 0.5,
                flameArrow.m_20189_(),
                4, 0.08, 0.08, 0.08, 0.015);
    }

    // --- 伏魔御厨子の紫炎・紫電パーティクル ---
    // オーナーのスクシモが amber 効果を持つ場合のみ生成

    private static void handleMalevolentShrineVisual(ServerLevel level, Entity entity) {
        boolean isShrine1 = (entity instanceof EntityMalevolentShrineEntity);
        boolean isShrine2 = (entity instanceof EntityMalevolentShrine2Entity);
        // Anything that is neither shrine type returns here, before any owner lookup.
        if (!isShrine1 && !isShrine2) return;

        Entity owner = getOwner(level, entity);
        // amber 効果が無い場合は紫電エフェクトを出さない
        if (!(owner instanceof SukushimoEntity sukushimo)) return;
        // Unlike the other handlers, a shrine falls back to nothing at all without the amber
        // effect instead of to the blue particle.
        if (!hasAmber(sukushimo)) return;

        // range is m_20205_ floored at 1.0, so a zero or tiny value still scales the circle; e.g.
        // 6.0 turns the scaled arguments into 18.0, 6.0, 12.0 and 5.1.
        double range = Math.max(1.0, entity.m_20205_());
        // The upper y bound is m_20186_ plus a random amount below range + 1.0, and the particle
        // id is drawn again each tick: flame with 75% chance, thunder otherwise.
        ParticleGeneratorCircleProcedure.execute(level,
                3.0 * range, 90.0, 1.0 * range, 2.0 * range, 0.85 * range,
                entity.m_20185_(), entity.m_20185_(), entity.m_20186_(), entity.m_20186_() + Math.random() * (range + 1.0), 0.0,
                entity.m_20189_(), entity.m_20189_(),
                Math.random() < 0.75 ? "jujutsucraft:particle_flame_purple" : "jujutsucraft:particle_thunder_purple");

        // These spread values scale from the entity's own m_20205_ and m_20206_ rather than range,
        // so a zero m_20205_ gives zero spread on x and z even though range was floored.
        level.m_8767_(JujutsucraftModParticleTypes.PARTICLE_THUNDER_PURPLE.get(),
                entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.6,
                entity.m_20189_(),
                3, entity.m_20205_() * 0.25, entity.m_20206_() * 0.25, entity.m_20205_() * 0.25, 0.03);
    }

    // --- ユーティリティ ---

    private static Entity getOwner(ServerLevel level, Entity entity) {
        // A null or blank OWNER_UUID returns null, which fails every instanceof check in the
        // callers, so they return without effect.
        String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid == null || ownerUuid.isBlank()) return null;
        // Turning the string into an entity is left to GetEntityFromUUIDProcedure, so its handling
        // of malformed text decides what happens here.
        return GetEntityFromUUIDProcedure.execute(level, ownerUuid);
    }

    private static boolean hasAmber(Entity entity) {
        if (entity instanceof LivingEntity livingEntity) {
            // Only a LivingEntity is checked for the effect; any other owner, including null,
            // counts as having no amber.
            MobEffect amber = JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get();
            return livingEntity.m_21023_(amber);
        }
        return false;
    }
}
