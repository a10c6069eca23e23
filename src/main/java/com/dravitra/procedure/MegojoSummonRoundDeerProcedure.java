/*
 * Runs the same counter-paced summoning sequence as the piercing ox procedure, but spawns a
 * ROUND_DEER at call 15. The first call stores a start point and a half-velocity step, calls 1 to
 * 9 draw particles and move that point over non-air blocks, and calls 10 to 14 only draw
 * particles. The spawn call also draws particles and buffs the deer through applyCombatBuffs. It
 * then gives the deer a Strength value, a BaseCursePower and an endless REVERSE_CURSED_TECHNIQUE
 * effect before adding it to the level.
 */
package com.dravitra.procedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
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

public class MegojoSummonRoundDeerProcedure {
    /**
     * Every stage depends only on the stored cnt1 and point, so callers must keep calling with the
     * same caster; x, y and z matter only when cnt1 becomes 1.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;

        if (entity instanceof LivingEntity owner) {

            // === GESTIONE PARTICELLE ===
            entity.getPersistentData().m_128347_("cnt1", (entity.getPersistentData().m_128459_("cnt1") + 1));

            // Non-player casters get f_19597_ at amplifier 9 for 10 ticks, renewed on each call,
            // and only while m_5776_ of their level is false.
            if (!(entity instanceof Player)) {
                if (entity instanceof LivingEntity _entity && !_entity.m_9236_().m_5776_()) {
                    _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 10, 9, false, false));
                }
            }

            // The start point and step are captured once per cycle; for example, an m_20184_ of
            // (0, 0.6, 0.2) gives a step of (0, 0.3, 0.1).
            if (entity.getPersistentData().m_128459_("cnt1") == 1) {
                entity.getPersistentData().m_128347_("x_pos", x);
                entity.getPersistentData().m_128347_("y_pos", y);
                entity.getPersistentData().m_128347_("z_pos", z);
                entity.getPersistentData().m_128347_("x_power", (entity.m_20184_().f_82479_ * 0.5));
                entity.getPersistentData().m_128347_("y_power", (entity.m_20184_().f_82480_ * 0.5));
                entity.getPersistentData().m_128347_("z_power", (entity.m_20184_().f_82481_ * 0.5));
                entity.getPersistentData().m_128347_("cnt6", 10);
            }

            // These locals still equal the stored values when nextPos is built, so the probe below
            // sees the point before this call's advance.
            double x_pos = entity.getPersistentData().m_128459_("x_pos");
            double y_pos = entity.getPersistentData().m_128459_("y_pos");
            double z_pos = entity.getPersistentData().m_128459_("z_pos");

            // Calls 1 to 9 use a flat particle spread because the vertical spread is 0.
            if (entity.getPersistentData().m_128459_("cnt1") < 10) {
                if (world instanceof ServerLevel _level) {
                    _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0, 0.5, 0);
                }

                // The point moves only when this probed block passes the check, so it can stall on
                // one call and move again on a later one.
                BlockPos nextPos = BlockPos.m_274561_(
                        x_pos + entity.getPersistentData().m_128459_("x_power"),
                        y_pos + entity.getPersistentData().m_128459_("y_power"),
                        z_pos + entity.getPersistentData().m_128459_("z_power")
                );

                // The spawn point only advances while the next block is not air
                if (!world.m_8055_(nextPos).m_60795_()) {
                    entity.getPersistentData().m_128347_("x_pos", entity.getPersistentData().m_128459_("x_pos") + entity.getPersistentData().m_128459_("x_power"));
                    entity.getPersistentData().m_128347_("y_pos", entity.getPersistentData().m_128459_("y_pos") + entity.getPersistentData().m_128459_("y_power"));
                    entity.getPersistentData().m_128347_("z_pos", entity.getPersistentData().m_128459_("z_pos") + entity.getPersistentData().m_128459_("z_power"));
                }
            } else if (entity.getPersistentData().m_128459_("cnt1") < 15) {
                // Calls 10 to 14 keep the point fixed and add vertical spread.
                if (world instanceof ServerLevel _level) {
                    _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0.5, 0.5, 0);
                }
            } else if (entity.getPersistentData().m_128459_("cnt1") == 15) {

                if (world instanceof ServerLevel _level) {
                    // The final burst passes 0.25 as its last argument instead of 0.
                    _level.m_8767_(ParticleTypes.f_123762_, x_pos, y_pos, z_pos, 40, 0.5, 0.5, 0.5, 0.25);
                }

                // friend_num is drawn once per caster and reused, so deer and other summons of one
                // caster share it.
                if (entity.getPersistentData().m_128459_("friend_num") == 0) {
                    entity.getPersistentData().m_128347_("friend_num", Math.random());
                }

                // === SUMMON ROUND DEER ===
                if (world instanceof ServerLevel _level) {
                    // A null entity skips the spawn, but TenShadowsTechnique9 is still written
                    // below.
                    Entity deerinst = JujutsucraftModEntities.ROUND_DEER.get().m_20615_(_level);

                    if (deerinst != null) {
                        // Places the deer at the stored point with the caster's two angles and
                        // copies m_146908_ into four more fields.
                        deerinst.m_7678_(x_pos, y_pos, z_pos, entity.m_146908_(), entity.m_146909_());

                        if (deerinst instanceof LivingEntity liv1) {
                            liv1.f_20883_ = entity.m_146908_();
                            liv1.f_20885_ = entity.m_146908_();
                            liv1.f_20884_ = entity.m_146908_();
                            liv1.f_20886_ = entity.m_146908_();

                            // 2. POTENZIAMENTO E CURA
                            applyCombatBuffs(owner, liv1);

                            // These tags and the effect apply only when the deer is a
                            // LivingEntity.
                            deerinst.getPersistentData().m_128347_("Strength", 12);
                            // BaseCursePower gets a floor of 200 from the owner's own value: 150
                            // becomes 200 and 320 stays 320.
                            deerinst.getPersistentData().m_128347_("BaseCursePower", Math.max(owner.getPersistentData().m_128459_("BaseCursePower"), 200));
                            // Amplifier 0 for Integer.MAX_VALUE ticks, so the effect stays for the
                            // deer's whole life.
                            liv1.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.REVERSE_CURSED_TECHNIQUE.get(), Integer.MAX_VALUE, 0, false, false));
                        }

                        // Links the deer to its caster by the caster's UUID string and three
                        // copies of friend_num.
                        deerinst.getPersistentData().m_128359_("OWNER_UUID", entity.m_20149_());
                        deerinst.getPersistentData().m_128347_("friend_num", entity.getPersistentData().m_128459_("friend_num"));
                        deerinst.getPersistentData().m_128347_("friend_num2", entity.getPersistentData().m_128459_("friend_num"));
                        deerinst.getPersistentData().m_128347_("friend_num_worker", entity.getPersistentData().m_128459_("friend_num"));

                        deerinst.getPersistentData().m_128379_("Ambush", true);
                        // True for a player caster, or for a caster that itself carries the Player
                        // flag.
                        deerinst.getPersistentData().m_128379_("Player", entity instanceof Player || entity.getPersistentData().m_128471_("Player"));
                        deerinst.getPersistentData().m_128379_("JujutsuSorcerer", entity.getPersistentData().m_128471_("JujutsuSorcerer"));

                        deerinst.getPersistentData().m_128379_("CurseUser", entity.getPersistentData().m_128471_("CurseUser"));

                        if (entity instanceof Player) {
                            // For player casters this replaces the floored value set above with
                            // the caster's cnt10, even when cnt10 is below 200.
                            deerinst.getPersistentData().m_128347_("BaseCursePower", entity.getPersistentData().m_128459_("cnt10"));
                        }

                        // Added last, so the deer enters the level with its tags, buffs and
                        // effects in place.
                        _level.m_7967_(deerinst);
                    }
                }

                // Set after the spawn attempt whether or not a deer was created.
                entity.getPersistentData().m_128347_("TenShadowsTechnique9", -1);

            } else if (entity.getPersistentData().m_128459_("cnt1") > 25) {
                // On call 26 cnt1 and skill return to 0; calls 16 to 25 pass through without
                // action.
                entity.getPersistentData().m_128347_("cnt1", 0);
                entity.getPersistentData().m_128347_("skill", 0);
            }
        }
    }

    // === METODO HELPER PER I POTENZIAMENTI ===
    private static void applyCombatBuffs(LivingEntity owner, LivingEntity summon) {
        // --- 1. BUFF DANNO ---
        if (summon.m_21051_(Attributes.f_22281_) != null) {
            // Base values are read and overwritten, so this runs once per deer at spawn; a repeat
            // call would multiply health again.
            double baseDmg = summon.m_21051_(Attributes.f_22281_).m_22115_();
            double ownerDmg = (owner.m_21051_(Attributes.f_22281_) != null) ? owner.m_21051_(Attributes.f_22281_).m_22115_() : 0.0;
            int effectStrength = (owner.m_21023_(MobEffects.f_19600_) && owner.m_21124_(MobEffects.f_19600_) != null) ? owner.m_21124_(MobEffects.f_19600_).m_19564_() : 0;

            // For example, base 6, owner damage 2 and f_19600_ amplifier 2 give 6 + (2 + 6) * 0.5
            // = 10.
            summon.m_21051_(Attributes.f_22281_).m_22100_(baseDmg + ((ownerDmg + (3 * effectStrength)) * 0.5));
        }

        // --- 2. CURA HP ---
        if (summon.m_21051_(Attributes.f_22276_) != null) {
            double maxHp = summon.m_21051_(Attributes.f_22276_).m_22115_() * 2.5;
            summon.m_21051_(Attributes.f_22276_).m_22100_(maxHp);
            // Setting health to the new maximum spawns the deer at full health, for example 20
            // becomes 50.
            summon.m_21153_((float) maxHp);
        }

        // --- 3. ATTRIBUTI BASE ---
        if (summon.m_21051_(Attributes.f_22284_) != null) {
            double arm = summon.m_21051_(Attributes.f_22284_).m_22115_();
            // Armor below 8 is raised to 8, and a higher value is kept.
            summon.m_21051_(Attributes.f_22284_).m_22100_(Math.max(arm, 8));
        }
        if (summon.m_21051_(Attributes.f_22277_) != null) {
            double range = summon.m_21051_(Attributes.f_22277_).m_22115_();
            // Follow range gets a floor of 64.
            summon.m_21051_(Attributes.f_22277_).m_22100_(Math.max(range, 64.0D));
        }

        // --- 4. SIZE ---
        if (summon.m_21051_(JujutsucraftModAttributes.SIZE.get()) != null) {
            double size = summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22115_();
            // Adds 0.75 but never ends below 1.75: 0.5 becomes 1.75 and 1.5 becomes 2.25.
            summon.m_21051_(JujutsucraftModAttributes.SIZE.get()).m_22100_(Math.max(size + 0.75, 1.75));
        }

        // --- 5. ASSORBIMENTO DANNI (RESISTENZA) ---
        int resistanceLevel = 0;
        // Reads the amplifier of the owner's f_19606_ effect so the deer's endless copy can match
        // a stronger one; an owner at amplifier 3 gives the deer amplifier 3.
        if (owner.m_21023_(MobEffects.f_19606_) && owner.m_21124_(MobEffects.f_19606_) != null) {
            resistanceLevel = owner.m_21124_(MobEffects.f_19606_).m_19564_();
        }

        // Applica Resistenza Infinita al Mostro
        // Math.max(..., 1) garantisce che sia almeno Livello 2 anche se l'owner non ce l'ha
        summon.m_7292_(new MobEffectInstance(
                MobEffects.f_19606_,
                Integer.MAX_VALUE,
                Math.max(resistanceLevel, 1),
                false,
                false
        ));

    }
}
