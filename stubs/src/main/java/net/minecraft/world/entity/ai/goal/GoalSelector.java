// Stand-in for the game's GoalSelector (Minecraft 1.20.1): one goal runs at a time. Each tick the
// running goal is asked m_8045_, then the goals of higher priority (lower number) are asked m_8036_
// in priority order, and the first that agrees takes over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private Entry running;

	/** addGoal(priority, goal) */
	public void m_25352_(int priority, Goal goal) {
		goals.add(new Entry(priority, goal));
		goals.sort(Comparator.comparingInt(Entry::priority));
	}

	public void tick() {
		if (running != null && !running.goal().m_8045_()) {
			running.goal().stop();
			running = null;
		}
		for (Entry entry : goals) {
			if (running != null && entry.priority() >= running.priority())
				break;
			if (entry.goal().m_8036_()) {
				if (running != null)
					running.goal().stop();
				running = entry;
				entry.goal().start();
				break;
			}
		}
	}

	private record Entry(int priority, Goal goal) {
	}
}
