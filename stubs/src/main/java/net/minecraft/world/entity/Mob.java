// Stand-in for the game's Mob (Minecraft 1.20.1): goal and target selectors, target, aggression,
// no-AI, look control, navigation and drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
	/** xpReward */
	protected int f_21364_;
	/** moveControl */
	protected MoveControl f_21342_;
	/** goalSelector / targetSelector */
	protected final GoalSelector f_21345_ = new GoalSelector();
	protected final GoalSelector f_21346_ = new GoalSelector();
	private final LookControl lookControl = new LookControl(this);
	private final PathNavigation navigation;
	private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
	private LivingEntity target;
	private boolean aggressive, noAi;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.f_21342_ = new MoveControl(this);
		this.navigation = m_6037_(level);
		this.m_8099_();
	}

	/** createMobAttributes */
	public static AttributeSupplier.Builder m_21552_() {
		return new AttributeSupplier.Builder().add(Attributes.f_22276_).add(Attributes.f_22278_).add(Attributes.f_22279_)
				.add(Attributes.f_22284_).add(Attributes.f_22285_).m_22268_(Attributes.f_22277_, 16.0D).add(Attributes.f_22282_);
	}

	/** registerGoals */
	protected void m_8099_() {
	}

	/** createNavigation */
	protected PathNavigation m_6037_(Level level) {
		return new PathNavigation(this, level);
	}

	/** getNavigation / getLookControl */
	public PathNavigation m_21573_() {
		return navigation;
	}

	public LookControl m_21563_() {
		return lookControl;
	}

	/** getTarget / setTarget */
	public LivingEntity m_5448_() {
		return target;
	}

	public void m_6710_(LivingEntity target) {
		this.target = target;
	}

	/** isAggressive / setAggressive */
	public boolean m_5912_() {
		return aggressive;
	}

	public void m_6858_(boolean aggressive) {
		this.aggressive = aggressive;
	}

	/** setNoAi */
	public void m_21557_(boolean noAi) {
		this.noAi = noAi;
	}

	public boolean isNoAi() {
		return noAi;
	}

	/** setPersistenceRequired: nothing despawns in the stand-in level */
	public void m_21530_() {
	}

	/** setDropChance */
	public void m_21409_(EquipmentSlot slot, float chance) {
		dropChances.put(slot, chance);
	}

	public float getDropChance(EquipmentSlot slot) {
		return dropChances.getOrDefault(slot, 0.085F);
	}

	/** finalizeSpawn */
	public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
			SpawnGroupData spawnData, CompoundTag dataTag) {
		// Returns spawnData untouched; the game's version also adds a random follow-range bonus
		// and may make the mob left-handed.
		return spawnData;
	}

	/** aiStep: the target selector, then the goal selector, unless the mob has no AI or is dying */
	@Override
	public void m_8107_() {
		super.m_8107_();
		if (!noAi && !m_21224_()) {
			// Both selectors tick in full every tick here, while the game alternates full ticks
			// with ticks of only the running goals and also moves and steers the mob in this step.
			f_21346_.tick();
			f_21345_.tick();
		}
	}
}
