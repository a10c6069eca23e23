/*
 * Kills each of the six mobs in its own test world and counts death ticks until the mob leaves the
 * level. A kill whose damage source has an entity must raise that entity's SukunaKills to 1, and
 * the mob must stay present through 19 ticks and be removed on the 20th. A kill with no causing
 * entity credits nobody, not even an entity that hit the mob earlier.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.Test;

/** J12: a killed mob leaves the level on its 20th death tick and hands its killer on. */
class DeathTest {
	private static final List<String> MOBS = List.of("tojikuna", "makikuna", "sukushimo", "sugojo", "megojo", "yoriikuna");

	@Test
	void killedMobIsRemovedOnTheTwentiethDeathTickAndItsKillerCountsTheKill() {
		for (String name : MOBS) {
			TestWorld world = new TestWorld();
			Mob mob = world.spawn(name, 0, 0);
			// The killer stands at 500, 500 and serves only as the entity of the damage source.
			Entity killer = world.target(500, 500);
			// A single hit of 100000 must be accepted and leave the mob dead at once.
			assertTrue(mob.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, killer, killer), 100000), name);
			assertTrue(mob.m_21224_(), name);
			assertEquals(1.0, killer.getPersistentData().m_128459_("SukunaKills"), name);
			world.tick(19);
			assertFalse(mob.isRemoved(), name);
			assertTrue(inLevel(world, mob), name);
			world.tick(1);
			assertTrue(mob.isRemoved(), name);
			assertFalse(inLevel(world, mob), name);
		}
	}

	@Test
	void deathWithoutACausingEntityHandsOnNoKillerNotEvenTheLastAttacker() {
		for (String name : MOBS) {
			TestWorld world = new TestWorld();
			Mob mob = world.spawn(name, 0, 0);
			Entity attacker = world.target(500, 500);
			// A small first hit from the attacker, then a kill whose source has no entity: neither
			// the earlier attacker nor the mob itself may gain SukunaKills.
			mob.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, attacker, attacker), 1);
			assertTrue(mob.m_6469_(new DamageSource(DamageTypes.f_268631_, null, null), 100000), name);
			world.tick(20);
			assertTrue(mob.isRemoved(), name);
			assertEquals(0.0, attacker.getPersistentData().m_128459_("SukunaKills"), name);
			assertEquals(0.0, mob.getPersistentData().m_128459_("SukunaKills"), name);
		}
	}

	private static boolean inLevel(TestWorld world, Entity entity) {
		// Scans the level's entity list by identity, as a check separate from isRemoved.
		for (Entity live : world.level.m_8583_())
			if (live == entity)
				return true;
		return false;
	}

}
