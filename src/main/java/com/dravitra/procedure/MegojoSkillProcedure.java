/*
 * Turns a numeric skill ID for a caster into an animation plus skill state. execute returns early
 * for a null entity, when world.m_5776_() is true, or for a non-living entity. It then halts a Mob
 * caster's navigation and removes DOMAIN_AMPLIFICATION before choosing a branch. Each known ID
 * sets an animation name on MegojoEntity casters, stores the ID under the persistent "skill" key
 * and adds a cooldown effect; heavy skills also add an unending CURSED_TECHNIQUE effect. Unknown
 * IDs still get the halt and clear steps but nothing else.
 */
package com.dravitra.procedure;

import com.dravitra.entity.MegojoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

public class MegojoSkillProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, int skillId) {

        if (entity == null) {
            return;
        }

        // Nothing is written or applied while world.m_5776_() is true, so every state change below
        // happens only on the other side of that check.
        if (world.m_5776_()) {
            return;
        }

        if (!(entity instanceof LivingEntity living)) {
            return;
        }

        // These two steps run for every living caster before the switch, so even a skillId that
        // matches no case still stops a Mob and removes domain amplification.
        stopMobBeforeCast(entity);
        clearDomainAmplification(living);

        // The cooldown passed to setHeavySkill differs per skill: 500 ticks for 215, 100 for 208
        // and 206, 250 for 207 and 20 for 220.
        switch (skillId) {
            case 215 -> {
                setAnimation(entity, "open");
                setHeavySkill(entity, living, 215, 500);
            }

            case 208 -> {
                setAnimation(entity, "combo1");
                setHeavySkill(entity, living, 208, 100);
            }

            case 206 -> {
                setAnimation(entity, "combo2");
                setHeavySkill(entity, living, 206, 100);
            }

            case 207 -> {
                setAnimation(entity, "combo3");
                setHeavySkill(entity, living, 207, 250);
            }

            case 220 -> {
                setAnimation(entity, "domain_expansion1");
                setHeavySkill(entity, living, 220, 20);
            }

            // Nine IDs from 607 to 615 share this branch and pass skillId through unchanged, so
            // each keeps its own value in the skill key.
            case 607, 608, 609, 610, 611, 612, 613, 614, 615 -> {
                setAnimation(entity, "open");
                setCustomSummonSkill(entity, living, skillId, 20);
            }

            case 617 -> {
                setAnimation(entity, "domain_expansion1");
                setCustomSummonSkill(entity, living, 617, 20);
            }

            case 618 -> {
                setAnimation(entity, "domain_expansion1");

                // The head slot is replaced only when it does not already hold
                // MAHORAGA_WHEEL_HELMET; whatever item was there is overwritten, not handed back.
                ItemStack helmet = living.m_6844_(EquipmentSlot.HEAD);
                if (helmet.m_41720_() != JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()) {
                    living.m_8061_(EquipmentSlot.HEAD, new ItemStack(JujutsucraftModItems.MAHORAGA_WHEEL_HELMET.get()));
                }

                setCustomSummonSkill(entity, living, 618, 20);
                entity.getPersistentData().m_128379_("flag_agito", true);
                // A key already at -1.0 is left alone, and any other value, 0.0 included, becomes
                // -2.0; MegojoSummonGreatSerpentProcedure sets TenShadowsTechnique5 to -1.0 after
                // its spawn, so that key is skipped here afterwards.
                if (entity.getPersistentData().m_128459_("TenShadowsTechnique5") != -1.0) {
                    entity.getPersistentData().m_128347_("TenShadowsTechnique5", -2.0);
                }
                if (entity.getPersistentData().m_128459_("TenShadowsTechnique9") != -1.0) {
                    entity.getPersistentData().m_128347_("TenShadowsTechnique9", -2.0);
                }
                if (entity.getPersistentData().m_128459_("TenShadowsTechnique11") != -1.0) {
                    entity.getPersistentData().m_128347_("TenShadowsTechnique11", -2.0);
                }
            }

            default -> { }
        }
    }

    private static void stopMobBeforeCast(Entity entity) {
        if (entity instanceof Mob mob) {
            // Navigation is stopped first, then m_6858_ is called with false, so a Mob caster
            // stays in place when the skill begins.
            mob.m_21573_().m_26573_();
            mob.m_6858_(false);
        }
    }

    private static void clearDomainAmplification(LivingEntity living) {
        MobEffect domainAmp = JujutsucraftModMobEffects.DOMAIN_AMPLIFICATION.get();
        // The effect is checked for before removal, so a caster without domain amplification is
        // not touched.
        if (living.m_21023_(domainAmp)) {
            living.m_21195_(domainAmp);
        }
    }

    private static void setAnimation(Entity entity, String animationId) {
        if (entity instanceof MegojoEntity megojo) {
            megojo.setAnimation(animationId);
        }
    }

    /**
     * CURSED_TECHNIQUE lasts Integer.MAX_VALUE ticks, so in practice it does not expire on its
     * own, while COOLDOWN_TIME lasts cooldownTicks; for skill 207 that is 250 ticks. Both use
     * amplifier 0 with both flags false.
     */
    private static void setHeavySkill(Entity entity, LivingEntity living, int skillId, int cooldownTicks) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect technique = JujutsucraftModMobEffects.CURSED_TECHNIQUE.get();
        MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();

        living.m_7292_(new MobEffectInstance(technique, Integer.MAX_VALUE, 0, false, false));
        living.m_7292_(new MobEffectInstance(cooldown, cooldownTicks, 0, false, false));
    }

    /**
     * Does the same skill write and cooldown as setHeavySkill but adds no CURSED_TECHNIQUE effect;
     * every caller passes 20 ticks.
     */
    private static void setCustomSummonSkill(Entity entity, LivingEntity living, int skillId, int cooldownTicks) {
        entity.getPersistentData().m_128347_("skill", skillId);

        MobEffect cooldown = JujutsucraftModMobEffects.COOLDOWN_TIME.get();
        living.m_7292_(new MobEffectInstance(cooldown, cooldownTicks, 0, false, false));
    }
}
