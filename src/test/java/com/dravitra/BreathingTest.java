/*
 * Checks YoriikunaBreathingProcedure.start for skills 1 to 12 on a fresh yoriikuna, with one world
 * tick run before each start call. Each skill must set the cooldown key of exactly one of five sun
 * techniques and a yoriikuna_mode listed for that technique, and must count one breath. Without a
 * target, skill 1 leaves both the mode and its cooldown key at 0.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.dravitra.entity.YoriikunaEntity;
import com.dravitra.procedure.YoriikunaBreathingProcedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.MobSpawnType;

import org.junit.jupiter.api.Test;

/** J17: breathing skills 1 to 12 start the sun technique their switch names. */
class BreathingTest {
	private static final List<String> KEYS = List.of("cd_sun_flash_step", "cd_sun_circular_slash", "cd_sun_piercing_cut", "cd_transparent_world_counter",
			"cd_sun_final_burst");
	/**
	 * Indexed by skill number, with index 0 unused. Example: skill 2 gives technique 1, so
	 * cd_sun_flash_step must read 38, the other four keys 0, and yoriikuna_mode must be 5, the
	 * only form in FORMS for technique 1.
	 */
	private static final int[] TECHNIQUE = { 0, 2, 1, 2, 2, 2, 1, 3, 1, 3, 3, 4, 5 };
	/**
	 * COOLDOWN[t - 1] is the value expected under KEYS.get(t - 1) when technique t is started.
	 */
	private static final int[] COOLDOWN = { 38, 30, 50, 65, 140 };
	/**
	 * The yoriikuna_mode values allowed for each technique; any listed value passes.
	 */
	private static final Map<Integer, List<Integer>> FORMS = Map.of(1, List.of(5), 2, List.of(1, 3, 6, 12), 3, List.of(4, 7, 8), 4, List.of(9, 11), 5,
			List.of(2));

	@Test
	void eachBreathingSkillStartsAFormOfItsTechnique() {
		for (int skill = 1; skill <= 12; skill++) {
			YoriikunaEntity yoriikuna = breathe(skill, true);
			int technique = TECHNIQUE[skill];
			for (int t = 1; t <= 5; t++)
				assertEquals(t == technique ? COOLDOWN[t - 1] : 0, yoriikuna.getPersistentData().m_128451_(KEYS.get(t - 1)), "skill " + skill + " " + KEYS.get(t - 1));
			assertTrue(FORMS.get(technique).contains(yoriikuna.getPersistentData().m_128451_("yoriikuna_mode")), "skill " + skill);
			// breathes is read as a double and must be exactly 1 after a single start call on a
			// fresh mob.
			assertEquals(1, yoriikuna.getPersistentData().m_128459_("breathes"));
		}
	}

	@Test
	void withoutATargetNoFormStarts() {
		YoriikunaEntity yoriikuna = breathe(1, false);
		assertEquals(0, yoriikuna.getPersistentData().m_128451_("yoriikuna_mode"));
		assertEquals(0, yoriikuna.getPersistentData().m_128451_("cd_sun_circular_slash"));
	}

	private static YoriikunaEntity breathe(int skill, boolean withTarget) {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		if (withTarget)
			JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(w.level, null, null, new BlockPos(5, 64, 0), MobSpawnType.MOB_SUMMONED, false, false);
		w.tick(1);
		YoriikunaBreathingProcedure.start(w.level, yoriikuna.m_20185_(), yoriikuna.m_20186_(), yoriikuna.m_20189_(), yoriikuna, skill);
		return yoriikuna;
	}
}
