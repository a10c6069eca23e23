/*
 * A hostile melee mob, animated with GeckoLib, whose armor, targeting and death handling come from
 * jujutsucraft items and procedures. The server tick runs MakikunaOnEntityTickUpdateProcedure, and
 * animation requests reach clients through the synced ANIMATION string. On each side,
 * procedurePredicate copies that string into animationprocedure. The movement controller plays
 * only while animationprocedure is "empty", so a procedure animation and the walk cycle never
 * drive the model at once. The texture name is a second synced value, and it is also kept in saved
 * NBT under "Texture".
 */
package com.dravitra.entity;

import com.dravitra.procedure.MakikunaOnEntityTickUpdateProcedure;

import net.mcreator.jujutsucraft.procedures.LogicAttackTargetProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackTargetStartProcedure;
import net.mcreator.jujutsucraft.procedures.SetTagCursedSpritCurseUsersProcedure;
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

public class MakikunaEntity extends Monster implements GeoEntity {

    /**
     * Each accessor is registered against MakikunaEntity.class, and m_8097_ gives it its starting
     * value.
     */
    public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData
            .m_135353_(MakikunaEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Carries a one-shot animation name. "undefined" means no request is pending, and both the
     * server tick and procedurePredicate write it back after a request is taken.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData
            .m_135353_(MakikunaEntity.class, EntityDataSerializers.f_135030_);

    /**
     * The texture name, starting as "makikuna". It is synced to clients and stored in NBT by
     * m_7380_ and m_7378_.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData
            .m_135353_(MakikunaEntity.class, EntityDataSerializers.f_135030_);

    /**
     * The per-instance GeckoLib animation state, handed to GeckoLib through
     * getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set while a punch is playing on the attacking controller; lastSwing holds the game time at
     * which that punch began.
     */
    private boolean swinging;
    private long lastSwing;

    /**
     * The procedure animation this side is playing. "empty" means none, which lets the movement
     * controller run; setAnimation and procedurePredicate both write it.
     */
    public String animationprocedure;
    /**
     * The last name the procedure controller started, so a changed name can be told apart from one
     * that is already playing.
     */
    private String prevAnim = "empty";

    public MakikunaEntity(EntityType<? extends MakikunaEntity> type, Level world) {
        super(type, world);
        animationprocedure = "empty";

        this.f_21364_ = 500;
        this.m_21557_(false);

        this.m_274367_(1f);
        // Armor is equipped here, and m_6518_ equips it again for natural spawns.
        this.equipDefaultArmor();
        this.setTexture("makikuna");
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // ANIMATION starts at "undefined" so a fresh entity has no pending request, while TEXTURE
        // starts at "makikuna", the same name the constructor sets.
        this.f_19804_.m_135372_(SHOOT, false);
        this.f_19804_.m_135372_(ANIMATION, "undefined");

        this.f_19804_.m_135372_(TEXTURE, "makikuna");
    }

    public void setTexture(String name) {
        this.f_19804_.m_135381_(TEXTURE, name);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    /**
     * Writes the synced value and the local field together, so the side that calls it sees the
     * change at once and the other side receives it through sync.
     */
    public void setAnimation(String name) {
        this.f_19804_.m_135381_(ANIMATION, name);
        this.animationprocedure = name;
    }

    /**
     * True when the "dravitra_skill_ticks" value is above zero or the "skill" value is not zero.
     * With both at 0 the result is false.
     */
    private boolean isSkillLocked() {
        return this.getPersistentData().m_128459_("dravitra_skill_ticks") > 0
                || this.getPersistentData().m_128459_("skill") != 0;
    }

    /**
     * An id whose lookup yields Items.f_41852_ comes back as null, which lets callers tell that
     * case apart from a real item.
     */
    private static Item getItem(String id) {
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
        return item == Items.f_41852_ ? null : item;
    }

    /**
     * A slot whose item lookup gives null receives ItemStack.f_41583_ instead. Each of the three
     * slots is therefore always overwritten, never left holding earlier gear.
     */
    private void equipDefaultArmor() {
        Item top = getItem("jujutsucraft:glasses_maki_chestplate");
        Item bot = getItem("jujutsucraft:glasses_maki_leggings");
        Item boots = getItem("jujutsucraft:uniform_normal_boots");
        this.m_8061_(EquipmentSlot.CHEST, top != null ? new ItemStack(top) : ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.LEGS, bot != null ? new ItemStack(bot) : ItemStack.f_41583_);
        this.m_8061_(EquipmentSlot.FEET, boots != null ? new ItemStack(boots) : ItemStack.f_41583_);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Builds the spawn packet through Forge's NetworkHooks so that clients can create this
        // modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();

        // The overridden start and continue checks run LogicAttackTargetProcedure only after the
        // base check passes, because && short-circuits. This lets the procedure veto melee on any
        // tick; the distance override returns 0.0 for every target.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true) {
            @Override
            protected double m_6639_(LivingEntity entity) {
                return 0.0;
            }

            @Override
            public boolean m_8036_() {
                return super.m_8036_() && LogicAttackTargetProcedure.execute(MakikunaEntity.this);
            }

            @Override
            public boolean m_8045_() {
                return super.m_8045_() && LogicAttackTargetProcedure.execute(MakikunaEntity.this);
            }
        });
        // Targeting goals go into f_21346_ and movement goals into f_21345_; a lower priority
        // number is tried first, so retaliation comes before picking new targets.
        this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
        // Nearby monsters are considered at priority 3, ahead of players at 4. Both must also pass
        // LogicAttackTargetStartProcedure to start and to keep the target.
        this.f_21346_.m_25352_(3,
                new NearestAttackableTargetGoal<Monster>(this, Monster.class, false, false) {
                    @Override
                    public boolean m_8036_() {
                        return super.m_8036_() && LogicAttackTargetStartProcedure
                                .execute(MakikunaEntity.this.m_9236_(), MakikunaEntity.this);
                    }

                    @Override
                    public boolean m_8045_() {
                        return super.m_8045_() && LogicAttackTargetStartProcedure
                                .execute(MakikunaEntity.this.m_9236_(), MakikunaEntity.this);
                    }
                });
        this.f_21346_.m_25352_(4,
                new NearestAttackableTargetGoal<Player>(this, Player.class, false, false) {
                    @Override
                    public boolean m_8036_() {
                        return super.m_8036_() && LogicAttackTargetStartProcedure
                                .execute(MakikunaEntity.this.m_9236_(), MakikunaEntity.this);
                    }

                    @Override
                    public boolean m_8045_() {
                        return super.m_8045_() && LogicAttackTargetStartProcedure
                                .execute(MakikunaEntity.this.m_9236_(), MakikunaEntity.this);
                    }
                });
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1));

        this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(8, new FloatGoal(this));
        this.f_21345_.m_25352_(9, new MoveBackToVillageGoal(this, 0.7, false));
        this.f_21345_.m_25352_(10, new OpenDoorGoal(this, true));
        this.f_21345_.m_25352_(11, new OpenDoorGoal(this, false));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty,
            MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        // The base result is kept and returned. The procedure, the armor and the five m_21409_
        // calls with 0 all run after the base spawn setup.
        SpawnGroupData spawnData = super.m_6518_(world, difficulty, reason, data, tag);

        SetTagCursedSpritCurseUsersProcedure.execute(world, this);
        this.equipDefaultArmor();
        this.m_21409_(EquipmentSlot.MAINHAND, 0);
        this.m_21409_(EquipmentSlot.OFFHAND, 0);
        this.m_21409_(EquipmentSlot.CHEST, 0);
        this.m_21409_(EquipmentSlot.LEGS, 0);
        this.m_21409_(EquipmentSlot.FEET, 0);
        return spawnData;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saving the texture lets a reloaded entity keep a texture changed at runtime.
        tag.m_128359_("Texture", this.getTexture());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key, the value the constructor set stays in place.
        if (tag.m_128441_("Texture"))
            this.setTexture(tag.m_128461_("Texture"));
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Runs after the base death handling and passes the entity given by source.m_7639_() as
        // the killer argument.
        SukunaEntityDiesProcedure.execute(this.m_9236_(), this, source.m_7639_());
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The tick procedure runs only on the server side; the call after the block runs on both
        // sides. The server first clears the request it sent last tick, so a repeat is sent again
        // and a client that starts tracking later gets no old one.
        if (!this.m_9236_().f_46443_) {
            this.f_19804_.m_135381_(ANIMATION, "undefined");
            MakikunaOnEntityTickUpdateProcedure.execute(this.m_9236_(),
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
        }
        this.m_21203_();
    }

    @Override
    protected void m_6153_() {
        // The counter rises once per call. The == test fires a single time, on the 20th call,
        // which removes the entity with reason KILLED.
        this.f_20919_++;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Seven attribute defaults are layered onto Mob.m_21552_(); each m_22268_ call returns the
        // builder, which is why it is reassigned.
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0.3);
        builder = builder.m_22268_(Attributes.f_22276_, 850);
        builder = builder.m_22268_(Attributes.f_22281_, 24);
        builder = builder.m_22268_(Attributes.f_22284_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 24);
        builder = builder.m_22268_(Attributes.f_22278_, 0.5);
        builder = builder.m_22268_(Attributes.f_22282_, 0.5);
        return builder;
    }

    /**
     * Returns STOP whenever a procedure animation is active, leaving the model to the procedure
     * controller.
     */
    private PlayState movementPredicate(AnimationState<MakikunaEntity> event) {
        if ("empty".equals(animationprocedure)) {
            // Example: a value of 0.01 passes the 0.0025 test but not the 0.02 one, so the entity
            // walks unless m_20142_() is true, in which case it sprints.
            double horizontalSpeed = this.m_20184_().m_165925_();
            boolean actuallyMoving = horizontalSpeed > 0.0025;
            boolean fastMoving = horizontalSpeed > 0.02;
            // The checks run in order death, guard, sprint, then walk or idle; the first one that
            // matches decides the animation.
            if (this.m_21224_())
                return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
            if (this.m_21254_())
                return event.setAndContinue(RawAnimation.begin().thenLoop("guard"));
            if ((this.m_20142_() && actuallyMoving) || (this.m_5912_() && fastMoving))
                return event.setAndContinue(RawAnimation.begin().thenLoop("sprint"));
            return actuallyMoving
                    ? event.setAndContinue(RawAnimation.begin().thenLoop("walk"))
                    : event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
        }
        return PlayState.STOP;
    }

    private PlayState attackingPredicate(AnimationState<MakikunaEntity> event) {
        // A positive value starts a swing only when none is in progress, so a held attack does not
        // keep moving lastSwing forward. Example: a swing begun at game time 100 ends once the
        // time reaches 107.
        float attackAnim = this.m_21324_(event.getPartialTick());
        if (attackAnim > 0 && !swinging) {
            swinging = true;
            lastSwing = this.m_9236_().m_46467_();
        }
        // a swing lasts 7 game ticks
        if (swinging && lastSwing + 7L <= this.m_9236_().m_46467_())
            swinging = false;

        if (swinging) {
            // "punch_right" is restarted only after the controller has stopped, so a swing that is
            // still playing is not cut off and begun again.
            if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
                event.getController().forceAnimationReset();
                return event.setAndContinue(RawAnimation.begin().thenPlay("punch_right"));
            }
        }
        return PlayState.CONTINUE;
    }

    private PlayState procedurePredicate(AnimationState<MakikunaEntity> event) {
        // The value is read on both sides, because this predicate runs wherever the model is
        // animated.
        String fromSync = this.f_19804_.m_135370_(ANIMATION);
        if (!"undefined".equals(fromSync)) {
            this.animationprocedure = fromSync;
            // Writing the sentinel back consumes the request, so later frames do not read it again;
            // the server clears its own copy in m_8107_.
            this.f_19804_.m_135381_(ANIMATION, "undefined");
        }

        // Both sentinels mean no procedure animation. Resetting prevAnim here makes the next
        // request count as new, even if it repeats the last name.
        if (this.animationprocedure.equals("empty") || this.animationprocedure.equals("undefined")) {
            this.prevAnim = "empty";
            return PlayState.STOP;
        }

        // A new name resets the controller and plays it once. For example, a name sent through
        // setAnimation lands here on the first frame after it arrives.
        if (!animationprocedure.equals(prevAnim)) {
            event.getController().forceAnimationReset();
            event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
            prevAnim = animationprocedure;
            return PlayState.CONTINUE;
        }

        // Once that single play has finished, animationprocedure goes back to "empty", which hands
        // the model back to movementPredicate.
        if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
            this.animationprocedure = "empty";
            this.prevAnim = "empty";
            return PlayState.STOP;
        }

        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar data) {
        // Three controllers, each blending over 1 tick, run side by side: movement, attacking and
        // procedure.
        data.add(new AnimationController<>(this, "movement", 1, this::movementPredicate));
        data.add(new AnimationController<>(this, "attacking", 1, this::attackingPredicate));
        data.add(new AnimationController<>(this, "procedure", 1, this::procedurePredicate));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }
}
