/*
 * Runs every server tick for a living entity. It applies one-time Ten Shadows values, keeps three
 * permanent effects at fixed amplifiers, runs the summon procedure matching the current skill
 * code, recomputes GojoNoUseInfinity from nearby Sukuna entities, and then hands control to
 * MegojoAIProcedure unless the entity is dying. The order matters because the AI reads the
 * TenShadowsTechnique values and the flag written earlier in the same tick.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.entity.SukunaPerfectEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueFushiguroProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MegojoOnEntityTickUpdateProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_()) return;
        if (!(entity instanceof LivingEntity living)) return;

        // One-time Ten Shadows setup, then keep the permanent effects applied.
        initializeTenShadows(entity);
        maintainGojoAndMeguStats(living);

        // skill is stored as a double and rounded. Codes 607 to 615 each run one summon procedure,
        // 617 and 618 (the Agito and Mahoraga codes the AI picks) share
        // CursedTechniqueFushiguroProcedure, and any other value runs nothing here.
        int skill = (int) Math.round(entity.getPersistentData().m_128459_("skill"));
        switch (skill) {
            case 607 -> MegojoSummonDivineDogTotalityProcedure.execute(world, x, y, z, entity);
            case 608 -> MegojoSummonNueProcedure.execute(world, x, y, z, entity);
            case 609 -> MegojoSummonGreatSerpentProcedure.execute(world, x, y, z, entity);
            case 610 -> MegojoSummonToadProcedure.execute(world, x, y, z, entity);
            case 611 -> MegojoSummonMaxElephantProcedure.execute(world, x, y, z, entity);
            case 612 -> MegojoSummonRabbitEscapeProcedure.execute(world, x, y, z, entity);
            case 613 -> MegojoSummonRoundDeerProcedure.execute(world, x, y, z, entity);
            case 614 -> MegojoSummonPiercingOxProcedure.execute(world, x, y, z, entity);
            case 615 -> MegojoSummonTigerFuneralProcedure.execute(world, x, y, z, entity);
            case 617, 618 -> CursedTechniqueFushiguroProcedure.execute(world, x, y, z, entity);
        }

        maintainDecisiveState(world, x, y, z, entity);

        if (!living.m_21224_()) {
            MegojoAIProcedure.execute(world, x, y, z, entity);
        }
    }

    /**
     * flag_start makes this run once per entity's data. Keys 4 to 10 start at 1, and then key 5 is
     * overwritten with -2. Key 1 at -2 makes 607 selectable, key 14 at 1 allows Mahoraga, and keys
     * 9 and 11 at 1 keep Agito unavailable.
     */
    private static void initializeTenShadows(Entity entity) {
        if (entity.getPersistentData().m_128471_("flag_start")) return;
        entity.getPersistentData().m_128379_("flag_start", true);

        for (int i = 4; i <= 10; i++) {
            entity.getPersistentData().m_128347_("TenShadowsTechnique" + i, 1);
        }

        entity.getPersistentData().m_128347_("TenShadowsTechnique1", -2);
        entity.getPersistentData().m_128347_("TenShadowsTechnique5", -2);
        entity.getPersistentData().m_128347_("TenShadowsTechnique11", 1);
        entity.getPersistentData().m_128347_("TenShadowsTechnique13", 0);
        entity.getPersistentData().m_128347_("TenShadowsTechnique14", 1);
        entity.getPersistentData().m_128379_("flag_agito", false);
        entity.getPersistentData().m_128379_("flag_mahoraga", false);
        entity.getPersistentData().m_128347_("HasWeapon1", 0);
    }

    private static void maintainGojoAndMeguStats(LivingEntity living) {
        ensureEffect(living, MobEffects.f_19600_, Integer.MAX_VALUE, 32);
        ensureEffect(living, MobEffects.f_19606_, Integer.MAX_VALUE, 3);
        ensureEffect(living, JujutsucraftModMobEffects.SIX_EYES.get(), Integer.MAX_VALUE, 4);
        living.getPersistentData().m_128347_("KnockbackFix", 1);
    }

    /**
     * A world that is not a Level leaves the flag unchanged. AABB.ofSize takes full widths, so the
     * boxes reach 32 and 128 blocks each way. Example: a SukunaFushiguroEntity 50 blocks away sets
     * the flag, while one 20 blocks away, or any SukunaPerfectEntity that close, clears it.
     */
    private static void maintainDecisiveState(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(world instanceof Level level)) return;
        boolean hasCloseSukunaFushiguro = !level.m_6443_(SukunaFushiguroEntity.class,
                AABB.m_165882_(new Vec3(x, y, z), 64, 64, 64), e -> true).isEmpty();
        boolean hasCloseSukunaPerfect = !level.m_6443_(SukunaPerfectEntity.class,
                AABB.m_165882_(new Vec3(x, y, z), 64, 64, 64), e -> true).isEmpty();
        boolean hasFarSukunaFushiguro = !level.m_6443_(SukunaFushiguroEntity.class,
                AABB.m_165882_(new Vec3(x, y, z), 256, 256, 256), e -> true).isEmpty();
        entity.getPersistentData().m_128379_("GojoNoUseInfinity",
                !hasCloseSukunaFushiguro && !hasCloseSukunaPerfect && hasFarSukunaFushiguro);
    }

    /**
     * The effect is reapplied only when it is missing, has a different amplifier or has under 2
     * ticks left. Otherwise the running instance is kept, so the effect is not replaced every
     * tick.
     */
    private static void ensureEffect(LivingEntity living, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance current = living.m_21124_(effect);
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() < 2) {
            living.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false));
        }
    }
}
