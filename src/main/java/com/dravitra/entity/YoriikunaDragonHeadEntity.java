/*
 * Runs a flying PathfinderMob that is moved by FlyingMoveControl and FlyingPathNavigation and
 * driven each server tick by YoriikunaDragonHeadAIProcedure. The m_20242_ override always passes
 * true to super, m_8107_ calls it every tick, and m_20068_ always returns true. m_142535_ returns
 * false and m_7840_ does nothing, so falls never lead to damage. Two synced booleans, DATA_sync
 * and DATA_sync2, are saved and loaded under "Datasync" and "Datasync2". The damage override
 * rejects several sources before the base handling runs.
 */
package com.dravitra.entity;

import com.dravitra.init.DraviTraEntities;
import com.dravitra.procedure.YoriikunaDragonHeadAIProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

public class YoriikunaDragonHeadEntity extends PathfinderMob {

	public static final EntityDataAccessor<Boolean> DATA_sync = SynchedEntityData.m_135353_(YoriikunaDragonHeadEntity.class, EntityDataSerializers.f_135035_);
	public static final EntityDataAccessor<Boolean> DATA_sync2 = SynchedEntityData.m_135353_(YoriikunaDragonHeadEntity.class, EntityDataSerializers.f_135035_);

	/**
	 * The spawn packet itself is not read; the type always comes from the YORIIKUNA_DRAGON_HEAD
	 * registry entry.
	 */
	public YoriikunaDragonHeadEntity(PlayMessages.SpawnEntity packet, Level world) {
		this(DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get(), world);
	}

	public YoriikunaDragonHeadEntity(EntityType type, Level world) {
		super(type, world);
		f_21364_ = 0;
		m_21557_(true);
		m_21530_();
		// FlyingMoveControl is built with 10 and true; it works together with the
		// FlyingPathNavigation returned by m_6037_.
		f_21342_ = new FlyingMoveControl(this, 10, true);
		this.m_274367_(0.6F);
	}

	@Override
	public Packet<ClientGamePacketListener> m_5654_() {
		return NetworkHooks.getEntitySpawningPacket(this);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		this.f_19804_.m_135372_(DATA_sync, false);
		this.f_19804_.m_135372_(DATA_sync2, false);
	}

	@Override
	protected PathNavigation m_6037_(Level world) {
		return new FlyingPathNavigation(this, world);
	}

	@Override
	public MobType m_6336_() {
		return MobType.f_21640_;
	}
	@Override
	public boolean m_6783_(double distance) {
		// True only for values below 4096 (64 * 64).
		return distance < 64 * 64;		
}

	@Override
	public boolean m_142535_(float l, float d, DamageSource source) {
		return false;
	}

	@Override
	public boolean m_6469_(DamageSource damagesource, float amount) {
		// Five cases return false before super.m_6469_ runs: three damage types and two direct
		// source entities, ThrownPotion and AreaEffectCloud. Everything else goes to the base
		// handling.
		if (damagesource.m_276093_(DamageTypes.f_268631_))
			return false;
		if (damagesource.m_7640_() instanceof ThrownPotion)
			return false;
		if (damagesource.m_7640_() instanceof AreaEffectCloud)
			return false;
		if (damagesource.m_276093_(DamageTypes.f_268724_))
			return false;
		if (damagesource.m_276093_(DamageTypes.f_268613_))
			return false;
		return super.m_6469_(damagesource, amount);
	}

	@Override
	public boolean m_20068_() {
		return true;
	}

	@Override
	public void m_20242_(boolean ignored) {
		// The argument is ignored, so no caller can set this to false.
		super.m_20242_(true);
	}

	@Override
	public void m_8107_() {
		super.m_8107_();
		this.m_20242_(true);
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// The AI procedure runs only when m_5776_ is false, after the base m_8119_ tick.
		if (!this.m_9236_().m_5776_()) {
			YoriikunaDragonHeadAIProcedure.execute(this.m_9236_(), this.m_20185_(), this.m_20186_(), this.m_20189_(), this);
		}
	}

	protected void m_7840_(double y, boolean onGroundIn, BlockState state, BlockPos pos) {
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128379_("Datasync", this.f_19804_.m_135370_(DATA_sync));
		compound.m_128379_("Datasync2", this.f_19804_.m_135370_(DATA_sync2));
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		// Each flag is restored only when its key is present; otherwise it keeps the false default
		// from m_8097_.
		if (compound.m_128441_("Datasync"))
			this.f_19804_.m_135381_(DATA_sync, compound.m_128471_("Datasync"));
		if (compound.m_128441_("Datasync2"))
			this.f_19804_.m_135381_(DATA_sync2, compound.m_128471_("Datasync2"));
	}

	public static AttributeSupplier.Builder createAttributes() {
		return Mob.m_21552_()
				.m_22268_(Attributes.f_22279_, 0.30)
				.m_22268_(Attributes.f_22276_, 400)
				.m_22268_(Attributes.f_22281_, 0)
				.m_22268_(Attributes.f_22284_, 0)
				.m_22268_(Attributes.f_22277_, 16)
				.m_22268_(Attributes.f_22280_, 5)
				.m_22268_(Attributes.f_22282_, 0.3);
	}

}
