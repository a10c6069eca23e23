/*
 * Runs one cast of a Yoriikuna skill on the server, chosen by a numeric skill id, by writing state
 * into the caster's persistent data and applying jujutsucraft effects. execute first halts the mob
 * and removes domain amplification. Each case then checks its own cooldown key, sets an animation,
 * records the cooldown and stores the id under "skill", and most ids then hand off to the Sukuna
 * cursed-technique procedure. The helpers burn the current target if it is close enough, write the
 * skill-tick and AI-delay window, and count how often the same skill repeats. Id 202 spawns a
 * dragon head projectile directly instead of calling the Sukuna procedure.
 */
package com.dravitra.procedure;

import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.entity.YoriikunaEntity;
import com.dravitra.init.DraviTraEntities;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.CursedTechniqueSukunaProcedure;
import net.mcreator.jujutsucraft.procedures.SetRangedAmmoProcedure;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class YoriikunaSkillProcedure {

    /**
     * Does nothing on the client or for non-living entities. An id with no case still gets the
     * halt and the amplification removal. A case whose cooldown key is above zero returns only
     * after those two steps, so a rejected cast still stops the mob and strips domain
     * amplification.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {
        if (entity == null || world.m_5776_()) return;
        if (!(entity instanceof LivingEntity living)) return;

        stopMobBeforeCast(entity);
        clearDomainAmplification(living);

        switch (skillId) {
            // Domain expansion has no cooldown-key check. It empties both hands for at least 120
            // ticks and stores skill 120. It then gives a 20-tick cooldown effect and a technique
            // effect of Integer.MAX_VALUE duration before calling the Sukuna procedure.
            case 120 -> {
                setAnimation(entity, "domain_expansion1");
                hideCombatItems(entity, 120);
                entity.getPersistentData().m_128347_("skill", 120.0);

                MobEffect cd = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
                MobEffect technique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();

                living.m_7292_(new MobEffectInstance(cd, 20, 0, false, false));
                living.m_7292_(new MobEffectInstance(technique, Integer.MAX_VALUE, 0, false, false));

                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);
                lockSkillWindow(entity, 40, 10);
                markSkillUsed(entity, 120);
            }

            case 105 -> {
                // An absent key reads as 0, so a skill never used before is ready. The value
                // written two lines down blocks recasting for as long as the key stays above zero.
                if (getCd(entity, "cd_dismantle") > 0) return;
                setAnimation(entity, "sword_to_right");
                setCd(entity, "cd_dismantle", 50);
                setHeavySukunaSkill(entity, living, 105, 50);
                // Called after the skill id and effects are stored, so the Sukuna procedure runs
                // with them already set.
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                // Burns the target only if it is within 18 blocks. Cleave uses 20 and the
                // fire-arrow casts use 24.
                applyFireToCurrentTarget(world, entity, 18.0);
                lockSkillWindow(entity, 12, 4);
                markSkillUsed(entity, 105);
            }

            case 106 -> {
                if (getCd(entity, "cd_cleave") > 0) return;
                setAnimation(entity, "sword_to_left");
                setCd(entity, "cd_cleave", 100);
                setHeavySukunaSkill(entity, living, 106, 100);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                applyFireToCurrentTarget(world, entity, 20.0);
                lockSkillWindow(entity, 18, 6);
                markSkillUsed(entity, 106);
            }

            // Shares the cd_fire_arrow key with 201 and 202, so a cast of any one of the three
            // blocks the other two while the key is above zero.
            case 107 -> {
                if (getCd(entity, "cd_fire_arrow") > 0) return;
                setAnimation(entity, "open");
                setCd(entity, "cd_fire_arrow", 250);
                setHeavySukunaSkill(entity, living, 107, 250);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                applyFireToCurrentTarget(world, entity, 24.0);
                lockSkillWindow(entity, 46, 12);
                markSkillUsed(entity, 107);
            }

            // The combo skills 111 to 113 each have their own key. They use the combat cooldown
            // effect rather than the plain one.
            case 111 -> {
                if (getCd(entity, "cd_combo1") > 0) return;
                setAnimation(entity, "combo1");
                setCd(entity, "cd_combo1", 50);
                setCombatSukunaSkill(entity, living, 111, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                applyFireToCurrentTarget(world, entity, 16.0);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 111);
            }

            case 112 -> {
                if (getCd(entity, "cd_combo2") > 0) return;
                setAnimation(entity, "combo2");
                setCd(entity, "cd_combo2", 50);
                setCombatSukunaSkill(entity, living, 112, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                applyFireToCurrentTarget(world, entity, 16.0);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 112);
            }

            case 113 -> {
                if (getCd(entity, "cd_combo3") > 0) return;
                setAnimation(entity, "combo3");
                setCd(entity, "cd_combo3", 50);
                setCombatSukunaSkill(entity, living, 113, 50);
                CursedTechniqueSukunaProcedure.execute(world, x, y, z, entity);

                applyFireToCurrentTarget(world, entity, 16.0);
                lockSkillWindow(entity, 24, 5);
                markSkillUsed(entity, 113);
            }

            // Unlike 107 and 202, this case neither calls the Sukuna procedure nor applies fire.
            // It stores skill 201, zeroes cnt1 and cnt6 and gives only the cooldown effect. It
            // also writes "COOLDOWN_TICKS" and uses the longest window in this switch, 96 skill
            // ticks.
            case 201 -> {
                if (getCd(entity, "cd_fire_arrow") > 0) return;
                setAnimation(entity, "open");
                setCd(entity, "cd_fire_arrow", 250);

                entity.getPersistentData().m_128347_("COOLDOWN_TICKS", 250.0);
                entity.getPersistentData().m_128347_("skill", 201.0);
                entity.getPersistentData().m_128347_("cnt1", 0.0);
                entity.getPersistentData().m_128347_("cnt6", 0.0);
                setCooldownTimeOnly(entity, living, 250);

                lockSkillWindow(entity, 96, 12);
                markSkillUsed(entity, 201);
            }

            case 202 -> {
                if (getCd(entity, "cd_fire_arrow") > 0) return;
                setAnimation(entity, "open");
                setCd(entity, "cd_fire_arrow", 250);
                setHeavySukunaSkill(entity, living, 202, 250);
                // Spawns the projectile here in place of the Sukuna procedure; "skill" is still
                // set to 202 by the line above.
                spawnInstantDragonHead(world, entity, living);

                applyFireToCurrentTarget(world, entity, 24.0);
                lockSkillWindow(entity, 46, 12);
                markSkillUsed(entity, 202);
            }
        }
    }

    /**
     * Stops path navigation and clears the aggressive flag so a mob stands still while casting.
     * Entities that are not mobs are left as they are.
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
     * Only a YoriikunaEntity gets an animation. Any other living caster still runs the rest of the
     * cast.
     */
    private static void setAnimation(Entity entity, String animationName) {
        if (entity instanceof YoriikunaEntity yoriikuna) {
            yoriikuna.setAnimation(animationName);
        }
    }

    /**
     * Stores the id as a double under "skill", widening the int. It adds a hidden technique effect
     * lasting Integer.MAX_VALUE ticks and a hidden plain cooldown effect lasting cooldown ticks;
     * both are non-ambient and show no particles.
     */
    private static void setHeavySukunaSkill(Entity entity, LivingEntity living, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect technique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cd = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

        living.m_7292_(new MobEffectInstance(technique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cd, cooldown, 0, false, false));
    }

    /**
     * Same as setHeavySukunaSkill, except that the cooldown effect is COOLDOWN_TIME_COMBAT.
     */
    private static void setCombatSukunaSkill(Entity entity, LivingEntity living, int skillId, int cooldown) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect technique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cd = JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get();

        living.m_7292_(new MobEffectInstance(technique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cd, cooldown, 0, false, false));
    }

    /**
     * Skill ticks are written as a double and the AI delay as an int, so readers must use the
     * matching type. Each cast overwrites both values.
     */
    private static void lockSkillWindow(Entity entity, double skillTicks, int aiDelay) {
        entity.getPersistentData().m_128347_("dravitra_skill_ticks", skillTicks);
        entity.getPersistentData().m_128405_("dravitra_ai_delay", aiDelay);
    }

    /**
     * Example: the last skill is 105 with a count of 2. Casting 105 again raises the count to 3,
     * while casting 106 resets it to 1. A missing last skill reads as 0, which no case uses, so
     * the first cast always starts at 1.
     */
    private static void markSkillUsed(Entity entity, int skillId) {
        int last = entity.getPersistentData().m_128451_("dravitra_last_skill");
        if (last == skillId) {
            entity.getPersistentData().m_128405_(
                    "dravitra_same_skill_count",
                    entity.getPersistentData().m_128451_("dravitra_same_skill_count") + 1
            );
        } else {
            entity.getPersistentData().m_128405_("dravitra_same_skill_count", 1);
        }

        entity.getPersistentData().m_128405_("dravitra_last_skill", skillId);
    }

    /**
     * Non-mob casters never burn anything. The target must be alive, and the check uses a strict
     * greater-than, so a target exactly at maxDistance is still set on fire.
     */
    private static void applyFireToCurrentTarget(LevelAccessor world, Entity entity, double maxDistance) {
        if (!(entity instanceof Mob mob)) return;

        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_()) return;
        if (entity.m_20270_(target) > maxDistance) return;

        YoriikunaFireEffectProcedure.execute(world, target, entity);
    }

    private static int getCd(Entity entity, String key) {
        return entity.getPersistentData().m_128451_(key);
    }

    private static void setCd(Entity entity, String key, int value) {
        entity.getPersistentData().m_128405_(key, value);
    }

    private static void setHeavySukunaSkillNoSkillNbt(Entity entity, LivingEntity living, int cooldown) {
        MobEffect technique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cd = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

        living.m_7292_(new MobEffectInstance(technique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cd, cooldown, 0, false, false));
    }

    /**
     * Used by case 201. It leaves the technique effect and the "skill" key untouched.
     */
    private static void setCooldownTimeOnly(Entity entity, LivingEntity living, int cooldown) {
        MobEffect cd = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
        living.m_7292_(new MobEffectInstance(cd, cooldown, 0, false, false));
    }

    /**
     * On a non-server level this returns without spawning anything.
     */
    private static void spawnInstantDragonHead(LevelAccessor world, Entity entity, LivingEntity living) {
        if (!(world instanceof ServerLevel serverLevel)) return;

        // Adding 90 degrees turns yaw into a direction in the x-z plane. Example: yaw 0 and pitch
        // 0 with width 0.6 give cos 0 and sin 1. That places the head 1.6 blocks along +z at 60%
        // of the caster's height.
        double yaw = Math.toRadians(entity.m_146908_() + 90.0f);
        double pitch = Math.toRadians(entity.m_146909_());

        double xPos = entity.m_20185_() + (Math.cos(yaw) * Math.cos(pitch)) * (1 + entity.m_20205_());
        double yPos = entity.m_20186_() + entity.m_20206_() * 0.6 + (Math.sin(pitch) * -1) * (1 + entity.m_20205_());
        double zPos = entity.m_20189_() + (Math.sin(yaw) * Math.cos(pitch)) * (1 + entity.m_20205_());

        // The caster's look vector times 3 is stored on the head below as its launch power.
        double xPower = entity.m_20154_().f_82479_ * 3;
        double yPower = entity.m_20154_().f_82480_ * 3;
        double zPower = entity.m_20154_().f_82481_ * 3;

        YoriikunaDragonHeadEntity dragonHead = DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get().m_262455_(
                serverLevel,
                null,
                null,
                BlockPos.m_274561_(xPos, yPos, zPos),
                MobSpawnType.MOB_SUMMONED,
                false,
                false
        );
        // Spawning can return null, for example when the entity cannot be created, and then
        // nothing else is set up.
        if (dragonHead == null) return;

        SetRangedAmmoProcedure.execute(entity, dragonHead);

        dragonHead.getPersistentData().m_128347_("x_power", xPower);
        dragonHead.getPersistentData().m_128347_("y_power", yPower);
        dragonHead.getPersistentData().m_128347_("z_power", zPower);

        // Sets the head's synced flag on its entity data.
        dragonHead.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, true);

        // Turns off the head's own AI, so its own goals do not steer it.
        dragonHead.m_21557_(true);

        dragonHead.m_146922_(entity.m_146908_());
        dragonHead.m_146926_(entity.m_146909_());

        dragonHead.m_5616_(entity.m_146908_());
        dragonHead.m_5618_(entity.m_146908_());

        // The previous-rotation fields are set to the same values so the head does not visibly
        // swing round from a default facing on its first rendered frame.
        dragonHead.f_19859_ = entity.m_146908_();
        dragonHead.f_19860_ = entity.m_146909_();

        dragonHead.f_20886_ = entity.m_146908_();
        dragonHead.f_20884_ = entity.m_146908_();

        // The amplifier is zero-based. With no Strength effect, or with Strength I, hp is 200;
        // with amplifier 1 (Strength II) it is 220.
        int strengthAmp = 0;
        if (living.m_21023_(MobEffects.f_19600_)) {
            MobEffectInstance inst = living.m_21124_(MobEffects.f_19600_);
            if (inst != null) strengthAmp = inst.m_19564_();
        }

        double hp = 200.0 + strengthAmp * 20.0;

        // Max health is raised before health is set, because setHealth clamps to the current
        // maximum.
        if (dragonHead.m_21051_(Attributes.f_22276_) != null) {
            dragonHead.m_21051_(Attributes.f_22276_).m_22100_(hp);
        }

        dragonHead.m_21153_((float) hp);
    }

    /**
     * Max keeps the longer pending restore. If 150 ticks are already pending and 120 is requested,
     * the value stays 150.
     */
    private static void hideCombatItems(Entity entity, int restoreTicks) {
        if (entity instanceof LivingEntity living) {
    
            living.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            living.m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
    
            entity.getPersistentData().m_128405_(
                    "dravitra_restore_combat_items_ticks",
                    Math.max(
                            entity.getPersistentData().m_128451_("dravitra_restore_combat_items_ticks"),
                            restoreTicks
                    )
            );
        }
    }
}
