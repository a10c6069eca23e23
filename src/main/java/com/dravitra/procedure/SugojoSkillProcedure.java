/*
 * Casts one skill id for the mob. It halts movement and strips DOMAIN_AMPLIFICATION. Then, for a
 * listed id whose cooldown key is zero or below, it sets an animation, stores the id in skill with
 * technique and cooldown effects, runs the matching procedure, opens a skill window and writes the
 * cooldown key. Ids 206 to 220 use CursedTechniqueGojoProcedure, 1815 and 1816 use
 * CursedTechniqueGetoProcedure, and 1811 uses SugojoSpawnCurseRandomProcedure. An unlisted id
 * still stops the mob and clears the effect but does nothing else.
 */
package com.dravitra.procedure;

import com.dravitra.entity.SugojoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueGetoProcedure;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueGojoProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class SugojoSkillProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {
        if (entity == null || world.m_5776_())
            return;
        if (!(entity instanceof LivingEntity livingEntity))
            return;

        // These run before any cooldown check, so even a rejected cast halts the mob and removes
        // the effect.
        stopMobBeforeCast(entity);
        clearDomainAmplification(livingEntity);

        switch (skillId) {
            case 206:
                // The cooldown is checked again here, so a direct call cannot skip it; a rejection
                // returns before any state is written.
                if (getCd(entity, "cd_blue") > 0)
                    return;
                setAnimation(entity, "combo2");
                // Writes skill before the technique procedure runs, and while skill is nonzero
                // SugojoAIProcedure makes no new choice.
                setGojoSkill(entity, livingEntity, 206, 60, false);
                CursedTechniqueGojoProcedure.execute(world, x, y, z, entity);
                // The 20-tick window and the AI delay of 4 are both counted down once per tick in
                // SugojoOnEntityTickUpdateProcedure.
                lockSkillWindow(entity, 20.0D, 4);
                // The key value of 60 matches the COOLDOWN_TIME duration given to setGojoSkill
                // above.
                setCd(entity, "cd_blue", 60);
                markSkillUsed(entity, 206);
                break;
            case 207:
                if (getCd(entity, "cd_red") > 0)
                    return;
                setAnimation(entity, "combo3");
                setGojoSkill(entity, livingEntity, 207, 80, false);
                CursedTechniqueGojoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 24.0D, 5);
                setCd(entity, "cd_red", 80);
                markSkillUsed(entity, 207);
                break;
            case 208:
                if (getCd(entity, "cd_blue_punch") > 0)
                    return;
                setAnimation(entity, "combo1");
                // true selects COOLDOWN_TIME_COMBAT instead of COOLDOWN_TIME, and only this id
                // passes it.
                setGojoSkill(entity, livingEntity, 208, 40, true);
                CursedTechniqueGojoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 16.0D, 4);
                setCd(entity, "cd_blue_punch", 40);
                markSkillUsed(entity, 208);
                break;
            case 215:
                if (getCd(entity, "cd_purple") > 0)
                    return;
                setAnimation(entity, "open");
                setGojoSkill(entity, livingEntity, 215, 180, false);
                CursedTechniqueGojoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 42.0D, 10);
                setCd(entity, "cd_purple", 180);
                markSkillUsed(entity, 215);
                break;
            // 220 has no cooldown key and no check, so whether it fires rests only on the domain
            // logic in SugojoAIProcedure.
            case 220:
                setAnimation(entity, "domain_expansion1");
                setGojoSkill(entity, livingEntity, 220, 120, false);
                CursedTechniqueGojoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 40.0D, 10);
                markSkillUsed(entity, 220);
                break;
            case 1811:
                if (getCd(entity, "cd_summon") > 0)
                    return;
                setAnimation(entity, "open");
                setGetoSkill(entity, livingEntity, 1811, 140);
                // Unlike 1815 and 1816, this id calls SugojoSpawnCurseRandomProcedure instead of
                // CursedTechniqueGetoProcedure.
                SugojoSpawnCurseRandomProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 24.0D, 6);
                setCd(entity, "cd_summon", 140);
                markSkillUsed(entity, 1811);
                break;
            case 1815:
                if (getCd(entity, "cd_uzumaki") > 0)
                    return;
                setAnimation(entity, "open");
                setGetoSkill(entity, livingEntity, 1815, 180);
                CursedTechniqueGetoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 42.0D, 10);
                setCd(entity, "cd_uzumaki", 180);
                markSkillUsed(entity, 1815);
                break;
            case 1816:
                if (getCd(entity, "cd_mini_uzumaki") > 0)
                    return;
                setAnimation(entity, "open");
                setGetoSkill(entity, livingEntity, 1816, 110);
                CursedTechniqueGetoProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 30.0D, 7);
                setCd(entity, "cd_mini_uzumaki", 110);
                markSkillUsed(entity, 1816);
                break;
        }
    }

    private static void stopMobBeforeCast(Entity entity) {
        if (entity instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
        }
    }

    private static void clearDomainAmplification(LivingEntity living) {
        MobEffect domainAmplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
        if (living.m_21023_(domainAmplification))
            living.m_21195_(domainAmplification);
    }

    /**
     * Both values are overwritten, not added to, so a new cast replaces any window still running.
     */
    private static void lockSkillWindow(Entity entity, double ticks, int aiDelay) {
        entity.getPersistentData().m_128347_("dravitra_skill_ticks", ticks);
        entity.getPersistentData().m_128405_("dravitra_ai_delay", aiDelay);
    }

    private static void setAnimation(Entity entity, String animationName) {
        if (entity instanceof SugojoEntity sugojo)
            sugojo.setAnimation(animationName);
    }

    /**
     * The cooldown argument becomes the duration of the cooldown effect, while the technique
     * effect lasts Integer.MAX_VALUE ticks at amplifier 0.
     */
    private static void setGojoSkill(Entity entity, LivingEntity living, int skillId, int cooldown, boolean combatCd) {
        entity.getPersistentData().m_128347_("skill", skillId);
        MobEffect cursedTechnique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownEffect = combatCd ? JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get() : JujutsucraftModMobEffects.COOLDOWN_TIME.get();
        living.m_7292_(new MobEffectInstance(cursedTechnique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cooldownEffect, cooldown, 0, false, false));
    }

    /**
     * Same as setGojoSkill except that the cooldown effect is always COOLDOWN_TIME.
     */
    private static void setGetoSkill(Entity entity, LivingEntity living, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);
        MobEffect cursedTechnique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldownTime = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
        living.m_7292_(new MobEffectInstance(cursedTechnique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cooldownTime, cooldown, 0, false, false));
    }

    /**
     * Counts consecutive casts of one id; starting from a different last id, the sequence 207,
     * 206, 206, 207 gives counts 1, 2, 2 wait 1, 2, 1 in that order is wrong — it gives 1, 1, 2,
     * 1.
     */
    private static void markSkillUsed(Entity entity, int skillId) {
        int lastSkill = entity.getPersistentData().m_128451_("dravitra_last_skill");
        if (lastSkill == skillId) {
            entity.getPersistentData().m_128405_("dravitra_same_skill_count", entity.getPersistentData().m_128451_("dravitra_same_skill_count") + 1);
        } else {
            entity.getPersistentData().m_128405_("dravitra_same_skill_count", 1);
        }
        entity.getPersistentData().m_128405_("dravitra_last_skill", skillId);
    }

    private static int getCd(Entity entity, String key) {
        return entity.getPersistentData().m_128451_(key);
    }

    /**
     * Overwrites the key outright, so a new cast resets any time left on that cooldown.
     */
    private static void setCd(Entity entity, String key, int value) {
        entity.getPersistentData().m_128405_(key, value);
    }
}
