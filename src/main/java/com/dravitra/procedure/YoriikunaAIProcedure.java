/*
 * Drives a mob's combat AI on the server. After the shared Jujutsucraft active AI runs, it idles
 * when there is no live target and waits while a delay, an active skill or a positive mode is set.
 * Only the eighth counted call in a row makes a decision. A positive domain check casts skill 120
 * through YoriikunaSkillProcedure. Otherwise a four-step phase machine, stored in
 * yoriikuna_combo_phase, mixes Sukuna skills from YoriikunaSkillProcedure with sun techniques from
 * YoriikunaSunTechniqueProcedure according to distance, cooldowns and random rolls, and
 * CalculateAttackProcedure runs whenever no phase acts. Phases normally go approach, engage,
 * pressure, finish and back to approach.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.procedures.AIActiveProcedure;
import net.mcreator.jujutsucraft.procedures.AIDomainLogicProcedure;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.LogicConfilmDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;

public class YoriikunaAIProcedure {
    /**
     * The style ids are the values written to yoriikuna_last_style, and the phase ids are the
     * values of yoriikuna_combo_phase, with approach as the reset value.
     */
    private static final int STYLE_SUKUNA = 1;
    private static final int STYLE_YORIICHI = 2;
    private static final int PHASE_APPROACH = 1;
    private static final int PHASE_ENGAGE = 2;
    private static final int PHASE_PRESSURE = 3;
    private static final int PHASE_FINISH = 4;

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || world.m_5776_()) return;
        if (!(entity instanceof Mob mob) || !(entity instanceof LivingEntity)) return;
        if (!entity.m_6084_()) return;

        // While "skill" is 201 the mob is frozen: navigation stops, and even the shared active AI
        // is skipped.
        if (entity.getPersistentData().m_128459_("skill") == 201) {
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
            return;
        }

        // Jujutsucraft's shared active AI.
        AIActiveProcedure.execute(world, x, y, z, entity);

        LivingEntity target = mob.m_5448_();
        // Without a live target the decision counter is cleared, cnt_rest grows by one on each
        // call, and the combo restarts from approach.
        if (target == null || !target.m_6084_()) {
            mob.m_6858_(false);
            entity.getPersistentData().m_128347_("cnt_x", 0);
            entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return;
        }

        // This waits out the delay written by YoriikunaSkillProcedure.lockSkillWindow.
        if (entity.getPersistentData().m_128451_("dravitra_ai_delay") > 0) return;

        double skillState = entity.getPersistentData().m_128459_("skill");
        if (skillState != 0) return; // A skill is still active.
        // A positive yoriikuna_mode also suspends decisions, just like an active skill.
        if (entity.getPersistentData().m_128451_("yoriikuna_mode") > 0) return;

        double distance = GetDistanceProcedure.execute(entity);
        mob.m_21563_().m_24960_(target, 30, 30);

        // cnt_x counts eligible calls: values 1 to 7 return early, and the eighth reaches the
        // decision, which resets the counter to 0; cnt_rest is zeroed on every eligible call.
        double cntX = entity.getPersistentData().m_128459_("cnt_x") + 1;
        entity.getPersistentData().m_128347_("cnt_x", cntX);
        entity.getPersistentData().m_128347_("cnt_rest", 0);

        if (cntX <= 7) return;

        // The domain check and ResetCounterProcedure run on every decision, before any phase
        // logic.
        boolean domainReply = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
        ResetCounterProcedure.execute(entity);
        entity.getPersistentData().m_128347_("cnt_x", 0);

        // A positive domain check is answered with the domain (120), skipping the phases and
        // moving the combo to engage.
        if (domainReply) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 120);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return;
        }

        // When no phase casts anything, the shared attack logic below handles this decision.
        if (tryUseComboSequence(world, x, y, z, entity, distance, domainReply)) return;

        // Fall back to Jujutsucraft's attack logic.
        CalculateAttackProcedure.execute(world, entity);
    }

    private static boolean tryUseComboSequence(LevelAccessor world, double x, double y, double z, Entity entity,
                                               double distance, boolean domainReply) {
        // Any stored value outside 1 to 4, including the 0 a fresh entity reads, is reset to
        // approach and saved.
        int phase = entity.getPersistentData().m_128451_("yoriikuna_combo_phase");
        if (phase < PHASE_APPROACH || phase > PHASE_FINISH) {
            phase = PHASE_APPROACH;
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", phase);
        }

        return switch (phase) {
            case PHASE_APPROACH -> runApproachPhase(world, x, y, z, entity, distance);
            case PHASE_ENGAGE -> runEngagePhase(world, x, y, z, entity, distance);
            case PHASE_PRESSURE -> runPressurePhase(world, x, y, z, entity, distance);
            case PHASE_FINISH -> runFinishPhase(world, x, y, z, entity, distance, domainReply);
            default -> false;
        };
    }

    private static boolean runApproachPhase(LevelAccessor world, double x, double y, double z, Entity entity,
                                            double distance) {
        // Engage only calls back into approach above 12, so a single distance can never bounce
        // between the two methods.
        if (distance <= 6.0) {
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return runEngagePhase(world, x, y, z, entity, distance);
        }

        // Between 10 and 36 away, with the Fire Arrow cooldown clear, about 4% of checks cast
        // skill 201 or 202, each with equal odds.
        if (distance >= 10.0 && distance <= 36.0 && canUse(entity, "cd_fire_arrow") && Math.random() < 0.04) {
            int dragonSkill = Math.random() < 0.5 ? 201 : 202;
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, dragonSkill);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return true;
        }

        // Dismantle has no distance limit, so whenever it is ready it wins over the flash step
        // below.
        if (canUse(entity, "cd_dismantle")) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 105);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return true;
        }

        // The conditions to the left of the technique call are checked first, so the technique is
        // attempted only when they hold; a false result from it lets the method return false.
        if (canUse(entity, "cd_sun_flash_step") && distance <= 10.5
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_FLASH_STEP)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return true;
        }

        return false;
    }

    private static boolean runEngagePhase(LevelAccessor world, double x, double y, double z, Entity entity,
                                          double distance) {
        // Beyond 12 the target counts as far again, and approach runs in the same call.
        if (distance > 12.0) {
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return runApproachPhase(world, x, y, z, entity, distance);
        }

        if (distance > 4.0 && distance <= 12.0 && canUse(entity, "cd_sun_flash_step")
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_FLASH_STEP)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_PRESSURE);
            return true;
        }

        // Flash step covers more than 4 up to 12, circular slash 7 or less, then a Sukuna combo
        // within 10; at distance 3 the flash step is skipped and circular slash is tried first.
        if (distance <= 7.0 && canUse(entity, "cd_sun_circular_slash")
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_CIRCULAR_SLASH)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_PRESSURE);
            return true;
        }

        if (distance <= 10.0) {
            int skill = pickSukunaCombo(entity, distance);
            if (skill != 0) {
                YoriikunaSkillProcedure.execute(world, x, y, z, entity, skill);
                markStyleUsed(entity, STYLE_SUKUNA);
                entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_PRESSURE);
                return true;
            }
        }

        // Engage always moves on to pressure, even when nothing was cast, and returning false
        // hands this decision to CalculateAttackProcedure.
        entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_PRESSURE);
        return false;
    }

    private static boolean runPressurePhase(LevelAccessor world, double x, double y, double z, Entity entity,
                                            double distance) {
        if (distance > 12.0) {
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return runApproachPhase(world, x, y, z, entity, distance);
        }

        // One roll is shared by every check below: a roll of 0.6 allows piercing cut and combo2
        // but not circular slash or Cleave, and combo1 ignores the roll.
        double roll = Math.random();
        if (distance <= 10.0 && canUse(entity, "cd_sun_piercing_cut") && roll < 0.65
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_PIERCING_CUT)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_FINISH);
            return true;
        }

        if (distance <= 7.0 && canUse(entity, "cd_sun_circular_slash") && roll < 0.55
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_CIRCULAR_SLASH)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_FINISH);
            return true;
        }

        if (distance <= 7.0 && canUse(entity, "cd_cleave") && roll < 0.55) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 106);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_FINISH);
            return true;
        }

        if (distance <= 8.0 && canUse(entity, "cd_combo2") && roll < 0.65) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 112);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_FINISH);
            return true;
        }

        if (distance <= 10.0 && canUse(entity, "cd_combo1")) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 111);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_FINISH);
            return true;
        }

        // Unlike the other phases, a miss here leaves the phase unchanged, so the next decision
        // tries pressure again.
        return false;
    }

    private static boolean runFinishPhase(LevelAccessor world, double x, double y, double z, Entity entity,
                                          double distance, boolean domainReply) {
        // The domain is offered first when the target is within 48, LogicStartProcedure passes and
        // AIDomainLogicProcedure does not; this path goes on to engage instead of approach.
        if (distance < 48.0 && LogicStartProcedure.execute(entity) && !AIDomainLogicProcedure.execute(world, x, y, z, entity)) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 120);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_ENGAGE);
            return true;
        }

        // Each remaining finisher draws its own fresh roll, unlike the shared roll of the pressure
        // phase.
        if (distance <= 9.0 && canUse(entity, "cd_sun_final_burst") && Math.random() < 0.50
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_FINAL_BURST)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return true;
        }

        if (distance <= 8.0 && canUse(entity, "cd_transparent_world_counter") && Math.random() < 0.65
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.TRANSPARENT_WORLD_COUNTER)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return true;
        }

        if (distance <= 10.0 && canUse(entity, "cd_sun_piercing_cut")
                && YoriikunaSunTechniqueProcedure.execute(world, x, y, z, entity, YoriikunaSunTechniqueProcedure.SUN_PIERCING_CUT)) {
            markStyleUsed(entity, STYLE_YORIICHI);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return true;
        }

        if (distance <= 12.0 && canUse(entity, "cd_combo3")) {
            YoriikunaSkillProcedure.execute(world, x, y, z, entity, 113);
            markStyleUsed(entity, STYLE_SUKUNA);
            entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
            return true;
        }

        // With nothing cast, the cycle restarts at approach and the attack fallback runs.
        entity.getPersistentData().m_128405_("yoriikuna_combo_phase", PHASE_APPROACH);
        return false;
    }

    /**
     * At 5 or less it picks combo2 on half the rolls, else combo1, else combo3, and if none
     * returns, the 8-or-less checks repeat with the same roll. At 6 it picks combo1 when roll is
     * below 0.6, else combo3. Beyond 8, or with every combo cooling down, it returns 0, meaning no
     * pick.
     */
    private static int pickSukunaCombo(Entity entity, double distance) {
        double roll = Math.random();
        if (distance <= 5.0) {
            if (canUse(entity, "cd_combo2") && roll < 0.50) return 112;
            if (canUse(entity, "cd_combo1")) return 111;
            if (canUse(entity, "cd_combo3")) return 113;
        }
        if (distance <= 8.0) {
            if (canUse(entity, "cd_combo1") && roll < 0.60) return 111;
            if (canUse(entity, "cd_combo3")) return 113;
        }
        return 0;
    }

    /**
     * Counts a streak of one style: repeating Sukuna raises yoriikuna_same_style_count, and
     * switching to Yoriichi resets it to 1. The first call compares against 0 and starts at 1.
     */
    private static void markStyleUsed(Entity entity, int style) {
        int lastStyle = entity.getPersistentData().m_128451_("yoriikuna_last_style");
        if (lastStyle == style) {
            entity.getPersistentData().m_128405_("yoriikuna_same_style_count",
                    entity.getPersistentData().m_128451_("yoriikuna_same_style_count") + 1);
        } else {
            entity.getPersistentData().m_128405_("yoriikuna_same_style_count", 1);
        }
        entity.getPersistentData().m_128405_("yoriikuna_last_style", style);
    }

    /**
     * A skill is ready when the stored value is 0 or less, so a missing key counts as ready.
     */
    private static boolean canUse(Entity entity, String cooldownKey) {
        return entity.getPersistentData().m_128451_(cooldownKey) <= 0;
    }
}
