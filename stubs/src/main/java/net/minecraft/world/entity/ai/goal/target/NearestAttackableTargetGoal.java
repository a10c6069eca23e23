// Stand-in for the game's NearestAttackableTargetGoal (Minecraft 1.20.1): picks the nearest living
// entity of its class, other than the mob, within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	private final Class<T> targetType;
	private T found;

	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
		super(mob);
		this.targetType = targetType;
	}

	@Override
	public boolean m_8036_() {
		double range = followRange();
		found = mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82377_(range, range, range),
						entity -> entity != mob && entity.m_6084_() && mob.m_20270_(entity) <= range)
				.stream().min(Comparator.comparingDouble(mob::m_20270_)).orElse(null);
		return found != null;
	}

	@Override
	public void start() {
		mob.m_6710_(found);
	}
}
