/*
 * Per-tick upkeep for the mob: it records a phase from the health ratio and reapplies long-lived
 * effects. It then counts each cooldown and delay key down by one and shortens the skill window.
 * Last, it hands control to SugojoAIProcedure unless m_21224_() is true. Because counting down
 * runs before the AI reads the keys, a cooldown of 60 set during one call becomes usable 60 calls
 * later.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class SugojoOnEntityTickUpdateProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_())
            return;
        if (!(entity instanceof LivingEntity living))
            return;

        int phase = resolvePhase(living);
        entity.getPersistentData().m_128405_("dravitra_phase", phase);
        entity.getPersistentData().m_128379_("dravitra_phase_two", phase >= 2);
        maintainPermanentEffects(living);

        dec(entity, "cd_blue");
        dec(entity, "cd_red");
        dec(entity, "cd_blue_punch");
        dec(entity, "cd_purple");
        dec(entity, "cd_summon");
        dec(entity, "cd_mini_uzumaki");
        dec(entity, "cd_uzumaki");
        dec(entity, "cd_rct");
        dec(entity, "dravitra_ai_delay");
        tickSkillWindow(entity);

        // The countdowns above run before this check, so they advance even when the AI step is
        // skipped.
        if (living.m_21224_())
            return;
        SugojoAIProcedure.execute(world, x, y, z, entity);
    }

    private static int resolvePhase(LivingEntity living) {
        // A max of zero or below gives a ratio of 1.0, which means phase 1; 40 of 100 gives 0.4
        // and phase 2, and exactly 0.50 also counts as phase 2.
        double hpRatio = living.m_21233_() > 0.0F ? living.m_21223_() / living.m_21233_() : 1.0D;
        return hpRatio <= 0.50D ? 2 : 1;
    }

    private static void maintainPermanentEffects(LivingEntity living) {
        MobEffect sixEyes = JujutsucraftModMobEffects.SIX_EYES.get();
        ensureEffect(living, sixEyes, Integer.MAX_VALUE, 4);
        ensureEffect(living, MobEffects.f_19600_, Integer.MAX_VALUE, 29);
        ensureEffect(living, MobEffects.f_19606_, Integer.MAX_VALUE, 3);
        living.getPersistentData().m_128347_("KnockbackFix", 1D);
    }

    private static void tickSkillWindow(Entity entity) {
        double skillTicks = entity.getPersistentData().m_128459_("dravitra_skill_ticks");
        // Math.max clamps fractional values, so 0.5 becomes 0 and not -0.5.
        if (skillTicks > 0)
            entity.getPersistentData().m_128347_("dravitra_skill_ticks", Math.max(0, skillTicks - 1));
    }

    /**
     * An effect is re-added only when it is missing, has another amplifier or has under 2 ticks
     * left, so a new instance is not made on every tick.
     */
    private static void ensureEffect(LivingEntity living, MobEffect effect, int duration, int amplifier) {
        MobEffectInstance current = living.m_21124_(effect);
        if (current == null || current.m_19564_() != amplifier || current.m_19557_() < 2)
            living.m_7292_(new MobEffectInstance(effect, duration, amplifier, false, false));
    }

    /**
     * Only positive values are decreased, so this never pushes a key below 0.
     */
    private static void dec(Entity entity, String key) {
        int current = entity.getPersistentData().m_128451_(key);
        if (current > 0)
            entity.getPersistentData().m_128405_(key, current - 1);
    }
}
