// Stand-in for the game's LivingEntity (Minecraft 1.20.1): health and attributes from the supplier
// the attribute event gave its type, effects that run down and tick, equipment, swings, hurt, death
// and the death ticks.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	private static final int SWING_DURATION = 6;
	/** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
	public float f_20883_, f_20884_, f_20885_, f_20886_;
	/** deathTime */
	public int f_20919_;
	private final Map<Attribute, AttributeInstance> attributes;
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private float health;
	private boolean dead;
	private LivingEntity lastHurtByMob;
	private long lastHurtByMobTimestamp;
	private boolean swinging;
	private int swingTime;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = DefaultAttributes.getSupplier(type).createInstances();
		this.health = m_21233_();
	}

	/** getAttribute: null when the type's supplier lacks it */
	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.get(attribute);
	}

	/** getHealth / getMaxHealth / setHealth */
	public float m_21223_() {
		return health;
	}

	public float m_21233_() {
		AttributeInstance maxHealth = m_21051_(Attributes.f_22276_);
		return maxHealth == null ? 0.0F : (float) maxHealth.getValue();
	}

	public void m_21153_(float health) {
		this.health = Math.max(0.0F, Math.min(health, m_21233_()));
	}

	/** isDeadOrDying */
	public boolean m_21224_() {
		return health <= 0.0F;
	}

	@Override
	public boolean m_6084_() {
		return !isRemoved() && !m_21224_();
	}

	/** isBlocking */
	public boolean m_21254_() {
		return false;
	}

	/** hasEffect / getEffect / addEffect / removeEffect */
	public boolean m_21023_(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public MobEffectInstance m_21124_(MobEffect effect) {
		return effects.get(effect);
	}

	public boolean m_7292_(MobEffectInstance instance) {
		effects.put(instance.getEffect(), instance);
		return true;
	}

	public boolean m_21195_(MobEffect effect) {
		return effects.remove(effect) != null;
	}

	public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
		return effects;
	}

	/** getItemBySlot / setItemSlot / getMainHandItem */
	public ItemStack m_6844_(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.f_41583_);
	}

	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack m_21205_() {
		return m_6844_(EquipmentSlot.MAINHAND);
	}

	/** swing(hand, updateSelf) */
	public void m_21011_(InteractionHand hand, boolean updateSelf) {
		swinging = true;
		swingTime = 0;
	}

	/** updateSwingTime */
	protected void m_21203_() {
		if (swinging && ++swingTime >= SWING_DURATION) {
			swinging = false;
			swingTime = 0;
		}
	}

	/** getAttackAnim(partialTick): how far through its swing the entity is */
	public float m_21324_(float partialTick) {
		return swinging ? (swingTime + 1.0F) / SWING_DURATION : 0.0F;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public long getLastHurtByMobTimestamp() {
		return lastHurtByMobTimestamp;
	}

	/** hurt: health goes down by the amount, and death follows at 0 */
	@Override
	public boolean m_6469_(DamageSource source, float amount) {
		if (m_20147_() || isRemoved() || m_21224_())
			return false;
		if (source.m_7639_() instanceof LivingEntity attacker) {
			lastHurtByMob = attacker;
			lastHurtByMobTimestamp = m_9236_().m_46467_();
		}
		m_21153_(health - amount);
		if (m_21224_())
			m_6667_(source);
		return true;
	}

	/** die */
	public void m_6667_(DamageSource source) {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	/** tickDeath */
	protected void m_6153_() {
		if (++f_20919_ == 20)
			m_142687_(RemovalReason.KILLED);
	}

	/** dropExperience: nothing drops in the stand-in level */
	protected void m_21226_() {
	}

	/** aiStep */
	public void m_8107_() {
	}

	/** getMobType */
	public MobType m_6336_() {
		return MobType.f_21640_;
	}

	@Override
	public void m_5616_(float yHeadRot) {
		this.f_20885_ = yHeadRot;
	}

	@Override
	public void m_5618_(float yBodyRot) {
		this.f_20883_ = yBodyRot;
	}

	/** tick: effects run down, a dying entity counts its death ticks, then the AI step runs */
	@Override
	public void m_8119_() {
		super.m_8119_();
		for (MobEffectInstance instance : List.copyOf(effects.values()))
			if (!instance.tick(this) && effects.get(instance.getEffect()) == instance)
				effects.remove(instance.getEffect());
		if (m_21224_())
			m_6153_();
		if (!isRemoved())
			m_8107_();
	}
}
