/*
 * Runs one AI decision step for the mob. On every call it runs AIActiveProcedure, sets the
 * "infinity" key and runs WhenPlayerActiveTickInfinityProcedure. Without a living target it counts
 * idle calls in cnt_rest. With a living target it faces the target and counts engaged calls in
 * cnt_x. Once enough engaged calls have passed and skill is 0, it picks a domain cast, a weighted
 * skill id or a plain attack through CalculateAttackProcedure. A chosen id goes to
 * SugojoSkillProcedure.execute, which writes the cooldown keys that canUse reads here.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIActiveProcedure;
import net.mcreator.jujutsucraft.procedures.AIDomainLogicProcedure;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.LogicConfilmDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicCooldownCombatProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartPassiveProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.mcreator.jujutsucraft.procedures.WhenPlayerActiveTickInfinityProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class SugojoAIProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_())
            return;
        if (!(entity instanceof Mob mob))
            return;
        if (!(entity instanceof LivingEntity && entity.m_6084_()))
            return;

        // These run before the target check, so they run even while the mob is idle.
        AIActiveProcedure.execute(world, x, y, z, entity);
        entity.getPersistentData().m_128379_("infinity", true);
        WhenPlayerActiveTickInfinityProcedure.execute(entity);

        // With no target, or a target for which m_6084_() is false, cnt_x is reset so a new
        // engagement waits the full delay again, and cnt_rest grows by one per idle call.
        if (!(mob.m_5448_() != null && mob.m_5448_().m_6084_())) {
            mob.m_6858_(false);
            entity.getPersistentData().m_128347_("cnt_x", 0.0);
            entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1.0);
            return;
        }

        double distance = GetDistanceProcedure.execute(entity);
        mob.m_21563_().m_24960_(mob.m_5448_(), 30, 30);
        // cnt_x counts consecutive engaged calls, and cnt_rest is zeroed because the idle streak
        // has ended.
        entity.getPersistentData().m_128347_("cnt_x", entity.getPersistentData().m_128459_("cnt_x") + 1.0);
        entity.getPersistentData().m_128347_("cnt_rest", 0.0);

        // A decision waits until cnt_x exceeds 10, which is the 11th engaged call, and is skipped
        // while skill holds a nonzero id; cnt_x keeps rising meanwhile, so the decision comes on
        // the first call after skill returns to 0.
        if (entity.getPersistentData().m_128459_("cnt_x") <= 10.0 || entity.getPersistentData().m_128459_("skill") != 0.0)
            return;

        // The domain verdict is taken before the counters are reset, and cnt_x returns to 0 so the
        // next decision again needs 11 engaged calls.
        boolean domain = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
        ResetCounterProcedure.execute(entity);
        entity.getPersistentData().m_128347_("cnt_x", 0.0);

        // The aggressive branch runs when LogicStartProcedure agrees and distance is under 48, or
        // whenever domain is confirmed, at any distance.
        if ((LogicStartProcedure.execute(entity) && distance < 48.0) || domain) {
            int skillChoice = 0;
            boolean useDomain = shouldUseGojoDomainLikeVanilla(world, x, y, z, entity, domain);
            if (useDomain) {
                skillChoice = 220;
            } else {
                // Each check runs only if no id is chosen yet, so earlier entries take priority;
                // at distance 12 with all cooldowns clear, 215 has odds of 0.10 and 1815 at most
                // 0.90 × 0.05 = 4.5%.
                if (distance >= 12.0 && Math.random() < 0.10 && canUse(entity, "cd_purple"))
                    skillChoice = 215;
                if (skillChoice == 0 && distance >= 10.0 && Math.random() < 0.05 && canUse(entity, "cd_uzumaki"))
                    skillChoice = 1815;
                if (skillChoice == 0 && distance >= 6.0 && Math.random() < 0.08 && canUse(entity, "cd_summon"))
                    skillChoice = 1811;
                if (skillChoice == 0 && distance >= 6.0 && Math.random() < 0.25 && canUse(entity, "cd_blue"))
                    skillChoice = 206;
                // The range limits narrow the table; at distance 8 only 1811, 206 and 207 can be
                // chosen.
                if (skillChoice == 0 && distance < 10.0 && Math.random() < 0.20 && canUse(entity, "cd_red"))
                    skillChoice = 207;
                if (skillChoice == 0 && distance < 5.0 && Math.random() < 0.35 && canUse(entity, "cd_blue_punch"))
                    skillChoice = 208;
            }
            // A zero result, from failed rolls or from positive cooldowns, falls back to
            // CalculateAttackProcedure.
            if (skillChoice != 0) {
                SugojoSkillProcedure.execute(world, x, y, z, entity, skillChoice);
            } else {
                CalculateAttackProcedure.execute(world, entity);
            }
        } else if (!LogicCooldownCombatProcedure.execute(entity)) {
            clearDomainAmplification(entity);
            if (LogicStartPassiveProcedure.execute(entity)) {
                int skillChoice = 0;
                // This table favours close range, with 208 at 45% under 5, while the bands on 206
                // (4 to 18) and 1811 (6 to 22) leave out far targets.
                if (distance < 5.0 && Math.random() < 0.45 && canUse(entity, "cd_blue_punch"))
                    skillChoice = 208;
                if (skillChoice == 0 && distance < 10.0 && Math.random() < 0.25 && canUse(entity, "cd_red"))
                    skillChoice = 207;
                if (skillChoice == 0 && distance >= 4.0 && distance < 18.0 && Math.random() < 0.30 && canUse(entity, "cd_blue"))
                    skillChoice = 206;
                if (skillChoice == 0 && distance >= 6.0 && distance < 22.0 && Math.random() < 0.10 && canUse(entity, "cd_summon"))
                    skillChoice = 1811;
                if (skillChoice == 0 && distance >= 8.0 && Math.random() < 0.07 && canUse(entity, "cd_mini_uzumaki"))
                    skillChoice = 1816;
                if (skillChoice != 0) {
                    SugojoSkillProcedure.execute(world, x, y, z, entity, skillChoice);
                } else {
                    CalculateAttackProcedure.execute(world, entity);
                }
            } else {
                CalculateAttackProcedure.execute(world, entity);
            }
        } else {
            CalculateAttackProcedure.execute(world, entity);
        }
    }

    /**
     * Returns true at once when domain logic has confirmed; otherwise, thanks to short-circuit
     * order, AIDomainLogicProcedure runs only after the 0.0588 roll succeeds, and it must return
     * false.
     */
    private static boolean shouldUseGojoDomainLikeVanilla(LevelAccessor world, double x, double y, double z, Entity entity, boolean logicConfirmDomain) {
        if (logicConfirmDomain)
            return true;
        return Math.random() < 0.0588 && !AIDomainLogicProcedure.execute(world, x, y, z, entity);
    }

    /**
     * The stored value is zero or below once dec in SugojoOnEntityTickUpdateProcedure has counted
     * down the value set by setCd in SugojoSkillProcedure.
     */
    private static boolean canUse(Entity entity, String cooldownKey) {
        return entity.getPersistentData().m_128451_(cooldownKey) <= 0;
    }

    /**
     * Entities that are not a LivingEntity are left alone, and removal runs only when the effect
     * is present.
     */
    private static void clearDomainAmplification(Entity entity) {
        if (entity instanceof LivingEntity living) {
            MobEffect domainAmplification = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
            if (living.m_21023_(domainAmplification))
                living.m_21195_(domainAmplification);
        }
    }

    private static boolean isSelfDomainActive(LivingEntity self, Entity entity) {
        MobEffect domainExpansion = JujutsucraftModMobEffects.DOMAIN_EXPANSION.get();
        return self.m_21023_(domainExpansion);
    }

    private static boolean hasBrainDamage(LivingEntity living) {
        MobEffect brainDamage = JujutsucraftModMobEffects.BRAIN_DAMAGE.get();
        return living.m_21023_(brainDamage);
    }
}
