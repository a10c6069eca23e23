/*
 * Defines a hostile GeckoLib-animated mob whose behaviour comes from external procedures and whose
 * model picks animations through three controllers. Each server tick resets the synced ANIMATION
 * string to "undefined" and then runs the tick procedure, which can request a named animation
 * through setAnimation. On the client, the procedure controller takes that request into
 * animationprocedure and plays it once. The movement controller stays stopped until
 * animationprocedure returns to "empty". The synced TEXTURE string defaults to "megojo" and is
 * saved to NBT under "Texture", and spawning sets persistent tags, armour and zero drop chances.
 */
package com.dravitra.entity;

import com.dravitra.procedure.MegojoOnEntityTickUpdateProcedure;

import net.mcreator.jujutsucraft.procedures.LogicAttackTargetProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackTargetStartProcedure;
import net.mcreator.jujutsucraft.procedures.SetTagProcedure;
import net.mcreator.jujutsucraft.procedures.SukunaEntityDiesProcedure;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveBackToVillageGoal;
import net.minecraft.world.entity.ai.goal.OpenDoorGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.network.NetworkHooks;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class MegojoEntity extends Monster implements GeoEntity {

    // ══════════════════════════════════════════════════════════════════
    //  SYNCED DATA
    // ══════════════════════════════════════════════════════════════════
    public static final EntityDataAccessor<Boolean> SHOOT =
            SynchedEntityData.m_135353_(MegojoEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Holds the name of a requested one-shot animation, with "undefined" meaning no request; the
     * server rewrites it every tick and procedurePredicate consumes it.
     */
    public static final EntityDataAccessor<String> ANIMATION =
            SynchedEntityData.m_135353_(MegojoEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Texture key for the renderer side, starting as "megojo", and the only synced value written
     * to and read from NBT here.
     */
    public static final EntityDataAccessor<String> TEXTURE =
            SynchedEntityData.m_135353_(MegojoEntity.class, EntityDataSerializers.f_135030_);

    // ══════════════════════════════════════════════════════════════════
    //  GECKOLIB FIELDS
    // ══════════════════════════════════════════════════════════════════
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Set by attackingPredicate while a punch window is open; lastSwing stores the game time at
     * which that window opened.
     */
    private boolean swinging;
    private long lastSwing;
    /**
     * Name of the procedure animation currently playing, where "empty" means none; while it holds
     * anything else, movementPredicate returns STOP.
     */
    public String animationprocedure = "empty";
    /**
     * Last animation name that procedurePredicate started, compared against animationprocedure to
     * detect a new request so an animation is reset and started only once.
     */
    private String prevAnim = "empty";

    // ══════════════════════════════════════════════════════════════════
    //  CONSTRUCTOR
    // ══════════════════════════════════════════════════════════════════
    public MegojoEntity(EntityType<? extends MegojoEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 500;
        this.m_21557_(false);
        this.m_274367_(1.0F);
        // Armour is set here and again in m_6518_, so a mob created without the spawn call still
        // wears it.
        equipDefaultArmor();
        setTexture("megojo");
    }

    // ══════════════════════════════════════════════════════════════════
    //  DATA SYNC
    // ══════════════════════════════════════════════════════════════════
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "megojo");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    /**
     * Writes the synced value so clients see the request, and the local field so the calling side
     * sees it immediately without waiting for procedurePredicate.
     */
    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
        this.animationprocedure = animation;
    }

    // ══════════════════════════════════════════════════════════════════
    //  ITEMS / ARMOR
    // ══════════════════════════════════════════════════════════════════
    private static Item getItem(String itemId) {
        // Items.f_41852_ is treated as the not-found result and mapped to null, so the armour code
        // can fall back to an empty stack instead of equipping it.
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(itemId));
        return item != Items.f_41852_ ? item : null;
    }

    private void equipDefaultArmor() {
        // If any of these jujutsucraft ids is not registered, that slot gets ItemStack.f_41583_
        // rather than failing.
        Item chest = getItem("jujutsucraft:clothes_fushiguro_toji_chestplate");
        Item legs = getItem("jujutsucraft:clothes_fushiguro_toji_leggings");
        Item boots = getItem("jujutsucraft:uniform_gojo_boots");
        // The head slot is always reset to ItemStack.f_41583_, so whatever was there before is
        // replaced on every call.
        this.m_8061_(EquipmentSlot.HEAD, ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.CHEST, chest != null ? new ItemStack(chest) : ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.LEGS, legs != null ? new ItemStack(legs) : ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.FEET, boots != null ? new ItemStack(boots) : ItemStack.f_41583_);
    }

    // ══════════════════════════════════════════════════════════════════
    //  SKILL LOCK
    // ══════════════════════════════════════════════════════════════════
    private boolean isSkillLocked() {
        // Any nonzero value stored under the persistent "skill" key counts as locked, whether it
        // is positive or negative.
        return this.getPersistentData().m_128459_("skill") != 0;
    }

    // ══════════════════════════════════════════════════════════════════
    //  NETWORK
    // ══════════════════════════════════════════════════════════════════
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so clients can build this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ══════════════════════════════════════════════════════════════════
    //  AI GOALS
    // ══════════════════════════════════════════════════════════════════
    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Melee chasing at speed 1.2; the override returns 0.0 for every enemy, and starting or
        // continuing needs both the vanilla check and LogicAttackTargetProcedure to return true.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true) {
            protected double m_6639_(LivingEntity pEnemy) {
                return 0.0;
            }

            public boolean m_8036_() {
                return super.m_8036_() && LogicAttackTargetProcedure.execute(MegojoEntity.this);
            }

            public boolean m_8045_() {
                return super.m_8045_() && LogicAttackTargetProcedure.execute(MegojoEntity.this);
            }
        });

        // Lower numbers win in the target selector, so retaliation (2) outranks hunting monsters
        // (3), which outranks hunting players (4).
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));

        // Both nearest-target goals are gated on LogicAttackTargetStartProcedure at start and on
        // every continue check, so the procedure can drop a target mid-chase.
        this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, false, false) {
            public boolean m_8036_() {
                return super.m_8036_() && LogicAttackTargetStartProcedure.execute(MegojoEntity.this.m_9236_(), MegojoEntity.this);
            }
            public boolean m_8045_() {
                return super.m_8045_() && LogicAttackTargetStartProcedure.execute(MegojoEntity.this.m_9236_(), MegojoEntity.this);
            }
        });

        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, false, false) {
            public boolean m_8036_() {
                return super.m_8036_() && LogicAttackTargetStartProcedure.execute(MegojoEntity.this.m_9236_(), MegojoEntity.this);
            }
            public boolean m_8045_() {
                return super.m_8045_() && LogicAttackTargetStartProcedure.execute(MegojoEntity.this.m_9236_(), MegojoEntity.this);
            }
        });

        // Idle goals at priorities 6 to 11 run only when no higher-priority goal in f_21345_ holds
        // the controls they need.
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.0));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(8, new FloatGoal(this));
        this.f_21345_.m_25352_(9, new MoveBackToVillageGoal(this, 0.7, false));
        this.f_21345_.m_25352_(10, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(11, new OpenDoorGoal(this, false));
    }

    // ══════════════════════════════════════════════════════════════════
    //  SPAWN DATA
    // ══════════════════════════════════════════════════════════════════
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, SpawnGroupData spawnData,
                                  CompoundTag dataTag) {
        // The vanilla spawn setup runs first, so the tag procedure and flags below override
        // anything it set.
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);

        // Marks the mob as a sorcerer for the jujutsucraft procedures, and explicitly as neither a
        // curse user nor a player.
        SetTagProcedure.execute(level, this);
        this.getPersistentData().m_128379_("JujutsuSorcerer", true);
        this.getPersistentData().m_128379_("CurseUser", false);
        this.getPersistentData().m_128379_("Player", false);

        // Re-equipping here guarantees the default outfit even after super's spawn logic may have
        // handed out equipment.
        equipDefaultArmor();
        // Equipment never drops on death
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
        this.m_21409_(EquipmentSlot.HEAD, 0.0F);
        this.m_21409_(EquipmentSlot.CHEST, 0.0F);
        this.m_21409_(EquipmentSlot.LEGS, 0.0F);
        this.m_21409_(EquipmentSlot.FEET, 0.0F);
        return data;
    }

    // ══════════════════════════════════════════════════════════════════
    //  NBT
    // ══════════════════════════════════════════════════════════════════
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the texture needs saving by hand; SHOOT and ANIMATION are rebuilt from their
        // defaults when the entity loads.
        tag.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without "Texture" leaves the value set by the constructor, "megojo".
        if (tag.m_128441_("Texture")) {
            this.setTexture(tag.m_128461_("Texture"));
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  DAMAGE & DEATH
    // ══════════════════════════════════════════════════════════════════
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Passes damage straight to the parent with no change.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // The death procedure runs after vanilla death handling and receives source.m_7639_() as
        // the responsible entity, which may be absent for environmental damage.
        SukunaEntityDiesProcedure.execute(this.m_9236_(), this, source.m_7639_());
    }

    // ══════════════════════════════════════════════════════════════════
    //  TICK
    // ══════════════════════════════════════════════════════════════════
    @Override
    public void m_8107_() {
        super.m_8107_();
        // The tick procedure runs only on the server side. m_21203_ below runs on both sides.
        // The server first clears the request it sent last tick, so a repeat is sent again and a
        // client that starts tracking later gets no old one.
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(ANIMATION, "undefined");
            // The procedure runs after the reset, so any setAnimation it makes is the value sent
            // for this tick.
            MegojoOnEntityTickUpdateProcedure.execute(
                    this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this
            );
        }
        this.m_21203_();
    }

    @Override
    protected void m_6153_() {
        // The death counter increments once per call, and the removal branch runs only on the call
        // that reaches exactly 20; for example, calls 1 to 19 only count, and call 20 removes the
        // entity as KILLED and then calls m_21226_.
        this.f_20919_++;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    // ══════════════════════════════════════════════════════════════════
    //  ATTRIBUTES
    // ══════════════════════════════════════════════════════════════════
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, 850)
                .m_22268_(Attributes.f_22281_, 32)
                .m_22268_(Attributes.f_22284_, 1)
                .m_22268_(Attributes.f_22277_, 24)
                .m_22268_(Attributes.f_22278_, 0.5)
                .m_22268_(Attributes.f_22282_, 0.5);
    }

    // ══════════════════════════════════════════════════════════════════
    //  GECKOLIB
    // ══════════════════════════════════════════════════════════════════
    private PlayState movementPredicate(AnimationState<MegojoEntity> event) {
        // Yields to the procedure controller for as long as any procedure animation is set, so the
        // two never fight over the model.
        if (!this.animationprocedure.equals("empty")) return PlayState.STOP;

        // Checks run in order and the first match wins; moving means isMoving or a limb swing
        // outside ±0.15, so -0.2 qualifies but 0.1 alone does not, and walking is skipped when
        // either m_20142_ or m_5912_ holds.
        if ((event.isMoving() || event.getLimbSwingAmount() <= -0.15F || event.getLimbSwingAmount() >= 0.15F)
                && !this.m_20142_() && !this.m_5912_()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
        }

        if (this.m_21224_()) {
            return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
        }

        if (this.m_21254_()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("guard"));
        }

        if (this.m_5912_()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("sprint"));
        }

        // Unlike the m_5912_ case above, this sprint needs actual movement; standing still with
        // only m_20142_ true falls through to idle.
        if (this.m_20142_() && event.isMoving()) {
            return event.setAndContinue(RawAnimation.begin().thenLoop("sprint"));
        }

        return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
    }

    private PlayState attackingPredicate(AnimationState<MegojoEntity> event) {
        // The first frame with a positive swing progress opens one punch window; later frames in
        // the same window don't reset lastSwing.
        float attackAnim = this.m_21324_(event.getPartialTick());
        if (attackAnim > 0.0F && !this.swinging) {
            this.swinging = true;
            this.lastSwing = this.m_9236_().m_46467_();
        }

        // A window lasts 7 game ticks; with lastSwing at 100, swinging stays true through tick 106
        // and clears once the game time reaches 107.
        if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
            this.swinging = false;
        }

        // Punch_right restarts only after the previous play has stopped, so a single window never
        // stacks overlapping punches.
        if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            event.getController().forceAnimationReset();
            return event.setAndContinue(RawAnimation.begin().thenPlay("punch_right"));
        }

        return PlayState.CONTINUE;
    }

    private PlayState procedurePredicate(AnimationState<MegojoEntity> event) {
        // A pending request is copied into animationprocedure and the synced value is cleared
        // locally, so the same request is taken only once even if the server value is unchanged.
        String syncedAnim = this.f_19804_.m_135370_(ANIMATION);
        if (!"undefined".equals(syncedAnim)) {
            this.animationprocedure = syncedAnim;
            this.f_19804_.m_135381_(ANIMATION, "undefined");
        }

        // With nothing requested, prevAnim is reset so that asking for the same animation again
        // later counts as new.
        if ("empty".equals(this.animationprocedure) || "undefined".equals(this.animationprocedure)) {
            this.prevAnim = "empty";
            return PlayState.STOP;
        }

        // Example: animationprocedure becomes "slash" while prevAnim is "empty", so the controller
        // resets and plays "slash" once, and later frames skip this branch.
        if (!this.animationprocedure.equals(this.prevAnim)) {
            event.getController().forceAnimationReset();
            event.getController().setAnimation(
                    RawAnimation.begin().thenPlay(this.animationprocedure)
            );
            this.prevAnim = this.animationprocedure;
            return PlayState.CONTINUE;
        }

        // When the one-shot play ends, both names return to "empty", which lets movementPredicate
        // take over on its next run.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            this.animationprocedure = "empty";
            this.prevAnim = "empty";
            return PlayState.STOP;
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // All three controllers use a transition length of 1 and run every animation frame;
        // movement and procedure coordinate only through animationprocedure, while attacking runs
        // independently of both.
        data.add(new AnimationController(this, "movement", 1, this::movementPredicate));
        data.add(new AnimationController(this, "attacking", 1, this::attackingPredicate));
        data.add(new AnimationController(this, "procedure", 1, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with the entity, so GeckoLib keeps this entity's
        // animation state between frames.
        return this.cache;
    }

    // ══════════════════════════════════════════════════════════════════
    //  MISC
    // ══════════════════════════════════════════════════════════════════
    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
}
