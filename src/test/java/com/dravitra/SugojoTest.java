/*
 * Ticks a Sugojo until its skill tag turns non-zero and checks which skill id it chose. The choice
 * is shaped by cooldown keys set to a huge value, a domain expansion effect given to Sugojo, a
 * cooldown effect, and the target's distance. The fields build a new world and Sugojo for each
 * test instance, so each case in the table runs in its own fresh SugojoTest.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.dravitra.entity.SugojoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.junit.jupiter.api.Test;

/** J7: Sugojo casts Gojo and Geto skills through its tick, AI and skill procedures. */
class SugojoTest {
	private final TestWorld w = new TestWorld();
	private final SugojoEntity g = w.spawn("sugojo", 0, 0);

	@Test
	void targetDomainForcesTheGojoDomainAndInfinityIsKept() {
		TestWorld.give(w.target(10, 0), JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		// A target already under domain expansion must make the first skill within 40 ticks the
		// domain id 220, and Sugojo itself must then carry domain expansion.
		assertEquals(220, firstSkill());
		assertTrue(g.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()));
		w.tick(40);
		assertTrue(g.getPersistentData().m_128471_("infinity"));
		assertTrue(g.m_21023_(JujutsucraftModMobEffects.INFINITY_EFFECT.get()));
	}

	@Test
	void eachSkillIsCastWhenTheOthersAreOutOfReachOrCooling() {
		// Each row is the expected skill, the target distance, the cooldown keys to block, and
		// whether a cooldown effect is added; for example, 215 at distance 14 blocks the uzumaki,
		// summon and blue cooldowns.
		Object[][] cases = {{215, 14, "cd_uzumaki cd_summon cd_blue", 0}, {1815, 11, "cd_summon cd_blue", 0}, {206, 8, "cd_summon cd_red", 0},
				{207, 7, "cd_summon cd_blue", 0}, {208, 4, "cd_red", 0}, {1816, 23, "", 1}};
		for (Object[] c : cases)
			assertEquals(c[0], new SugojoTest().castAlone((int) c[1], (String) c[2], (int) c[3] == 1), "expected " + c[0]);
	}

	@Test
	void summonReleasesACursedSpiritOwnedAndTaggedLikeMegojos() {
		assertEquals(1811, castAlone(8, "cd_blue cd_red", false));
		Entity spirit = w.level.added.get(w.level.added.size() - 1);
		assertTrue(List.of(JujutsucraftModEntities.CURSED_SPIRIT_GRADE_1.get(), JujutsucraftModEntities.CURSED_SPIRIT_GRADE_2.get(),
				JujutsucraftModEntities.CURSED_SPIRIT_GRADE_3.get()).contains(spirit.getType()));
		CompoundTag tags = spirit.getPersistentData();
		assertEquals(g.m_20149_(), tags.m_128461_("OWNER_UUID"));
		assertTrue(tags.m_128471_("Ambush") && tags.m_128441_("friend_num") && tags.m_128441_("friend_num2") && tags.m_128441_("friend_num_worker"));
		// After the summon, cd_summon must hold 140.
		assertEquals(140, g.getPersistentData().m_128451_("cd_summon"));
	}

	private int castAlone(int distance, String blocked, boolean cooling) {
		w.target(distance, 0).m_20331_(true);
		TestWorld.give(g, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		if (cooling)
			TestWorld.give(g, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		// Blocked keys get a cooldown of a million. Splitting "" gives one empty string, which is
		// skipped, so an empty list blocks nothing.
		for (String key : blocked.split(" "))
			if (!key.isEmpty())
				g.getPersistentData().m_128405_(key, 1_000_000);
		// Stops at the first non-zero skill or after 8000 ticks, so a skill that never fires
		// returns 0 instead of looping forever.
		for (int i = 0; i < 8000 && g.getPersistentData().m_128459_("skill") == 0; i++)
			w.tick(1);
		return (int) g.getPersistentData().m_128459_("skill");
	}

	private int firstSkill() {
		for (int i = 0; i < 40 && g.getPersistentData().m_128459_("skill") == 0; i++)
			w.tick(1);
		return (int) g.getPersistentData().m_128459_("skill");
	}
}
