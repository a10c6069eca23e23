/*
 * Defines a hostile GeckoLib-animated mob that spawns with a fixed sword, hair and clothing set,
 * keeps a texture name in synced data and in saved tags, and picks and keeps targets only while
 * shared jujutsucraft procedures allow it. Each server tick the ANIMATION entry is reset to
 * "undefined" before the tick procedure runs, so any value that procedure sets lives for one tick.
 * Three GeckoLib controllers read this state: the procedure controller adopts a requested name
 * into animationprocedure and plays it once, the movement controller runs only while
 * animationprocedure is "empty", and the attacking controller plays a punch when a swing begins.
 */
package com.dravitra.entity;

import com.dravitra.procedure.YoriikunaOnEntityTickUpdateProcedure;

import net.mcreator.jujutsucraft.procedures.LogicAttackTargetProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackTargetStartProcedure;
import net.mcreator.jujutsucraft.procedures.SetTagCursedSpritCurseUsersProcedure;
import net.mcreator.jujutsucraft.procedures.SukunaEntityDiesProcedure;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.item.ItemStack;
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

public class YoriikunaEntity extends Monster implements GeoEntity {

	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(YoriikunaEntity.class, EntityDataSerializers.f_135035_);
	/**
	 * "undefined" is the no-request value; procedurePredicate ignores it and copies any other
	 * value into animationprocedure.
	 */
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(YoriikunaEntity.class, EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(YoriikunaEntity.class, EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	/**
	 * "empty" means no one-shot animation is active; movementPredicate plays its loops only in
	 * that state.
	 */
	public String animationprocedure = "empty";
	/**
	 * Name the procedure controller last started, compared against animationprocedure to spot a
	 * new request.
	 */
	private String prevAnim = "empty";

	/**
	 * Gear and texture are set here as well as at spawn, so every instance starts with them; a
	 * saved Texture tag later replaces the texture in m_7378_.
	 */
	public YoriikunaEntity(EntityType<? extends YoriikunaEntity> type, Level level) {
		super(type, level);
		f_21364_ = 500;
		this.m_21557_(false);
		this.m_274367_(1f);
		equipDefaultGear();
		setTexture("yoriikuna");
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "yoriikuna");
	}

	public void setTexture(String texture) { this.f_19804_.m_135381_(TEXTURE, texture); }
	public String getTexture() { return this.f_19804_.m_135370_(TEXTURE); }

	public String getSyncedAnimation() { return this.f_19804_.m_135370_(ANIMATION); }
	/**
	 * Writes the field directly as well as the synced entry, so the calling side sees the new name
	 * at once instead of waiting for procedurePredicate to copy it.
	 */
	public void setAnimation(String animation) { this.f_19804_.m_135381_(ANIMATION, animation); this.animationprocedure = animation; }

	private void equipDefaultGear() {
		this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get()));
		this.m_8061_(EquipmentSlot.HEAD, new ItemStack(KimetsunoyaibaModItems.HAIR_TSUGIKUNI.get()));
		this.m_8061_(EquipmentSlot.CHEST, new ItemStack(KimetsunoyaibaModItems.CLOTHES_YORICHI_CHESTPLATE.get()));
		this.m_8061_(EquipmentSlot.LEGS, new ItemStack(KimetsunoyaibaModItems.CLOTHES_YORICHI_LEGGINGS.get()));
		this.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();

