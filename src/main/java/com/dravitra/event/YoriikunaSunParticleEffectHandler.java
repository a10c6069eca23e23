/*
 * Adds red particles every server tick around slash projectiles, slash entities and both shrine
 * types whose OWNER_UUID resolves to a YoriikunaEntity. The tick loop sends each entity to at most
 * one handler through an else-if chain. Each handler checks ownership first; the two slash
 * handlers then make the m_20331_ call before spawning particles at mid-height, while shrines get
 * four randomly placed bursts per tick within a ring around the entity.
 */
package com.dravitra.event;

import com.dravitra.entity.YoriikunaEntity;

import java.util.UUID;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrine2Entity;
import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.entity.EntitySlashEntity;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * ヨリイクナの斬撃系エンティティに対し、赤いパーティクルを毎ティック追加するハンドラー。
 *
 * 対象:
 * - オーナーがヨリイクナの ProjectileSlashEntity
 * - オーナーがヨリイクナの EntitySlashEntity
 * - オーナーがヨリイクナの EntityMalevolentShrineEntity / EntityMalevolentShrine2Entity
 */
@Mod.EventBusSubscriber(modid = "dravitra", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class YoriikunaSunParticleEffectHandler {

    // 赤色のダストパーティクル
    private static final DustParticleOptions CRIMSON = new DustParticleOptions(new Vector3f(1.0F, 0.3F, 0.3F), 2.0F);

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level))
            return;

        for (Entity entity : level.m_8583_()) {
            // Because of the else-if order, an entity that is a ProjectileSlashEntity is never
            // also handled as an EntitySlashEntity here.
            if (entity instanceof ProjectileSlashEntity) {
                handleProjectileSlash(level, entity);
            } else if (entity instanceof EntitySlashEntity) {
                handleEntitySlash(level, entity);
            } else if (entity instanceof EntityMalevolentShrineEntity || entity instanceof EntityMalevolentShrine2Entity) {
                handleDomainShrine(level, entity);
            }
        }
    }

    private static void handleProjectileSlash(ServerLevel level, Entity slash) {
        if (!isOwnedByYoriikuna(level, slash))
            return;

        if (!slash.m_20147_()) {
            slash.m_20331_(true);
        }

        // 斬撃の中心位置にパーティクル
        double ex = slash.m_20185_();
        // The origin is half of m_20206_ above m_20186_, e.g. 70.0 and 2.0 give 71.0.
        double ey = slash.m_20186_() + slash.m_20206_() * 0.5;
        double ez = slash.m_20189_();

        // 赤いダスト
        level.m_8767_(CRIMSON, ex, ey, ez, 2, 0.1, 0.1, 0.1, 0.0);
        // 周囲に追加パーティクル
        level.m_8767_(ParticleTypes.f_123744_, ex, ey, ez, 2, 0.25, 0.25, 0.25, 0.1);
        // 30% の確率で追加パーティクル
        if (Math.random() < 0.3) {
            // About 30% of ticks add one more particle, an average of 0.3 extra per projectile
            // slash per tick.
            level.m_8767_(ParticleTypes.f_123751_, ex, ey, ez, 1, 0.25, 0.25, 0.25, 0.01);
        }
    }

    /**
     * Same as handleProjectileSlash without the random third particle.
     */
    private static void handleEntitySlash(ServerLevel level, Entity slash) {
        if (!isOwnedByYoriikuna(level, slash))
            return;

        if (!slash.m_20147_()) {
            slash.m_20331_(true);
        }

        double ex = slash.m_20185_();
        double ey = slash.m_20186_() + slash.m_20206_() * 0.5;
        double ez = slash.m_20189_();

        level.m_8767_(CRIMSON, ex, ey, ez, 2, 0.1, 0.1, 0.1, 0.0);
        level.m_8767_(ParticleTypes.f_123744_, ex, ey, ez, 2, 0.25, 0.25, 0.25, 0.1);
    }

    private static void handleDomainShrine(ServerLevel level, Entity shrine) {
        if (!isOwnedByYoriikuna(level, shrine))
            return;

        double halfW = shrine.m_20205_() * 0.5;
        double h = shrine.m_20206_();

        // 領域内のランダムな位置に赤いパーティクル
        for (int i = 0; i < 4; i++) {
            double angle = Math.random() * Math.PI * 2;
            // radius falls between 40% and 100% of halfW; e.g. an m_20205_ of 10.0 gives halfW 5.0
            // and a radius from 2.0 up to 5.0.
            double radius = halfW * (0.4 + Math.random() * 0.6);
            double px = shrine.m_20185_() + Math.cos(angle) * radius;
            // py lies anywhere from m_20186_ up to m_20186_ plus h, so a zero h puts every burst
            // at the base height.
            double py = shrine.m_20186_() + Math.random() * h;
            double pz = shrine.m_20189_() + Math.sin(angle) * radius;

            // Each of the four passes makes two particle calls, eight per shrine per tick.
            level.m_8767_(CRIMSON, px, py, pz, 2, 0.18, 0.18, 0.18, 0.0);
            level.m_8767_(ParticleTypes.f_123744_, px, py, pz, 2, 0.25, 0.25, 0.25, 0.1);
        }
    }

    private static boolean isOwnedByYoriikuna(ServerLevel level, Entity entity) {
        String ownerUuid = entity.getPersistentData().m_128461_("OWNER_UUID");
        if (ownerUuid == null || ownerUuid.isBlank())
            return false;
        try {
            // The string is parsed here with UUID.fromString and handed to level.m_8791_, without
            // GetEntityFromUUIDProcedure, which the Sukushimo handler uses.
            Entity owner = level.m_8791_(UUID.fromString(ownerUuid));
            return owner instanceof YoriikunaEntity;
        } catch (IllegalArgumentException e) {
            // UUID.fromString throws IllegalArgumentException on malformed text; catching it means
            // the entity counts as not owned instead of the exception leaving the tick handler.
            return false;
        }
    }
}
