/*
 * Drives a Makikuna through ticks of a test world and reads its persistent tag, effects and hands.
 * The first test checks the phase, the buff levels, the weapon loadout drawn from index tags, the
 * domain reply to a target under domain expansion, and the rearm after cooldown. The second test
 * reuses TojikunaTest's decision check for two setups that differ in cooldown and target distance.
 * Each assertion depends on how many ticks have run since spawn, so the order of ticks and checks
 * matters.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.dravitra.entity.MakikunaEntity;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** J5: a Makikuna from its egg fights a target through its tick, AI and skill procedures. */
class MakikunaTest {
	/**
	 * The weapon and offhand mode tags are 1-based indexes into these lists: mode 1 picks the
	 * first name and mode 2 picks the second.
	 */
	private static final List<String> MAIN = List.of("split_soul_katana", "hiten");
	private static final List<String> OFFHAND = List.of("dragon_bone", "supreme_martial_solution");
	private final TestWorld world = new TestWorld();

	@Test
	void keepsPhaseAndEffectsDrawsALoadoutRepliesToADomainAndRearms() {
		MakikunaEntity mak = world.spawn("makikuna", 0, 0);
		// The target gets domain expansion and Makikuna gets a cooldown before the first tick;
		// with this setup the test expects skill 120 later on.
		TestWorld.give(world.target(10, 0), JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		TestWorld.give(mak, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		CompoundTag data = mak.getPersistentData();
		world.tick(1);
		assertEquals(1, data.m_128451_("dravitra_phase"));
		assertFalse(data.m_128471_("dravitra_phase_two"));
		assertEquals(19, mak.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get()).m_19564_());
		assertEquals(4, mak.m_21124_(JujutsucraftModMobEffects.PHYSICAL_GIFTED_EFFECT.get()).m_19564_());
		assertEquals(27, mak.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(3, mak.m_21124_(MobEffects.f_19606_).m_19564_());
		// Reads back the modes the mob chose rather than fixing one, so either loadout passes as
		// long as each hand holds the item its mode names.
		Item main = item(MAIN.get(data.m_128451_("dravitra_weapon_mode") - 1));
		Item offhand = item(OFFHAND.get(data.m_128451_("dravitra_offhand_mode") - 1));
		assertSame(main, mak.m_21205_().m_41720_());
		assertSame(offhand, mak.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
		// After eleven ticks in total, the skill tag and the last-skill tag must both read 120.
		// Both hands must be empty, and a shrine must have been added whose OWNER_UUID tag equals
		// Makikuna's m_20149_ value.
		world.tick(10);
		assertEquals(120, data.m_128451_("skill"));
		assertEquals("domain_expansion1", mak.getSyncedAnimation());
		assertEquals(120, data.m_128451_("dravitra_last_skill"));
		assertTrue(mak.m_21205_().m_41619_() && mak.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
		assertTrue(world.level.added.stream().anyMatch(e -> e instanceof EntityMalevolentShrineEntity
				&& mak.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))));
		// With fresh cooldown effects, the hands stay empty for the next twenty ticks. One tick
		// later the skill has reset to 0 and the same two items are back in hand.
		TestWorld.give(mak, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		TestWorld.give(mak, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
		world.tick(20);
		assertTrue(mak.m_21205_().m_41619_());
		world.tick(1);
		assertEquals(0, data.m_128451_("skill"));
		assertSame(main, mak.m_21205_().m_41720_());
		assertSame(offhand, mak.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
	}

	@Test
	void aDecisionWithoutDomainCastsAnAllowedSkillOrAttacks() {
		MakikunaEntity heavy = world.spawn("makikuna", 0, 0);
		world.target(10, 0);
		world.tick(11);
		// These are the allowed skill ids for a target at distance 10 with no cooldown. The second
		// world adds a cooldown and moves the target to 5, which changes the allowed set to 105,
		// 106, 111, 112 and 113.
		TojikunaTest.assertDecision(world, heavy, heavy.getSyncedAnimation(), List.of(105, 107, 120));
		// A second TestWorld keeps this setup apart from the first mob and its target.
		TestWorld other = new TestWorld();
		MakikunaEntity combat = other.spawn("makikuna", 0, 0);
		TestWorld.give(combat, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		other.target(5, 0);
		other.tick(11);
		TojikunaTest.assertDecision(other, combat, combat.getSyncedAnimation(), List.of(105, 106, 111, 112, 113));
	}

	private static Item item(String name) {
		// Returns the Item registered under the jujutsucraft namespace in
		// BuiltInRegistries.f_257033_, so the list entries only need bare paths.
		return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("jujutsucraft", name));
	}
}
