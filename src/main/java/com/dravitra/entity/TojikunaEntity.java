/*
 * Drives a GeckoLib-animated hostile mob whose skill animations are requested through the synced
 * ANIMATION string. On the server side, each m_8107_ tick resets ANIMATION to "undefined" and then
 * runs TojikunaOnEntityTickUpdateProcedure. Any request that procedure makes is sent that tick. Of
 * the three animation controllers, "procedure" copies a requested name into animationprocedure,
 * and "movement" stays stopped until that field returns to "empty". The TEXTURE string is synced
 * as well and saved to NBT under "Texture". Target and melee goals only start or continue while
 * the jujutsucraft logic procedures also return true.
 */
package com.dravitra.entity;

import com.dravitra.procedure.TojikunaOnEntityTickUpdateProcedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.procedures.LogicAttackTargetProcedure;
import net.mcreator.jujutsucraft.procedures.LogicAttackTargetStartProcedure;
import net.mcreator.jujutsucraft.procedures.SetTagCursedSpritCurseUsersProcedure;
import net.mcreator.jujutsucraft.procedures.SukunaEntityDiesProcedure;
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

public class TojikunaEntity extends Monster implements GeoEntity {

	/**
	 * Three synced entries with defaults set in m_8097_: SHOOT false, ANIMATION "undefined"
	 * (meaning no pending request) and TEXTURE "tojikuna".
	 */
	public static final EntityDataAccessor<Boolean> SHOOT = SynchedEntityData.m_135353_(TojikunaEntity.class,
			EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(TojikunaEntity.class,
			EntityDataSerializers.f_135030_);
	public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(TojikunaEntity.class,
			EntityDataSerializers.f_135030_);

	private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
	private boolean swinging;
	private long lastSwing;
	/**
	 * Local skill animation name that procedurePredicate plays; "empty" means none, and
	 * movementPredicate returns STOP for any other value.
	 */
	public String animationprocedure = "empty";
	/**
	 * Last name procedurePredicate started, used to tell a new request from one already playing.
	 */
	private String prevAnim = "empty";

	public TojikunaEntity(EntityType<? extends TojikunaEntity> type, Level level) {
		super(type, level);
		this.f_21364_ = 500;
		this.m_21557_(false);
		this.m_274367_(1.0F);
		// Armor is set here and again in m_6518_, after the spawn procedure has run.
		this.equipDefaultArmor();
		this.setTexture("tojikuna");
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(SHOOT, false);
		this.f_19804_.m_135372_(ANIMATION, "undefined");
		this.f_19804_.m_135372_(TEXTURE, "tojikuna");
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
	 * Sets the animation to play. The synced value is consumed and reset
	 * in procedurePredicate, and cleared by the server on its next m_8107_.
	 */
	public void setAnimation(String animation) {
		this.f_19804_.m_135381_(ANIMATION, animation);
		this.animationprocedure = animation;
	}

	/**
	 * Returns true while a skill is running (skill ticks left or a skill id set).
	 */
	private boolean isSkillLocked() {
		return this.getPersistentData().m_128459_("dravitra_skill_ticks") > 0
				|| this.getPersistentData().m_128459_("skill") != 0;
	}

	private void equipDefaultArmor() {
		// The chest slot gets ItemStack.f_41583_, not a mod item, while the legs and feet get the
		// two jujutsucraft items.
		this.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		this.m_8061_(EquipmentSlot.LEGS, new ItemStack(JujutsucraftModItems.CLOTHES_FUSHIGURO_TOJI_LEGGINGS.get()));
		this.m_8061_(EquipmentSlot.FEET, new ItemStack(JujutsucraftModItems.UNIFORM_GOJO_BOOTS.get()));
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8099_() {
		super.m_8099_();
		// Both the start check (m_8036_) and the continue check (m_8045_) AND the base result with
		// LogicAttackTargetProcedure, so a running attack ends as soon as the procedure returns
		// false.
		this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.2, true) {
			@Override
			protected double m_6639_(LivingEntity entity) {
				// Returns 0.0 for every target instead of the base value.
				return 0.0D;
			}

			@Override
			public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetProcedure.execute(TojikunaEntity.this);
			}

			@Override
			public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetProcedure.execute(TojikunaEntity.this);
			}
		});
		this.f_21346_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
		// Monster targets sit at priority 3 and Player targets at 4, so a Monster target is tried
		// first; both are gated by LogicAttackTargetStartProcedure in the same way as the melee
		// goal.
		this.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<Monster>(this, Monster.class, false, false) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetStartProcedure.execute(TojikunaEntity.this.m_9236_(), TojikunaEntity.this);
			}

			@Override
			public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetStartProcedure.execute(TojikunaEntity.this.m_9236_(), TojikunaEntity.this);
			}
		});
		this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<Player>(this, Player.class, false, false) {
			@Override
			public boolean m_8036_() {
				return super.m_8036_() && LogicAttackTargetStartProcedure.execute(TojikunaEntity.this.m_9236_(), TojikunaEntity.this);
			}

			@Override
			public boolean m_8045_() {
				return super.m_8045_() && LogicAttackTargetStartProcedure.execute(TojikunaEntity.this.m_9236_(), TojikunaEntity.this);
			}
		});
		this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 1.0));
		this.f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
		this.f_21345_.m_25352_(8, new FloatGoal(this));
		this.f_21345_.m_25352_(9, new MoveBackToVillageGoal(this, 0.7, false));
		this.f_21345_.m_25352_(10, new OpenDoorGoal(this, true));
		this.f_21345_.m_25352_(11, new OpenDoorGoal(this, false));
	}

	@Override
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
			MobSpawnType reason, SpawnGroupData spawnData, CompoundTag dataTag) {
		SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
		// The tag procedure runs after super.m_6518_ and before the armor is reset; the five calls
		// below set 0.0F for every equipment slot, including both hands, which equipDefaultArmor
		// leaves untouched.
		SetTagCursedSpritCurseUsersProcedure.execute(level, this);
		this.equipDefaultArmor();
		this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		this.m_21409_(EquipmentSlot.OFFHAND, 0.0F);
		this.m_21409_(EquipmentSlot.CHEST, 0.0F);
		this.m_21409_(EquipmentSlot.LEGS, 0.0F);
		this.m_21409_(EquipmentSlot.FEET, 0.0F);
		return data;
	}

	@Override
	public void m_7380_(CompoundTag tag) {
		super.m_7380_(tag);
		tag.m_128359_("Texture", this.getTexture());
	}

	@Override
	public void m_7378_(CompoundTag tag) {
		super.m_7378_(tag);
		// The texture is only overwritten when the tag has the key, so older saves keep the
		// "tojikuna" default.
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
		// Runs after super.m_6667_ and passes the entity from source.m_7639_() to the shared death
		// procedure.
		SukunaEntityDiesProcedure.execute(this.m_9236_(), this, source.m_7639_());
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		// The tick procedure runs only when the level's f_46443_ flag is false. The server first
		// clears the request it sent last tick, so a repeat is sent again and a client that starts
		// tracking later gets no old one.
		if (!this.m_9236_().f_46443_) {
			this.f_19804_.m_135381_(ANIMATION, "undefined");
			TojikunaOnEntityTickUpdateProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		}
		this.m_21203_();
	}

	@Override
	protected void m_6153_() {
		// Counts calls; removal with KILLED and m_21226_ happen on the 20th call only, because the
		// test is equality rather than >=.
		++this.f_20919_;
		if (this.f_20919_ == 20) {
			this.m_142687_(Entity.RemovalReason.KILLED);
			this.m_21226_();
		}
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.31)
				.m_22268_(Attributes.f_22276_, 850)
				.m_22268_(Attributes.f_22281_, 34)
				.m_22268_(Attributes.f_22284_, 4)
				.m_22268_(Attributes.f_22277_, 28)
				.m_22268_(Attributes.f_22278_, 0.55)
				.m_22268_(Attributes.f_22282_, 0.5);
	}

	// -------------------------------------------------------------------------
	// Animation: movement controller (walk / sprint / guard / idle / death)
	// -------------------------------------------------------------------------

	private PlayState movementPredicate(AnimationState<TojikunaEntity> event) {
		if (!"empty".equals(animationprocedure)) {
			return PlayState.STOP;
		}
		// Thresholds for this value: above 0.0025 counts as moving and above 0.02 as fast. For
		// example, 0.01 gives walk, unless m_20142_ is true, which makes it sprint.
		double horizontalSpeed = this.m_20184_().m_165925_();
		boolean actuallyMoving = horizontalSpeed > 0.0025;
		boolean fastMoving = horizontalSpeed > 0.02;

		// Checks run in a fixed order: death, then guard while m_21254_ is true, then sprint, walk
		// and idle; only the first match is played.
		if (this.m_21224_())
			return event.setAndContinue(RawAnimation.begin().thenPlay("death"));
		if (this.m_21254_())
			return event.setAndContinue(RawAnimation.begin().thenLoop("guard"));
		if ((this.m_20142_() && actuallyMoving) || (this.m_5912_() && fastMoving))
			return event.setAndContinue(RawAnimation.begin().thenLoop("sprint"));
		if (actuallyMoving)
			return event.setAndContinue(RawAnimation.begin().thenLoop("walk"));
		return event.setAndContinue(RawAnimation.begin().thenLoop("idle"));
	}

	// -------------------------------------------------------------------------
	// Animation: attacking controller (auto punch_right on swing)
	// -------------------------------------------------------------------------

	private PlayState attackingPredicate(AnimationState<TojikunaEntity> event) {
		// A positive m_21324_ value latches swinging and stamps lastSwing with the level's
		// m_46467_ time; the latch holds until that time has advanced by 7. For example, a stamp
		// of 100 clears at 107 or later.
		float attackAnim = this.m_21324_(event.getPartialTick());
		if (attackAnim > 0 && !this.swinging) {
			this.swinging = true;
			this.lastSwing = this.m_9236_().m_46467_();
		}
		if (this.swinging && this.lastSwing + 7 <= this.m_9236_().m_46467_())
			this.swinging = false;
		// A punch only starts when the controller has STOPPED, so a punch already playing is not
		// restarted by the ongoing swing.
		if (this.swinging && event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			event.getController().forceAnimationReset();
			return event.setAndContinue(RawAnimation.begin().thenPlay("punch_right"));
		}
		return PlayState.CONTINUE;
	}

	// -------------------------------------------------------------------------
	// Animation: procedure controller (skill animations)
	// -------------------------------------------------------------------------

	private PlayState procedurePredicate(AnimationState<TojikunaEntity> event) {
		// The synced value is consumed here and written back as "undefined", so the same request
		// is not picked up again on the next call.
		String syncedAnim = this.f_19804_.m_135370_(ANIMATION);
		if (!"undefined".equals(syncedAnim)) {
			this.animationprocedure = syncedAnim;
			this.f_19804_.m_135381_(ANIMATION, "undefined");
		}
		// Both "empty" and "undefined" mean nothing to play; prevAnim is reset so the same name
		// can start again later.
		if ("empty".equals(animationprocedure) || "undefined".equals(animationprocedure)) {
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		// A name that differs from prevAnim is played once after a forced reset. For example,
		// "slash" arriving starts on this call; later calls return CONTINUE until the controller
		// reports STOPPED, and then both fields go back to "empty".
		if (!animationprocedure.equals(this.prevAnim)) {
			event.getController().forceAnimationReset();
			event.getController().setAnimation(RawAnimation.begin().thenPlay(animationprocedure));
			this.prevAnim = animationprocedure;
			return PlayState.CONTINUE;
		}
		if (event.getController().getAnimationState() == AnimationController.State.STOPPED) {
			this.animationprocedure = "empty";
			this.prevAnim = "empty";
			return PlayState.STOP;
		}
		return PlayState.CONTINUE;
	}

	@Override
	public void registerControllers(AnimatableManager.ControllerRegistrar data) {
		// Controllers are added in the order movement, attacking, procedure, each with a
		// transition length of 1.
		data.add(new AnimationController(this, "movement", 1, this::movementPredicate));
		data.add(new AnimationController(this, "attacking", 1, this::attackingPredicate));
		data.add(new AnimationController(this, "procedure", 1, this::procedurePredicate));
	}

	@Override
	public AnimatableInstanceCache getAnimatableInstanceCache() {
		return this.cache;
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}
}
