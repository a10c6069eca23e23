/*
 * Calls the attack procedure directly on a Sukuna Fushiguro with chosen Thunder and cnt5 values,
 * and counts thunder particles and electric shock sounds to check the charge rules. The second
 * test runs a Sukushimo for 151 ticks and records when the Nyoi staff is in its main hand. Two
 * more worlds check that the restore ticks tag and the amber effect keep the staff in hand past
 * the point where it would hide. particles and shocks return running totals, so each case compares
 * the values before and after.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravitra.entity.SukushimoEntity;
import com.dravitra.procedure.SukushimoEffectAttackProcedure;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.jujutsucraft.init.JujutsucraftModSounds;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J6 rules: the thunder charge of a Sukushimo hit, and the staff cycle of its tick. */
class SukushimoRulesTest {
	private static final String THUNDER_PARTICLE = "jujutsucraft:particle_thunder_blue_mini";
	private final TestWorld w = new TestWorld();
	private final SukushimoEntity s = w.spawn("sukushimo", 0, 0);

	@Test
	void aHitAddsThunderAndBurstsOnCrossingFiveAndFromFifteen() {
		LivingEntity t = JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(w.level, null, null, new BlockPos(3, 64, 0),
				MobSpawnType.MOB_SUMMONED, false, false);
		// Each row is the target's Thunder before, Sukushimo's cnt5, Thunder after, thunder
		// particles added and shock sounds added. A cnt5 of 50 or 99 shrinks the step to 0.1,
		// while 0 or 100 keeps it at 1. Going from 4 to 5, or any hit starting at 14 or above,
		// gives 15 particles and a shock; 4.95 to 5.05 gives 11 and a shock; the other rows give 5
		// particles, or 1 at the small step.
		double[][] cases = {{0, 0, 1, 5, 0}, {0, 50, 0.1, 1, 0}, {0, 100, 1, 5, 0}, {4, 0, 5, 15, 1}, {4.95, 99, 5.05, 11, 1},
				{5, 0, 6, 5, 0}, {13, 0, 14, 5, 0}, {14, 0, 15, 15, 1}, {20, 0, 21, 15, 1}};
		for (double[] c : cases) {
			t.getPersistentData().m_128347_("Thunder", c[0]);
			s.getPersistentData().m_128347_("cnt5", c[1]);
			int particles = particles(), sounds = shocks();
			SukushimoEffectAttackProcedure.execute(w.level, t, s);
			String at = c[0] + "/" + c[1];
			// Thunder is compared with a 1e-9 tolerance because 4.95 + 0.1 is not exact as a
			// double.
			assertEquals(c[2], t.getPersistentData().m_128459_("Thunder"), 1e-9, at);
			assertEquals((int) c[3], particles() - particles, at);
			assertEquals((int) c[4], shocks() - sounds, at);
		}

		t.getPersistentData().m_128347_("Thunder", 4);
		Entity slash = JujutsucraftModEntities.ENTITY_SLASH.get().m_20615_(w.level);
		// A Sugojo as attacker, a slash as target and a null target must each leave the charge
		// alone: Thunder stays 4 and the slash gets no Thunder key.
		SukushimoEffectAttackProcedure.execute(w.level, t, w.spawn("sugojo", 0, 5));
		SukushimoEffectAttackProcedure.execute(w.level, slash, s);
		SukushimoEffectAttackProcedure.execute(w.level, null, s);
		assertEquals(4, t.getPersistentData().m_128459_("Thunder"));
		assertTrue(!slash.getPersistentData().m_128441_("Thunder"));
	}

	@Test
	void staffShowsAndHidesInCyclesUnlessRestoringOrAmber() {
		// Index t holds whether the staff was in hand after tick t; index 0 is unused.
		boolean[] shown = new boolean[152];
		for (int t = 1; t <= 151; t++) {
			w.tick(1);
			shown[t] = hasStaff(s);
		}
		// The staff is in hand at ticks 1 and 54, gone at 56 and 149, and back at 151.
		assertTrue(shown[1] && shown[54] && !shown[56] && !shown[149] && shown[151]);

		TestWorld w2 = new TestWorld();
		SukushimoEntity restoring = w2.spawn("sukushimo", 0, 0);
		w2.tick(10);
		// With the restore counter set at tick 10, the staff is still in hand at tick 65, inside
		// the gap where the plain cycle has it hidden.
		restoring.getPersistentData().m_128405_("dravitra_restore_combat_items_ticks", 60);
		w2.tick(55);
		assertTrue(hasStaff(restoring));

		TestWorld w3 = new TestWorld();
		SukushimoEntity amber = w3.spawn("sukushimo", 0, 0);
		w3.tick(10);
		amber.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get(), 60, 0, false, false));
		Item helmet = JujutsucraftModItems.MYTHICAL_BEAST_AMBER_HELMET.get();
		// The amber helmet goes into both the head and offhand slots. At tick 65 the staff shows,
		// the chest is empty and the head still holds the helmet. Ten ticks later, after the
		// 60-tick effect from tick 10 has run out, the head and offhand are both empty.
		amber.m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));
		amber.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(helmet));
		w3.tick(55);
		assertTrue(hasStaff(amber));
		assertTrue(amber.m_6844_(EquipmentSlot.CHEST).m_41619_());
		assertEquals(helmet, amber.m_6844_(EquipmentSlot.HEAD).m_41720_());
		w3.tick(10);
		assertTrue(amber.m_6844_(EquipmentSlot.HEAD).m_41619_() && amber.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
	}

	private static boolean hasStaff(LivingEntity mob) {
		return mob.m_6844_(EquipmentSlot.MAINHAND).m_41720_() == JujutsucraftModItems.NYOI_STAFF.get();
	}

	private int particles() {
		return w.level.particleCounts.getOrDefault(THUNDER_PARTICLE, 0);
	}

	private int shocks() {
		return (int) w.level.playedSounds.stream().filter(sound -> sound == JujutsucraftModSounds.ELECTRIC_SHOCK.get()).count();
	}
}
