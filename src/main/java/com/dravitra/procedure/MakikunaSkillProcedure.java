/*
 * Runs one numbered skill for a living entity. Each call first halts a mob's current navigation
 * and strips domain amplification. A switch branch then plays an animation, checks and writes a
 * per-skill cooldown key, sets the "skill" value and two effects, and runs the shared Sukuna
 * technique procedure. Finally it records a skill window, an AI delay and a repeat count in the
 * entity's persistent data. All state passes through that data tag and the entity's effects, and
 * every value is written before the shared procedure runs.
 */
package com.dravitra.procedure;

import com.dravitra.entity.MakikunaEntity;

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

public class MakikunaSkillProcedure {

    /**
     * Silently returns for a null entity, for a non-living entity or when the world check is true.
     * An unlisted skillId still halts the mob and clears domain amplification, then does nothing
     * else.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {
        if (entity == null || world.m_5776_()) {
            return;
        }

        if (!(entity instanceof LivingEntity livingEntity)) {
            return;
        }

        // These run before any cooldown check, so a cast rejected for cooldown has still stopped
        // the mob and removed its domain amplification.
        stopMobBeforeCast(entity);
        clearDomainAmplification(livingEntity);

        switch (skillId) {

            // cd_combo1 - cooldownTimeCombat
            case 111 -> {
                // Any positive stored value rejects the cast. This class sets the key to 50 and
                // never lowers it, so reopening the skill depends on code outside this class.
                if (getCd(entity, "cd_combo1") > 0) return;
                setAnimation(entity, "combo1");
                setCd(entity, "cd_combo1", 50);
                setCombatSukunaSkill(entity, livingEntity, 111, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                // The three combo skills share identical numbers and differ only in their cooldown
                // key, animation and id.
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 111);
            }

            // cd_combo2 - cooldownTimeCombat
            case 112 -> {
                if (getCd(entity, "cd_combo2") > 0) return;
                setAnimation(entity, "combo2");
                setCd(entity, "cd_combo2", 50);
                setCombatSukunaSkill(entity, livingEntity, 112, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 112);
            }

            // cd_combo3 - cooldownTimeCombat
            case 113 -> {
                if (getCd(entity, "cd_combo3") > 0) return;
                setAnimation(entity, "combo3");
                setCd(entity, "cd_combo3", 50);
                setCombatSukunaSkill(entity, livingEntity, 113, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 113);
            }

            // cd_dismantle - cooldownTime
            case 105 -> {
                if (getCd(entity, "cd_dismantle") > 0) return;
                setAnimation(entity, "sword_to_right");
                setCd(entity, "cd_dismantle", 50);
                // The heavy skills pair each cooldown key value with a cooldown effect of the same
                // length, for example 50 here and 250 for the fire arrow.
                setHeavySukunaSkill(entity, livingEntity, 105, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 12, 4);
                markSkillUsed(entity, 105);
            }

            // cd_cleave - cooldownTime
            case 106 -> {
                if (getCd(entity, "cd_cleave") > 0) return;
                setAnimation(entity, "sword_to_left");
                setCd(entity, "cd_cleave", 100);
                setHeavySukunaSkill(entity, livingEntity, 106, 100);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 18, 6);
                markSkillUsed(entity, 106);
            }

            // cd_fire_arrow - cooldownTime
            case 107 -> {
                if (getCd(entity, "cd_fire_arrow") > 0) return;
                setAnimation(entity, "open");
                // Hands are emptied with a restore time of 115 ticks, shorter than the 250-tick
                // cooldown set just below.
                hideCombatItems(entity, 115);
                setCd(entity, "cd_fire_arrow", 250);
                setHeavySukunaSkill(entity, livingEntity, 107, 250);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 46, 12);
                markSkillUsed(entity, 107);
            }

            // domain expansion - no cooldown key check, short cooldownTime only
            case 120 -> {
                // No cooldown key is read or written, so this branch runs on every call with id
                // 120.
                setAnimation(entity, "domain_expansion1");
                hideCombatItems(entity, 120);

                // "skill" is 1 only while ReturnShadowProcedure runs. It is overwritten with 120
                // before the technique procedure, so the order of these two writes matters.
                if (!hasBrainDamageLevel2OrMore(livingEntity)) {
                    entity.getPersistentData().m_128347_("skill", 1d);
                    ReturnShadowProcedure.execute(world, x, y, z, entity);
                }

                entity.getPersistentData().m_128347_("skill", 120d);

                MobEffect cooldownTime = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
                MobEffect cursedTechnique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
                // The cooldown effect here lasts 20 ticks, shorter than any other branch.
                livingEntity.m_7292_(new MobEffectInstance(cooldownTime, 20, 0, false, false));
                livingEntity.m_7292_(new MobEffectInstance(cursedTechnique, Integer.MAX_VALUE, 0, false, false));

                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 40, 10);
                markSkillUsed(entity, 120);
            }
        }
    }

    // =========================
    // HELPERS
    // =========================

    private static void stopMobBeforeCast(Entity entity) {
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
        }
    }

    private static void clearDomainAmplification(LivingEntity livingEntity) {
        MobEffect domainAmplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();

        if (livingEntity.m_21023_(domainAmplification)) {
            livingEntity.m_21195_(domainAmplification);
        }
    }

    /**
     * Overwrites any earlier values rather than extending them. For example, a cleave that writes
     * 18 after a fire arrow's 46 leaves 18.
     */
    private static void lockSkillWindow(Entity entity, double skillTicks, int aiDelay) {
        entity.getPersistentData().m_128347_("dravitra_skill_ticks", skillTicks);
        entity.getPersistentData().m_128405_("dravitra_ai_delay", aiDelay);
    }

