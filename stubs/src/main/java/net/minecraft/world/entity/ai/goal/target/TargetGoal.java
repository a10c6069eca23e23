// Stand-in for the game's TargetGoal (Minecraft 1.20.1): keeps the mob's target while it lives and
// stays within follow range; the target is let go when the goal stops.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;

	protected TargetGoal(Mob mob) {
		this.mob = mob;
	}

	protected double followRange() {
		AttributeInstance range = mob.m_21051_(Attributes.f_22277_);
		return range == null ? 16.0D : range.getValue();
	}

	@Override
	public boolean m_8045_() {
		LivingEntity target = mob.m_5448_();
		return target != null && target.m_6084_() && mob.m_20270_(target) <= followRange();
	}

	@Override
	public void stop() {
		mob.m_6710_(null);
	}
}
