// Stand-in for the game's Entity (Minecraft 1.20.1): position, motion, rotation, size from its type,
// UUID, the loader's persistent data, synced data, and save/load of both.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private final EntityType<?> type;
	private final Level level;
	/** entityData */
	protected final SynchedEntityData f_19804_ = new SynchedEntityData();
	private CompoundTag persistentData = new CompoundTag();
	private UUID uuid = UUID.randomUUID();
	private double x, y, z;
	private float yRot, xRot;
	/** yRotO, xRotO */
	public float f_19859_, f_19860_;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean invulnerable, noGravity, removed;
	public int tickCount;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		this.m_8097_();
	}

	/** defineSynchedData */
	protected void m_8097_() {
	}

	public EntityType<?> getType() {
		return type;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	/** level() */
	public Level m_9236_() {
		return level;
	}

	/** getEntityData */
	public SynchedEntityData m_20088_() {
		return f_19804_;
	}

	public UUID getUUID() {
		return uuid;
	}

	/** getStringUUID */
	public String m_20149_() {
		return uuid.toString();
	}

	/** getX, getY, getZ */
	public double m_20185_() {
		return x;
	}

	public double m_20186_() {
		return y;
	}

	public double m_20189_() {
		return z;
	}

	/** moveTo(x, y, z, yRot, xRot) */
	public void m_7678_(double x, double y, double z, float yRot, float xRot) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.yRot = this.f_19859_ = yRot;
		this.xRot = this.f_19860_ = xRot;
	}

	/** getDeltaMovement */
	public Vec3 m_20184_() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 motion) {
		this.deltaMovement = motion;
	}

	/** getYRot / setYRot / getXRot / setXRot */
	public float m_146908_() {
		return yRot;
	}

	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	public float m_146909_() {
		return xRot;
	}

	public void m_146926_(float xRot) {
		this.xRot = xRot;
	}

	/** setYHeadRot / setYBodyRot: only living entities have a head and a body */
	public void m_5616_(float yHeadRot) {
	}

	public void m_5618_(float yBodyRot) {
	}

	/** getLookAngle: the unit vector that yaw and pitch point along */
	public Vec3 m_20154_() {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/** getBbWidth / getBbHeight */
	public float m_20205_() {
		return type.getWidth();
	}

	public float m_20206_() {
		return type.getHeight();
	}

	/** getBoundingBox */
	public AABB m_20191_() {
		double half = m_20205_() / 2.0D;
		return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
	}

	/** distanceTo */
	public float m_20270_(Entity other) {
		double dx = x - other.x, dy = y - other.y, dz = z - other.z;
		return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	/** onGround: the stand-in level has no falling, so everything stands on the ground */
	public boolean m_20096_() {
		return true;
	}

	/** isSprinting */
	public boolean m_20142_() {
		return false;
	}

	/** isInvulnerable / setInvulnerable */
	public boolean m_20147_() {
		return invulnerable;
	}

	public void m_20331_(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	/** isNoGravity / setNoGravity */
	public boolean m_20068_() {
		return noGravity;
	}

	public void m_20242_(boolean noGravity) {
		this.noGravity = noGravity;
	}

	/** setMaxUpStep */
	public void m_274367_(float maxUpStep) {
	}

	/** isAlive */
	public boolean m_6084_() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	/** remove(reason) */
	public void m_142687_(RemovalReason reason) {
		removed = true;
	}

	/** tick: the entity moves by its motion */
	public void m_8119_() {
		tickCount++;
		x += deltaMovement.f_82479_;
		y += deltaMovement.f_82480_;
		z += deltaMovement.f_82481_;
	}

	/** hurt: a plain entity takes no damage */
	public boolean m_6469_(DamageSource source, float amount) {
		return false;
	}

	/** causeFallDamage */
	public boolean m_142535_(float distance, float multiplier, DamageSource source) {
		return false;
	}

	/** checkFallDamage */
	protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
	}

	/** shouldRenderAtSqrDistance */
	public boolean m_6783_(double distance) {
		return true;
	}

	/** getAddEntityPacket: there is no network here */
	public Packet<ClientGamePacketListener> m_5654_() {
		return null;
	}

	/** addAdditionalSaveData / readAdditionalSaveData */
	public void m_7380_(CompoundTag tag) {
	}

	public void m_7378_(CompoundTag tag) {
	}

	/** saveWithoutId: the UUID, the persistent data and the entity's own data */
	public CompoundTag m_20240_(CompoundTag tag) {
		tag.m_128359_("UUID", m_20149_());
		tag.put("ForgeData", persistentData.copy());
		m_7380_(tag);
		return tag;
	}

	/** load */
	public void m_20258_(CompoundTag tag) {
		if (tag.m_128441_("UUID"))
			uuid = UUID.fromString(tag.m_128461_("UUID"));
		persistentData = tag.getCompound("ForgeData").copy();
		m_7378_(tag);
	}

	public enum RemovalReason {
		KILLED, DISCARDED
	}
}