    private static void setAnimation(Entity entity, String animationName) {
        if (entity instanceof MakikunaEntity makikuna) {
            makikuna.setAnimation(animationName);
        }
    }

    /**
     * Returns false before reading the instance when the effect is absent. Otherwise it needs the
     * instance's m_19564_() to be 1 or more.
     */
    private static boolean hasBrainDamageLevel2OrMore(LivingEntity living) {
        MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();

        if (!living.m_21023_(brainDamage)) {
            return false;
        }

        return living.m_21124_(brainDamage) != null && living.m_21124_(brainDamage).m_19564_() >= 1;
    }

    /**
     * Identical to setCombatSukunaSkill except that the cooldown effect is COOLDOWN_TIME rather
     * than COOLDOWN_TIME_COMBAT. The cursed technique effect is given Integer.MAX_VALUE ticks, so
     * this call never ends it.
     */
    private static void setHeavySukunaSkill(Entity entity, LivingEntity livingEntity, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect cursedTechnique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownTime = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

        livingEntity.m_7292_(new MobEffectInstance(cursedTechnique, Integer.MAX_VALUE, 0, false, false));
        livingEntity.m_7292_(new MobEffectInstance(cooldownTime, cooldown, 0, false, false));
    }

    private static void setCombatSukunaSkill(Entity entity, LivingEntity livingEntity, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect cursedTechnique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownTimeCombat = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();

        livingEntity.m_7292_(new MobEffectInstance(cursedTechnique, Integer.MAX_VALUE, 0, false, false));
        livingEntity.m_7292_(new MobEffectInstance(cooldownTimeCombat, cooldown, 0, false, false));
    }

    /**
     * Empties both hands. Taking the max keeps a longer pending restore time. For example, a
     * stored 120 followed by a call with 115 stays 120, while a stored 0 becomes 115.
     */
    private static void hideCombatItems(Entity entity, int restoreTicks) {
        if (entity instanceof LivingEntity living) {
            living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);

            entity.getPersistentData().m_128405_("dravitra_restore_combat_items_ticks",
                    Math.max(entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks"), restoreTicks));
        }
    }

    /**
     * Counts consecutive casts of the same id. The sequence 111, 111, 112 gives counts 1, 2, 1,
     * because any different id resets the count to 1 before the last id is replaced.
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

    private static int getCd(Entity entity, String key) {
        return entity.getPersistentData().m_128451_(key);
    }

    private static void setCd(Entity entity, String key, int value) {
        entity.getPersistentData().m_128405_(key, value);
    }
}
