/*
 * Runs a timed summoning sequence for a living caster, paced by a cnt1 counter in the caster's
 * persistent data that goes up by one on each call. The first call stores a spawn point and a
 * step. Calls 1 to 9 draw particles at the point and move it forward, calls 10 to 14 only draw
 * particles, and call 15 spawns a PIERCING_OX there. applyCombatBuffs scales the ox from the
 * caster's stats before it is added to the level, and a call past 25 resets the counter.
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

public class MegojoSummonPiercingOxProcedure {
    /**
     * Expects repeated calls for the same caster, because each stage is picked only from the
     * stored cnt1 and stored point; x, y and z are read only on the first call of a cycle.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity owner) {
            // A missing cnt1 key reads as 0, so a fresh caster starts at 1.
            entity.getPersistentData().m_128347_("cnt1", (entity.getPersistentData().m_128459_("cnt1") + 1));

            if (!(entity instanceof Player)) {
                if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_()) {
                    // Non-player casters get the f_19597_ effect at amplifier 9 for 10 ticks,
                    // renewed on every call, and only while m_5776_ of their level is false.
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));
                }
            }

            // Only the first call of a cycle records the start point and step, so later calls move
            // the stored point instead of following the caster.
            if (entity.getPersistentData().m_128459_("cnt1") == 1) {
                entity.getPersistentData().m_128347_("x_pos", x);
                entity.getPersistentData().m_128347_("y_pos", y);
                entity.getPersistentData().m_128347_("z_pos", z);
                // The step is half of each component of the caster's m_20184_ vector; for example
                // (0.4, 0, -0.2) gives a step of (0.2, 0, -0.1).
                entity.getPersistentData().m_128347_("x_power", (entity.m_20184_().f_82479_ * 0.5));
                entity.getPersistentData().m_128347_("y_power", (entity.m_20184_().f_82480_ * 0.5));
                entity.getPersistentData().m_128347_("z_power", (entity.m_20184_().f_82481_ * 0.5));
                entity.getPersistentData().m_128347_("cnt6", 10);
            }

            // Read once so all particles and the spawn in this call use the same point, even after
            // the advance below rewrites the stored values.
            double x_pos = entity.getPersistentData().m_128459_("x_pos");
            double y_pos = entity.getPersistentData().m_128459_("y_pos");
            double z_pos = entity.getPersistentData().m_128459_("z_pos");

            if (entity.getPersistentData().m_128459_("cnt1") < 10) {
                if (world instanceof ServerLevel _level) {
                    _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0, 0.5, 0);
                }

                // Probes one step ahead, so the point can advance at most nine times, once on each
                // of calls 1 to 9.
                BlockPos nextPos = BlockPos.m_274561_(
                        entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"),
                        entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"),
                        entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power")
                );

                // The spawn point only advances while the next block is not air
                if (!world.m_8055_(nextPos).m_60795_()) {
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"));
                    entity.getPersistentData().m_128347_("y_pos", entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"));
                    entity.getPersistentData().m_128347_("z_pos", entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power"));
                }

            } else {
                // Calls 10 to 14 hold the point still and add vertical spread to the particles.
                if (entity.getPersistentData().m_128459_("cnt1") < 15) {
                    if (world instanceof ServerLevel _level) {
                        _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0.5, 0.5, 0);
                    }
                } else {
                    if (entity.getPersistentData().m_128459_("cnt1") == 15) {
                        if (world instanceof ServerLevel _level) {
                            _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0.5, 0.5, 0.25);
                        }

                        // A caster without friend_num gets a random value here and keeps it across
                        // casts, so all its summons share one value.
                        if (entity.getPersistentData().m_128459_("friend_num") == 0) {
                            entity.getPersistentData().m_128347_("friend_num", Math.random());
                        }

                        // === SUMMON PIERCING OX ===
                        if (world instanceof ServerLevel _level) {
                            // Creation can return null; then nothing spawns, but the sequence
                            // still finishes below.
                            Entity oxinst = JujutsucraftModEntities.PIERCING_OX.get().m_20615_(_level);
                            if (oxinst != null) {
                                // The ox gets the stored point and the caster's two angles, and
                                // the four fields below also get the caster's m_146908_ value.
                                oxinst.m_7678_(x_pos, y_pos, z_pos, entity.m_146908_(), entity.m_146909_());

                                if (oxinst instanceof LivingEntity liv) {
                                    liv.f_20883_ = entity.m_146908_();
                                    liv.f_20885_ = entity.m_146908_();
                                    liv.f_20884_ = entity.m_146908_();
                                    liv.f_20886_ = entity.m_146908_();

                                    // Buffs run before the ox is added, so it enters the level
                                    // with its raised health already set.
                                    applyCombatBuffs(owner, liv);
                                }

                                // Ties the ox to its caster by the caster's UUID string and three
                                // copies of friend_num.
                                oxinst.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
                                oxinst.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
                                oxinst.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
                                oxinst.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));
                                oxinst.getPersistentData().m_128379_("Ambush", true);
                                // The Player flag carries over: it is true for a player caster or
                                // for a caster that itself holds the flag.
                                oxinst.getPersistentData().m_128379_("Player", entity instanceof Player || entity.getPersistentData().m_128471_("Player"));
                                oxinst.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));
                                oxinst.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));

                                if (entity instanceof Player) {
                                    // For player casters the ox's BaseCursePower comes from the
                                    // caster's cnt10; for other casters it is not set here.
                                    oxinst.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
                                }

                                _level.m_7967_(oxinst);
                            }
                        }

                        // Written after the spawn attempt, whether or not an ox was created.
                        entity.getPersistentData().m_128347_("TenShadowsTechnique10", -1);
                    } else if (entity.getPersistentData().m_128459_("cnt1") > 25) {
                        // On call 26 the cycle restarts with cnt1 and skill set back to 0; calls
                        // 16 to 25 do nothing.
                        entity.getPersistentData().m_128347_("cnt1", 0);
                        entity.getPersistentData().m_128347_("skill", 0);
                    }
                }
            }
        }
    }

    /**
     * Reads base values and overwrites the summon's base values, so a second call on the same
     * summon would stack the health and size gains again.
     */
    private static void applyCombatBuffs(LivingEntity owner, LivingEntity summon) {

        if (summon.m_21051_(Attributes.f_22281_) != null) {
            double baseDamage = summon.m_21051_(Attributes.f_22281_).m_22115_();
            double ownerAD = (owner.m_21051_(Attributes.f_22281_) != null)
                    ? owner.m_21051_(Attributes.f_22281_).m_22115_() : 0.0;
            int strengthStacks = (owner.m_21023_(MobEffects.f_19600_) && owner.m_21124_(MobEffects.f_19600_) != null)
                    ? owner.m_21124_(MobEffects.f_19600_).m_19564_() : 0;
            // Adds half of the caster's damage base plus 3 for each amplifier level of its
            // f_19600_ effect; for example, base 10, caster 4 and amplifier 1 give 10 + (4 + 3) *
            // 0.5 = 13.5.
            summon.m_21051_(Attributes.f_22281_).m_22100_(
                    baseDamage + ((ownerAD + 3 * strengthStacks) * 0.50));
        }

        if (summon.m_21051_(Attributes.f_22276_) != null) {
            double boosted = summon.m_21051_(Attributes.f_22276_).m_22115_() * 2.5;
            summon.m_21051_(Attributes.f_22276_).m_22100_(boosted);
            // Current health is set to the new maximum, so a base of 20 starts at a full 50.
            summon.m_21153_((float) boosted);
        }

        if (summon.m_21051_(Attributes.f_22284_) != null) {
            double armor = summon.m_21051_(Attributes.f_22284_).m_22115_();
            // Armor and follow range get floors of 8 and 64, and a higher value is kept.
            summon.m_21051_(Attributes.f_22284_).m_22100_(Math.max(armor, 8.0));
        }

        if (summon.m_21051_(Attributes.f_22277_) != null) {
            double followRange = summon.m_21051_(Attributes.f_22277_).m_22115_();
            summon.m_21051_(Attributes.f_22277_).m_22100_(Math.max(followRange, 64.0));
        }

        if (summon.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
            double size = summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_();
            // Size grows by 0.75 with a floor of 1.75: 1.0 becomes 1.75 and 2.0 becomes 2.75.
            summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(Math.max(size + 0.75, 1.75));
        }

        // Uses the amplifier of the caster's f_19606_ effect, or 0 when it has none.
        int resLevel = (owner.m_21023_(MobEffects.f_19606_) && owner.m_21124_(MobEffects.f_19606_) != null)
                ? owner.m_21124_(MobEffects.f_19606_).m_19564_() : 0;

        // Lasts Integer.MAX_VALUE ticks at the caster's amplifier, but never below 1.
        summon.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_,
                Integer.MAX_VALUE,
                Math.max(resLevel, 1),
                false,
                false
        ));
    }
}