		// Both starting and continuing the melee attack also require LogicAttackTargetProcedure,
		// so the goal drops out as soon as that procedure returns false; the overridden m_6639_
		// returns 0 for every target.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true) {
			@Override protected double m_6639_(LivingEntity entity) { return 0; }
			@Override public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetProcedure.execute(YoriikunaEntity.this);
			}
			@Override public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetProcedure.execute(YoriikunaEntity.this);
			}
		});

		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this));
		// Monsters are sought at priority 3, ahead of players at 4; both searches stay active only
		// while LogicAttackTargetStartProcedure returns true.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Monster.class, false, false) {
			@Override public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetStartProcedure.execute(YoriikunaEntity.this.m_9236_(), YoriikunaEntity.this);
			}
			@Override public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetStartProcedure.execute(YoriikunaEntity.this.m_9236_(), YoriikunaEntity.this);
			}
		});
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, false, false) {
			@Override public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetStartProcedure.execute(YoriikunaEntity.this.m_9236_(), YoriikunaEntity.this);
			}
			@Override public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetStartProcedure.execute(YoriikunaEntity.this.m_9236_(), YoriikunaEntity.this);
			}
		});

		this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(8, new FloatGoal(this));
		this.f_21345_.m_25352_(9, new MoveBackToVillageGoal(this, 0.7D, false));
		this.f_21345_.m_25352_(10, new OpenDoorGoal(this, true));
		this.f_21345_.m_25352_(11, new OpenDoorGoal(this, false));
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
		// Runs the parent spawn setup first, then the tag procedure, then re-equips the default
		// gear so it holds even if the parent step changed equipment.
		SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
		SetTagCursedSpritCurseUsersProcedure.execute(level, this);
		equipDefaultGear();
		// The null check skips the base-value change when the entity has no such attribute
		// instance; 20 matches the value in createAttributes.
		if (this.m_21051_(Attributes.f_22285_) != null)
			this.m_21051_(Attributes.f_22285_).m_22100_(20);
		// The same 0f value is applied to all six equipment slots, the offhand included even
		// though equipDefaultGear leaves it alone.
		this.m_21409_(EquipmentSlot.MAINHAND, 0f);
		this.m_21409_(EquipmentSlot.OFFHAND, 0f);
		this.m_21409_(EquipmentSlot.HEAD, 0f);
		this.m_21409_(EquipmentSlot.CHEST, 0f);
		this.m_21409_(EquipmentSlot.LEGS, 0f);
		this.m_21409_(EquipmentSlot.FEET, 0f);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		// Persists the texture so a reloaded entity keeps any name set after spawn.
		tag.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// Without the key the texture stays at the "yoriikuna" set in the constructor.
		if (tag.m_128441_("Texture")) {
			this.setTexture(tag.m_128461_("Texture"));
		}
	}

	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		return super.m_6469_(source, amount);
	}

	@Override
	public void m_6667_(DamageSource source) {
		super.m_6667_(source);
		// Runs after the parent death handling, passing the source's m_7639_ result, which the
		// procedure receives as is, even if null.
		SukunaEntityDiesProcedure.execute(this.m_9236_(), this, source.m_7639_());
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// The server first clears the request it sent last tick, so a repeat is sent again and a
		// client that starts tracking later gets no old one.
		if (!this.m_9236_().f_46443_) {
			this.f_19804_.m_135381_(ANIMATION, "undefined");
			YoriikunaOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		}
		this.m_21203_();
	}

	// Removes the entity and drops experience after 20 ticks of dying
	@Override
	protected void m_6153_() {
		++this.f_20919_;
		// Equality makes removal happen once, on the twentieth call, instead of on every later
		// call.
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static AttributeSupplier.Builder createAttributes() {
		// Base values for the eight attributes this mob needs; the f_22285_ value of 20.0 is
		// applied again at spawn.
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.3)
				.m_22268_(Attributes.f_22276_, 850.0)
				.m_22268_(Attributes.f_22281_, 1.0)
				.m_22268_(Attributes.f_22284_, 30.0)
				.m_22268_(Attributes.f_22285_, 20.0)
				.m_22268_(Attributes.f_22277_, 64.0)
				.m_22268_(Attributes.f_22278_, 1.0)
				.m_22268_(Attributes.f_22282_, 0.5);
	}

	/**
	 * Checks run in a fixed order: m_21224_ plays "death" once, then m_21254_ loops "guard", then
	 * sprint, walk, idle. With a m_165925_ value of 0.01, "walk" plays unless m_20142_ is true,
	 * which gives "sprint"; "sprint" with m_5912_ true needs more than 0.02.
	 */
	private PlayState movementPredicate(AnimationState<YoriikunaEntity> event) {
		if ("empty".equals(animationprocedure)) {
			double horizontalSpeed = this.m_20184_().m_165925_();
			boolean actuallyMoving = horizontalSpeed > 0.0025;
			boolean fastMoving = horizontalSpeed > 0.02;

			if (this.m_21224_()) {
				return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
			}
			if (this.m_21254_()) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("guard"));
			}
			if (this.m_20142_() && actuallyMoving || this.m_5912_() && fastMoving) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("sprint"));
			}
			if (actuallyMoving) {
				return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
			}
			return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
		}
		// Any active one-shot name stops this controller so its loops do not run over the
		// procedure animation.
		return PlayState.STOP;
	}

	private boolean swinging;
	private long lastSwing;

	/**
	 * m_21324_ above zero starts a swing and stores the game time. A swing recorded at time 100
	 * clears once the time reaches 107, and if m_21324_ is still above zero on a later call a new
	 * swing is recorded.
	 */
	private PlayState attackingPredicate(AnimationState<YoriikunaEntity> event) {
		float attackAnim = this.m_21324_(event.getPartialTick());
		if (attackAnim > 0f && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7L <= this.m_9236_().m_46467_()) {
			this.swinging = false;
		}
		// Resetting and playing only when the controller has stopped means one swing triggers
		// "punch_right" once rather than restarting it every frame.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("punch_right"));
		}
		return PlayState.CONTINUE;
	}

	private PlayState procedurePredicate(AnimationState<YoriikunaEntity> event) {
		// Consumes a request: the name is copied into animationprocedure and the local synced
		// entry is set back to "undefined" so the same request is not adopted again on the next
		// call.
		String syncedAnim = this.f_19804_.m_135370_(ANIMATION);
		if (!"undefined".equals(syncedAnim)) {
			this.animationprocedure = syncedAnim;
			this.f_19804_.m_135381_(ANIMATION, "undefined");
		}

		if ("empty".equals(animationprocedure) || "undefined".equals(animationprocedure)) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}

		// A new name resets the controller and plays it once. For a request "slash", prevAnim
		// "empty" differs, so "slash" starts; later calls continue until the controller reports
		// STOPPED.
		if (!animationprocedure.equals(this.prevAnim)) {
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			this.prevAnim = animationprocedure;
			return PlayState.CONTINUE;
		}

		// Once the one-shot ends, both names return to "empty", which lets the movement controller
		// resume and lets the same name be requested again.
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			this.animationprocedure = "empty";
			this.prevAnim = "empty";
			return PlayState.STOP;
		}

		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Each controller uses a transition time of 1 tick; all three run side by side, and which
		// one shows depends on the animationprocedure state the predicates share.
		data.add(new AnimationController<>(this, "movement", 1, this::movementPredicate));
		data.add(new AnimationController<>(this, "attacking", 1, this::attackingPredicate));
		data.add(new AnimationController<>(this, "procedure", 1, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() { return this.cache; }

	@Override
	public MobType m_6336_() { return MobType.f_21640_; }
}
