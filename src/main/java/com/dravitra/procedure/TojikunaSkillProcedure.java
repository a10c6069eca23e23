/*
 * Runs one Sukuna-style skill for a living entity on the server. It first halts a mob's movement
 * and drops any domain amplification effect, then picks a case by skill id. Each case checks a
 * cooldown key in persistent data, plays an animation, writes the cooldown and the "skill" value,
 * applies effects and calls CursedTechniqueSukunaProcedure. A successful cast ends by writing
 * dravitra_skill_ticks and dravitra_ai_delay (the delay key is also read by YoriikunaAIProcedure)
 * and by updating a same-skill streak. The class keeps no fields; all shared state lives in the
 * entity's persistent data.
 */
package com.dravitra.procedure;

import com.dravitra.entity.TojikunaEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueSukunaProcedure;
import net.mcreator.jujutsucraft.procedures.ReturnShadowProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class TojikunaSkillProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {
        // Returns early for a null entity or a client-side level, and the next check lets only
        // living entities through.
        if (entity == null || world.m_5776_()) return;
        if (!(entity instanceof LivingEntity living)) return;

        // Both steps run before any cooldown check, so a refused cast still stops a mob's
        // navigation and still clears its domain amplification.
        stopMobBeforeCast(entity);
        clearDomainAmplification(living);

        switch (skillId) {
            // Each case follows the same order: check the cooldown, animate, store the cooldown,
            // set "skill" and the effects, run the shared technique, then lock the AI window and
            // record the use.
            case 105 -> { // Heavy Sukuna 1: Dismantle
                // A skill is refused while its cooldown key holds a positive value; a missing key
                // reads as 0 and counts as ready.
                if (getCd(entity, "cd_dismantle") > 0) return;
                setAnimation(entity, "sword_to_right");
                setCd(entity, "cd_dismantle", 50);
                setHeavySukunaSkill(entity, living, 105, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                // Stores 12 as dravitra_skill_ticks and 4 as dravitra_ai_delay; Cleave uses 18 and
                // 6, Fire Arrow 46 and 12, the combos 24 and 5, and the domain 40 and 10.
                lockSkillWindow(entity, 12, 4);
                markSkillUsed(entity, 105);
            }

            case 106 -> { // Heavy Sukuna 2: Cleave
                if (getCd(entity, "cd_cleave") > 0) return;
                setAnimation(entity, "sword_to_left");
                setCd(entity, "cd_cleave", 100);
                setHeavySukunaSkill(entity, living, 106, 100);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 18, 6);
                markSkillUsed(entity, 106);
            }

            case 107 -> { // Fire Arrow
                if (getCd(entity, "cd_fire_arrow") > 0) return;
                setAnimation(entity, "open");
                // Empties both hands and asks for them back after at least 115 ticks through
                // dravitra_restore_combat_items_ticks.
                hideCombatItems(entity, 115);
                setCd(entity, "cd_fire_arrow", 250);
                setHeavySukunaSkill(entity, living, 107, 250);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 46, 12);
                markSkillUsed(entity, 107);
            }

            // The combo number is skillId minus 110, so 112 gives cd_combo2 and animation combo2;
            // all three combos use a cooldown of 50 and the combat cooldown effect.
            case 111, 112, 113 -> { // Combat Sukuna 1-3
                if (getCd(entity, "cd_combo" + (skillId - 110)) > 0) return;
                setAnimation(entity, "combo" + (skillId - 110));
                setCd(entity, "cd_combo" + (skillId - 110), 50);
                setCombatSukunaSkill(entity, living, skillId, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, skillId);
            }

            // No cooldown key is checked here, so this case always proceeds once reached.
            case 120 -> { // Domain Expansion
                setAnimation(entity, "domain_expansion1");
                hideCombatItems(entity, 120);
                // Without brain damage at amplifier 1 or higher, "skill" is briefly set to 1 and
                // ReturnShadowProcedure runs first; "skill" is then overwritten with 120 in both
                // cases.
                if (!hasBrainDamageLevel2OrMore(living)) {
                    entity.getPersistentData().m_128347_("skill", 1);
                    ReturnShadowProcedure.execute(world, x, y, z, entity);
                }
                entity.getPersistentData().m_128347_("skill", 120);
                MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
                MobEffect cursed = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
                // The cooldown effect lasts 20 ticks, while the cursed technique effect gets
                // Integer.MAX_VALUE ticks; both are at amplifier 0 and hidden.
                living.m_7292_(new MobEffectInstance(cooldown, 20, 0, false, false));
                living.m_7292_(new MobEffectInstance(cursed, Integer.MAX_VALUE, 0, false, false));
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 40, 10);
                markSkillUsed(entity, 120);
            }
        }
    }

    /**
     * Entities that are not a Mob are left unchanged.
     */
    private static void stopMobBeforeCast(Entity entity) {
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
        }
    }

    private static void clearDomainAmplification(LivingEntity living) {
        MobEffect amp = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
        if (living.m_21023_(amp)) {
            living.m_21195_(amp);
        }
    }

    /**
     * YoriikunaAIProcedure skips its decisions while dravitra_ai_delay is positive.
     */
    private static void lockSkillWindow(Entity entity, double skillTicks, int aiDelay) {
        entity.getPersistentData().m_128347_("dravitra_skill_ticks", skillTicks);
        entity.getPersistentData().m_128405_("dravitra_ai_delay", aiDelay);
    }

    private static void setAnimation(Entity entity, String animationName) {
        if (entity instanceof TojikunaEntity tojikuna) {
            tojikuna.setAnimation(animationName);
        }
    }

    /**
     * Amplifiers count from 0, so a value of 1 or more means level II or higher; an amplifier of 0
     * returns false.
     */
    private static boolean hasBrainDamageLevel2OrMore(LivingEntity living) {
        MobEffect brain = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
        if (!living.m_21023_(brain)) return false;
        return living.m_21124_(brain) != null && living.m_21124_(brain).m_19564_() >= 1;
    }

    /**
     * setCombatSukunaSkill below differs from this method only in giving the combat cooldown
     * effect instead of the regular one.
     */
    private static void setHeavySukunaSkill(Entity entity, LivingEntity living, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);
        MobEffect cursed = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownEffect = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
        living.m_7292_(new MobEffectInstance(cursed, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cooldownEffect, cooldown, 0, false, false));
    }

    private static void setCombatSukunaSkill(Entity entity, LivingEntity living, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);
        MobEffect cursed = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownCombat = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();
        living.m_7292_(new MobEffectInstance(cursed, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cooldownCombat, cooldown, 0, false, false));
    }

    private static void hideCombatItems(Entity entity, int restoreTicks) {
        if (!(entity instanceof LivingEntity living)) return;
        living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
        living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
        // Keeps the larger of the pending restore time and the new one: with 200 pending and 115
        // requested, 200 stays; with nothing pending, 115 is written.
        entity.getPersistentData().m_128405_(
                "dravitra_restore_combat_items_ticks",
                Math.max(entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks"), restoreTicks)
        );
    }

    /**
     * Tracks a streak: casting 105 twice gives a count of 2, and a following 106 resets it to 1. A
     * first cast compares against 0 and starts at 1.
     */
    private static void markSkillUsed(Entity entity, int skillId) {
        int lastSkill = entity.getPersistentData().m_128451_("dravitra_last_skill");
        if (lastSkill == skillId) {
            entity.getPersistentData().m_128405_("dravitra_same_skill_count",
                    entity.getPersistentData().m_128451_("dravitra_same_skill_count") + 1);
        } else {
            entity.getPersistentData().m_128405_("dravitra_same_skill_count", 1);
        }
        entity.getPersistentData().m_128405_("dravitra_last_skill", skillId);
    }

    /**
     * Cooldowns are stored and read as ints under the given key.
     */
    private static int getCd(Entity entity, String key) {
        return entity.getPersistentData().m_128451_(key);
    }

    private static void setCd(Entity entity, String key, int value) {
        entity.getPersistentData().m_128405_(key, value);
    }
}
