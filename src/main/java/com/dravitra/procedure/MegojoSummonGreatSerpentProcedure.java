/*
 * Runs one tick of a staged summon, driven by the persistent counter cnt1 that each call
 * increments, so the caller must call it once per tick for the same entity until it resets. On
 * call 1 it saves the given position and half the entity's motion as a step vector. Calls 1 to 9
 * show particles and step the saved point forward, calls 10 to 14 show only particles, and call 15
 * spawns GREAT_SERPENT there, copies owner and faction data into it and strengthens it through
 * applyCombatBuffs. Calls 16 to 25 do nothing more, and the call after that resets cnt1 and skill
 * to 0.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

public class MegojoSummonGreatSerpentProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {

        if (entity == null) return;

        if (entity instanceof LivingEntity living) {

            // cnt1 is kept as a double and raised by 1.0 each call; the first call after a reset
            // moves it from 0.0 to 1.0, and that triggers the init block.
            entity.getPersistentData().m_128347_("cnt1", entity.getPersistentData().m_128459_("cnt1") + 1.0);

            // Players are skipped. Any other caster gets MobEffects.f_19597_ for 10 ticks at
            // amplifier 9 on every call, but only when its level's m_5776_() is false; the inner
            // instanceof always matches, because the outer block already checked it.
            if (!(entity instanceof Player)) {
                if (entity instanceof LivingEntity livingEntity) {
                    if (!livingEntity.m_9236_().m_5776_()) {
                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));
                    }
                }
            }

            // init
            if (entity.getPersistentData().m_128459_("cnt1") == 1.0) {
                // The point starts from the x, y, z the caller passed in, not from a position read
                // off the entity.
                entity.getPersistentData().m_128347_("x_pos", x);
                entity.getPersistentData().m_128347_("y_pos", y);
                entity.getPersistentData().m_128347_("z_pos", z);
                // The step is half the entity's motion at call 1. For example, motion (0.4, 0,
                // -0.2) gives a step of (0.2, 0, -0.1), so nine steps move the point at most (1.8,
                // 0, -0.9). cnt6 is set to 10.0 but is never read in this method.
                entity.getPersistentData().m_128347_("x_power", entity.m_20184_().f_82479_ * 0.5);
                entity.getPersistentData().m_128347_("y_power", entity.m_20184_().f_82480_ * 0.5);
                entity.getPersistentData().m_128347_("z_power", entity.m_20184_().f_82481_ * 0.5);
                entity.getPersistentData().m_128347_("cnt6", 10.0);
            }

            // px, py and pz are read before this call's step, so particles and the spawn both use
            // the point as it stood when the call began.
            double px = entity.getPersistentData().m_128459_("x_pos");
            double py = entity.getPersistentData().m_128459_("y_pos");
            double pz = entity.getPersistentData().m_128459_("z_pos");

            // Call 1 falls into this branch as well, so stepping begins on the same call as the
            // init.
            if (entity.getPersistentData().m_128459_("cnt1") < 10.0) {

                // particles
                if (world instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_, px, py, pz, 40, 0.5, 0, 0.5, 0);
                }

                // advance the summon position while the next block is not air
                BlockPos nextPos = BlockPos.m_274561_(
                        entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"),
                        entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"),
                        entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power")
                );
                BlockState nextState = world.m_8055_(nextPos);

                // When a step would land in air the point stays put, and later calls test the same
                // target cell, so movement stays stopped unless that block changes.
                if (!nextState.m_60795_()) { // not air
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"));
                    entity.getPersistentData().m_128347_("y_pos", entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"));
                    entity.getPersistentData().m_128347_("z_pos", entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power"));
                }

            } else if (entity.getPersistentData().m_128459_("cnt1") < 15.0) {

                // particles around center
                if (world instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_, px, py, pz, 40, 0.5, 0.5, 0.5, 0);
                }

            } else if (entity.getPersistentData().m_128459_("cnt1") == 15.0) {

                if (world instanceof ServerLevel serverLevel) {
                    serverLevel.m_8767_(ParticleTypes.f_123762_, px, py, pz, 40, 0.5, 0.5, 0.5, 0.25);
                }

                // generate friend_num if missing
                if (entity.getPersistentData().m_128459_("friend_num") == 0.0) {
                    entity.getPersistentData().m_128347_("friend_num", Math.random());
                }

                // === SUMMON GREAT SERPENT ===
                if (world instanceof ServerLevel serverLevel) {
                    // If creation returns null, the summon and all data binding are skipped, but
                    // the TenShadowsTechnique5 write below still happens.
                    Entity summoned = JujutsucraftModEntities.GREAT_SERPENT.get().m_20615_(serverLevel);
                    if (summoned != null) {
                        // The summon takes the saved point with the caster's yaw and pitch, and
                        // its four rotation fields are set to the caster's yaw so that it faces
                        // the same way.
                        summoned.m_7678_(px, py, pz, entity.m_146908_(), entity.m_146909_());

                        if (summoned instanceof LivingEntity summonedLiving) {
                            summonedLiving.f_20883_ = entity.m_146908_();
                            summonedLiving.f_20885_ = entity.m_146908_();
                            summonedLiving.f_20884_ = entity.m_146908_();
                            summonedLiving.f_20886_ = entity.m_146908_();

                            // living is the caster from the outer pattern match, so the caster's
                            // attributes and effects feed the buffs.
                            applyCombatBuffs(living, summonedLiving);
                        }

                        // bind owner & summon data
                        summoned.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
                        summoned.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
                        summoned.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
                        summoned.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));
                        summoned.getPersistentData().m_128379_("Ambush", true);
                        // Player is true if the caster is a Player or already carries the Player
                        // flag, so a summon made by a non-player that has the flag still gets it.
                        summoned.getPersistentData().m_128379_("Player", (entity instanceof Player || entity.getPersistentData().m_128471_("Player")));
                        summoned.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));
                        summoned.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));

                        if (entity instanceof Player) {
                            // Only player casters pass their cnt10 value on as BaseCursePower;
                            // other summons get no such key.
                            summoned.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
                        }

                        // The entity is added to the world only after its position, buffs and data
                        // are all set.
                        serverLevel.m_7967_(summoned);
                    }
                }

                // disable the TS cycle flag
                entity.getPersistentData().m_128347_("TenShadowsTechnique5", -1.0);

            } else if (entity.getPersistentData().m_128459_("cnt1") > 25.0) {
                // Resetting cnt1 to 0.0 lets the next call start a fresh cycle at init, and
                // clearing skill to 0.0 ends the active skill.
                entity.getPersistentData().m_128347_("cnt1", 0.0);
                entity.getPersistentData().m_128347_("skill", 0.0);
            }
        }
    }

    /**
     * Changes the summon's base attribute values; each block runs only when the summon has that
     * attribute, so a missing one is skipped, not an error.
     */
    private static void applyCombatBuffs(LivingEntity owner, LivingEntity summoned) {
        // attack
        if (summoned.m_21051_(Attributes.f_22281_) != null) {
            double base = summoned.m_21051_(Attributes.f_22281_).m_22115_();
            double ownerAtk = owner.m_21051_(Attributes.f_22281_) != null
                    ? owner.m_21051_(Attributes.f_22281_).m_22115_() : 0.0;
            int strAmp = owner.m_21023_(MobEffects.f_19600_) && owner.m_21124_(MobEffects.f_19600_) != null
                    ? owner.m_21124_(MobEffects.f_19600_).m_19564_() : 0;
            // New attack is base + (ownerAtk + 3 × amplifier) × 0.5; with base 10, owner 6 and
            // amplifier 1 that gives 10 + 9 × 0.5 = 14.5. Having no effect and having it at
            // amplifier 0 both add nothing.
            summoned.m_21051_(Attributes.f_22281_).m_22100_(base + (ownerAtk + strAmp * 3.0) * 0.5);
        }

        // health x2.5
        if (summoned.m_21051_(Attributes.f_22276_) != null) {
            // Current health is set to the new maximum as well, so a base of 40 gives a summon at
            // full 100 health.
            double newMax = summoned.m_21051_(Attributes.f_22276_).m_22115_() * 2.5;
            summoned.m_21051_(Attributes.f_22276_).m_22100_(newMax);
            summoned.m_21153_((float) newMax);
        }

        // armor
        if (summoned.m_21051_(Attributes.f_22284_) != null) {
            double current = summoned.m_21051_(Attributes.f_22284_).m_22115_();
            // Math.max only raises the value to the floor of 8.0 and never lowers a higher one.
            summoned.m_21051_(Attributes.f_22284_).m_22100_(Math.max(current, 8.0));
        }

        // follow range
        if (summoned.m_21051_(Attributes.f_22277_) != null) {
            double current = summoned.m_21051_(Attributes.f_22277_).m_22115_();
            summoned.m_21051_(Attributes.f_22277_).m_22100_(Math.max(current, 64.0));
        }

        // small custom SIZE bump
        if (summoned.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
            double size = summoned.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_();
            // Adds 0.75 but keeps a floor of 1.75; 0.5 becomes 1.75 and 1.5 becomes 2.25.
            summoned.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(Math.max(size + 0.75, 1.75));
        }

        // resistance shield from owner resistance effect level (or baseline 1)
        int resist = owner.m_21023_(MobEffects.f_19606_) && owner.m_21124_(MobEffects.f_19606_) != null
                ? owner.m_21124_(MobEffects.f_19606_).m_19564_() : 0;
        // The effect lasts Integer.MAX_VALUE ticks with amplifier at least 1; an owner amplifier
        // of 3 gives 3, while none or 0 gives 1.
        summoned.m_7292_(new MobEffectInstance(MobEffects.f_19606_, Integer.MAX_VALUE, Math.max(resist, 1), false, false));
    }
}
