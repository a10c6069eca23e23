/*
 * Decides, on each server-side call, what a living mob does against its current target, and keeps
 * all of its state in the entity's persistent data and head slot. After a warm-up of consecutive
 * calls with a live target, it weighs a domain reply, low health, the target's domain,
 * GojoNoUseInfinity and the TenShadowsTechnique values. From these it picks a numeric skill code
 * for MegojoSkillProcedure. The helpers that roll codes return 0 on failure, and a result of 0
 * sends the mob to CalculateAttackProcedure instead. Every path past the target check ends in
 * resetFlagsByHealth, which re-arms the one-shot low-health flags.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.entity.SukunaFushiguroEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.procedures.AIActiveProcedure;
import net.mcreator.jujutsucraft.procedures.AIDomainLogicProcedure;
import net.mcreator.jujutsucraft.procedures.CalculateAttackProcedure;
import net.mcreator.jujutsucraft.procedures.GetDistanceProcedure;
import net.mcreator.jujutsucraft.procedures.LogicConfilmDomainProcedure;
import net.mcreator.jujutsucraft.procedures.LogicStartProcedure;
import net.mcreator.jujutsucraft.procedures.ResetCounterProcedure;
import net.mcreator.jujutsucraft.procedures.WhenPlayerActiveTickInfinityProcedure;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MegojoAIProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        // Client-side calls are skipped, and the next check also requires a live Mob, so every
        // later cast to mob and self is valid.
        if (entity == null || world.m_5776_()) return;
        if (!(entity instanceof Mob mob) || !(entity instanceof LivingEntity self) || !entity.m_6084_()) return;

        AIActiveProcedure.execute(world, x, y, z, entity);
        // The infinity flag is forced on before WhenPlayerActiveTickInfinityProcedure runs, so
        // that procedure sees it set on every call.
        entity.getPersistentData().m_128379_("infinity", true);
        WhenPlayerActiveTickInfinityProcedure.execute(entity);
        handleGojoNoUseInfinity(world, x, y, z, entity, mob);

        LivingEntity target = mob.m_5448_();
        // With no live target, the mob drops the Mahoraga helmet and stops being aggressive. It
        // zeroes cnt_x, so the warm-up starts over, and counts idle calls in cnt_rest.
        if (target == null || !target.m_6084_()) {
            clearMahoragaWheel(self);
            mob.m_6858_(false);
            entity.getPersistentData().m_128347_("cnt_x", 0);
            entity.getPersistentData().m_128347_("cnt_rest", entity.getPersistentData().m_128459_("cnt_rest") + 1);
            resetFlagsByHealth(self, entity);
            return;
        }

        maybeEquipMahoragaWheel(self, entity);

        double distance = GetDistanceProcedure.execute(entity);
        mob.m_21563_().m_24960_(target, 30, 30);
        boolean targetSukuna = target instanceof SukunaFushiguroEntity;
        boolean enemyInfinity = target.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get());

        // cnt_x counts consecutive calls with a live target. A decision is made only once cnt_x
        // exceeds 10 and skill is 0, so the first ten calls after a target is acquired only turn
        // the mob toward it.
        entity.getPersistentData().m_128347_("cnt_x", entity.getPersistentData().m_128459_("cnt_x") + 1);
        entity.getPersistentData().m_128347_("cnt_rest", 0);
        if (entity.getPersistentData().m_128459_("cnt_x") <= 10 || entity.getPersistentData().m_128459_("skill") != 0) {
            resetFlagsByHealth(self, entity);
            return;
        }
        ResetCounterProcedure.execute(entity);

        // A domain reply outranks every other choice and also disables red, Mahoraga, Agito and
        // the normal Ten Shadows roll.
        boolean domainReply = LogicConfilmDomainProcedure.execute(world, x, y, z, entity);
        updateFlagMahoraga(self, target, entity, enemyInfinity);

        // A target holding either listed item lowers the entry threshold below from 0.5 to 0.3, so
        // within 48 the decision block opens 70% of the time instead of 50%.
        boolean defense = isDefenseTool(target);
        // The flag counts only while distance is above 32. The tick procedure recomputes it from
        // nearby Sukuna entities before this call.
        boolean gojoNoUseInfinity = entity.getPersistentData().m_128471_("GojoNoUseInfinity") && distance > 32.0;
        // Health is taken as a fraction of max health, and a max health of 0 is treated as full
        // (1.0) so there is no division by zero.
        double health = self.m_21233_() > 0 ? self.m_21223_() / self.m_21233_() : 1.0;

        // Below 30% health within 32, with flag1 unset, the mob gets a 20-tick effect and
        // gojoNoUseInfinity is forced on so the decision block opens. The flag1 branch below then
        // picks 215 first, because it allows up to 40.
        if (!entity.getPersistentData().m_128471_("flag1") && health < 0.3 && distance < 32.0) {
            self.m_7292_(new MobEffectInstance(MobEffects.f_19590_, 20, 0, false, false));
            gojoNoUseInfinity = true;
        }

        // red requires the target within 24 inside its own domain expansion with 600 ticks or less
        // left, while self has none. Example: 590 ticks left at distance 20 makes red true, and
        // with no higher branch it selects 207.
        boolean red = !domainReply && distance < 24.0
                && target.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                && !self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())
                && target.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) != null
                && target.m_21124_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()).m_19557_() <= 600;

        // flag_mahoraga was just refreshed by updateFlagMahoraga, and TenShadowsTechnique14 must
        // be at least 1.
        boolean canSummonMahoraga = !domainReply && entity.getPersistentData().m_128471_("flag_mahoraga")
                && entity.getPersistentData().m_128459_("TenShadowsTechnique14") >= 1;
        // With the tick procedure's starting values, keys 9 and 11 are 1, so Agito stays
        // unavailable until both fall to -2 or below.
        boolean canSummonAgito = !domainReply && entity.getPersistentData().m_128471_("flag_agito")
                && entity.getPersistentData().m_128459_("TenShadowsTechnique13") >= 0
                && entity.getPersistentData().m_128459_("TenShadowsTechnique4") > -2
                && entity.getPersistentData().m_128459_("TenShadowsTechnique5") <= -2
                && entity.getPersistentData().m_128459_("TenShadowsTechnique9") <= -2
                && entity.getPersistentData().m_128459_("TenShadowsTechnique11") <= -2;
        // Example: self outside a domain facing an infinity user gives max(0.40, 0.55) = 0.55.
        double tenShadowChance = self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) ? 0.55 : 0.40;
        if (enemyInfinity || targetSukuna) tenShadowChance = Math.max(tenShadowChance, 0.55);

        boolean canUseNormalTenShadows = !domainReply && Math.random() < tenShadowChance;

        // A domain reply is taken even when LogicStart does not allow a new skill.
        if (LogicStartProcedure.execute(entity) && (Math.random() > (defense ? 0.3 : 0.5) && distance < 48.0
                || red || gojoNoUseInfinity || canSummonMahoraga || canSummonAgito || canUseNormalTenShadows)
                || domainReply) {

            // Branch order sets priority: domain reply 220, Mahoraga 618, Agito 617, normal Ten
            // Shadows, one-shot 207 and 215 guarded by flag2 and flag1, red 207, GojoNoUseInfinity
            // 215 (clearing the flag), and then a heavy roll.
            int selectedSkill = 0;

            if (domainReply) {
                selectedSkill = 220;
            } else if (canSummonMahoraga) {
                selectedSkill = 618;
            } else if (canSummonAgito) {
                selectedSkill = 617;
            } else if (canUseNormalTenShadows) {
                selectedSkill = selectNormalTenShadows(entity);
                // If no shikigami passes within 128 draws, a heavy Gojo skill is rolled instead.
                if (selectedSkill == 0) {
                    selectedSkill = rollGojoHeavySkill(world, x, y, z, entity, self, target,
                            targetSukuna, distance, domainReply);
                }
            } else if (!entity.getPersistentData().m_128471_("flag2") && health < 0.5 && distance < 16.0) {
                entity.getPersistentData().m_128379_("flag2", true);
                selectedSkill = 207;
            } else if (!entity.getPersistentData().m_128471_("flag1") && health < 0.3 && distance < 40.0) {
                entity.getPersistentData().m_128379_("flag1", true);
                selectedSkill = 215;
            } else if (red) {
                selectedSkill = 207;
            } else if (gojoNoUseInfinity) {
                entity.getPersistentData().m_128379_("GojoNoUseInfinity", false);
                selectedSkill = 215;
            } else {
                selectedSkill = rollGojoHeavySkill(world, x, y, z, entity, self, target,
                        targetSukuna, distance, domainReply);
            }

            // 0 means every roll failed, so the mob falls back to a plain attack.
            if (selectedSkill != 0) {
                MegojoSkillProcedure.execute(world, x, y, z, entity, selectedSkill);
            } else {
                CalculateAttackProcedure.execute(world, entity);
            }
        } else {
            CalculateAttackProcedure.execute(world, entity);
        }

        // This also runs after a decision, so flag2 and flag1 re-arm as soon as health is back at
        // 50% and 30%.
        resetFlagsByHealth(self, entity);
    }

    // Rolls a random available shikigami skill; returns 0 when none was picked.
    private static int selectNormalTenShadows(Entity entity) {
        // The search stops after 128 draws, so the 256 bound on i is never reached.
        for (int i = 0, draws = 0; i < 256; i++) {
            // rnd is an integer from 5 to 20 (4 only if random returns exactly 0). Its key index
            // is rnd - 4, so rnd 12 checks TenShadowsTechnique8 and can return 612.
            double rnd = 4 + Math.ceil(Math.random() * 16.0);
            if (++draws > 128) return 0;
            if (rnd == 17 || rnd == 18) continue;
            // A key at 0 or below rules that shikigami out, except for rnd 7, whose own rule
            // follows.
            if (entity.getPersistentData().m_128459_("TenShadowsTechnique" + Math.round(rnd - 4)) <= 0
                    && rnd != 7) continue;
            // Key 3 below 0 blocks rnd 5 and 6, and key 13 below 0 blocks 8, 9, 13 and 15.
            if (entity.getPersistentData().m_128459_("TenShadowsTechnique3") < 0 && (rnd == 5 || rnd == 6)) continue;
            if (entity.getPersistentData().m_128459_("TenShadowsTechnique13") < 0 && (rnd == 8 || rnd == 9 || rnd == 13 || rnd == 15)) continue;

            if (rnd == 7) {
                // Exactly one of keys 1 and 2 must be -2 or below while the other is 0 or above.
                // After setup, key 1 is -2 and key 2 is absent, which reads as 0, so 607 is
                // available.
                if (entity.getPersistentData().m_128459_("TenShadowsTechnique1") <= -2
                        && entity.getPersistentData().m_128459_("TenShadowsTechnique2") >= 0
                        || entity.getPersistentData().m_128459_("TenShadowsTechnique1") >= 0
                        && entity.getPersistentData().m_128459_("TenShadowsTechnique2") <= -2)
                    return 607;
            } else if (rnd == 8) {
                return 608;
            } else if (rnd == 9) {
                return 609;
            } else if (rnd == 10) {
                return 610;
            } else if (rnd == 11) {
                // 611 is returned half the time and 612 only 20% of the time. Otherwise, as for
                // rnd 5, 6, 16, 19 and 20, the loop draws again.
                if (!(Math.random() < 0.5)) return 611;
            } else if (rnd == 12) {
                if (!(Math.random() < 0.8)) return 612;
            } else if (rnd == 13) {
                return 613;
            } else if (rnd == 14) {
                return 614;
            } else if (rnd == 15) {
                return 615;
            }
        }
        return 0;
    }

    /**
     * Returns 215 a quarter of the time when self has no domain expansion. Otherwise it draws up
     * to 96 codes from 6 to 20 and returns the first that passes its check; only 6, 7, 8 and 20
     * can pass, and 0 means none did.
     */
    private static int rollGojoHeavySkill(LevelAccessor world, double x, double y, double z, Entity entity,
                                               LivingEntity self, LivingEntity target, boolean targetSukuna,
                                               double distance, boolean domainReply) {
        if (!self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()) && Math.random() < 0.25) return 215;
        for (int attempts = 0; attempts < 96; attempts++) {
            int rnd = 5 + (int) Math.ceil(Math.random() * 15.0);
            if (rnd == 6) {
                // A missing neutralization effect reads as amplifier 0, so 206 and 208 are blocked
                // only at amplifier 1 or higher.
                if (getEffectAmplifier(self, JujutsucraftModMobEffects.NEUTRALIZATION.get()) <= 0) return 206;
            } else if (rnd == 7) {
                // 207 needs a coin flip, distance 16 or less, no neutralization above amplifier 0,
                // and no domain of its own.
                if (!(Math.random() > 0.5) && !(distance > 16.0)
                        && getEffectAmplifier(self, JujutsucraftModMobEffects.NEUTRALIZATION.get()) <= 0
                        && !self.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get())) return 207;
            } else if (rnd == 8) {
                if (getEffectAmplifier(self, JujutsucraftModMobEffects.NEUTRALIZATION.get()) <= 0) return 208;
            } else if (rnd == 20) {
                if (!AIDomainLogicProcedure.execute(world, x, y, z, entity) && !domainReply) return 220;
            }
        }
        return 0;
    }


    /**
     * flag_mahoraga is forced false while key 14 is not positive. Otherwise it is sticky: once any
     * condition matches, the stored true keeps it true.
     */
    private static void updateFlagMahoraga(LivingEntity self, LivingEntity target, Entity entity, boolean enemyInfinity) {
        if (!(entity.getPersistentData().m_128459_("TenShadowsTechnique14") > 0)) {
            entity.getPersistentData().m_128379_("flag_mahoraga", false);
            return;
        }
        // Example: the tick procedure keeps self's amplifier at 32, so the boost comparison holds
        // only if the target's amplifier is 64 or more.
        int selfBoost = getEffectAmplifier(self, MobEffects.f_19600_);
        int targetBoost = getEffectAmplifier(target, MobEffects.f_19600_);
        double health = self.m_21233_() > 0 ? self.m_21223_() / self.m_21233_() : 1.0;
        double targetTime = entity.getPersistentData().m_128459_("cnt_target");
        // Triggers are health below 75%, the boost comparison, an infinity target with cnt_target
        // above 80, or an infinity target while the head item's tag holds skill205 of 100 or more.
        boolean flagMahoraga = entity.getPersistentData().m_128471_("flag_mahoraga")
                || health < 0.75
                || selfBoost * 2 <= targetBoost
                || enemyInfinity && targetTime > 80
                || self.m_6844_(EquipmentSlot.HEAD).m_41784_().m_128459_("skill205") >= 100 && enemyInfinity;
        entity.getPersistentData().m_128379_("flag_mahoraga", flagMahoraga);
    }

    /**
     * Acts only while GojoNoUseInfinity is set, staged by cnt_target. Above 50 it clears the flag,
     * from above 3 up to 50 it reapplies a 20-tick effect at amplifier 9, and otherwise it gives a
     * targetless mob a SukunaFushiguroEntity as its target.
     */
    private static void handleGojoNoUseInfinity(LevelAccessor world, double x, double y, double z,
                                                Entity entity, Mob mob) {
        if (!entity.getPersistentData().m_128471_("GojoNoUseInfinity")) return;
        if (entity.getPersistentData().m_128459_("cnt_target") > 50) {
            // This clear still matters this call, because the flag is read again when deciding.
            // The tick procedure recomputes it before the next call.
            entity.getPersistentData().m_128379_("GojoNoUseInfinity", false);
            return;
        }
        if (entity.getPersistentData().m_128459_("cnt_target") > 3) {
            if (entity instanceof LivingEntity living && !living.m_9236_().m_5776_())
                living.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 20, 9, false, false));
            return;
        }
        if (!(mob.m_5448_() instanceof LivingEntity) && world instanceof Level level) {
            // Takes the first entity the search returns inside a 256-wide box, which is not
            // necessarily the closest.
            LivingEntity nearestSukuna = level.m_6443_(SukunaFushiguroEntity.class,
                            AABB.m_165882_(new Vec3(x, y, z), 256, 256, 256),
                            e -> true)
                    .stream().findFirst().orElse(null);
            if (nearestSukuna != null) mob.m_6710_(nearestSukuna);
        }
    }

    /**
     * The item check keeps an existing wheel in place, since a fresh ItemStack would drop the tag
     * whose skill205 value updateFlagMahoraga reads.
     */
    private static void maybeEquipMahoragaWheel(LivingEntity self, Entity entity) {
        if (entity.getPersistentData().m_128459_("cnt_target") <= 200) return;
        if (entity.getPersistentData().m_128459_("TenShadowsTechnique14") < 1) return;
        ItemStack head = self.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()) return;
        self.m_8061_(EquipmentSlot.HEAD, new ItemStack(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()));
    }

    /**
     * The head slot is cleared only when it holds the wheel, so any other helmet is left alone.
     */
    private static void clearMahoragaWheel(LivingEntity self) {
        ItemStack head = self.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41720_() == JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get())
            self.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
    }

    private static boolean hasBrainDamage(LivingEntity living) {
        return living.m_21023_(JujutsucraftModMobEffects.BRAIN_DAMAGE.get());
    }

    /**
     * Returns 0 both when the effect is absent and at amplifier 0, so callers cannot tell the two
     * apart.
     */
    private static int getEffectAmplifier(LivingEntity living, MobEffect effect) {
        return living.m_21023_(effect) && living.m_21124_(effect) != null
                ? living.m_21124_(effect).m_19564_() : 0;
    }

    private static boolean isDefenseTool(LivingEntity target) {
        ItemStack mainHand = target.m_21205_();
        return mainHand.m_41720_() == JujutsucraftModItems.INVERTED_SPEAR_OF_HEAVEN.get()
                || mainHand.m_41720_() == JujutsucraftModItems.BLACK_ROPE.get();
    }

    /**
     * flag2 re-arms at 50% health and flag1 at 30%, so each low-health skill fires once per drop
     * below its threshold.
     */
    private static void resetFlagsByHealth(LivingEntity self, Entity entity) {
        double health = self.m_21233_() > 0 ? self.m_21223_() / self.m_21233_() : 1.0;
        if (health >= 0.5) entity.getPersistentData().m_128379_("flag2", false);
        if (health >= 0.3) entity.getPersistentData().m_128379_("flag1", false);
    }
}
