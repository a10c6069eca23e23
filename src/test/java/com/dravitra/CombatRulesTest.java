/*
 * Spawns tojikuna and makikuna in fresh test worlds and checks, through world ticks, their
 * persistent-data countdowns, the phase keys, the effects kept on them and the weapons they equip.
 * Each test sets up its state by writing keys, effects or equipment directly, runs a few ticks,
 * and reads the keys and slots back. fight spawns the mob at the origin with a target at a chosen
 * x distance, and item looks up jujutsucraft items by name.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J4, J5: the rules the fights rest on — countdowns, the phase, permanent effects and the weapon loadout. */
class CombatRulesTest {
	/**
	 * Integer countdown keys: each one set to 3 must read 2 after one tick and 0 after four more,
	 * so they stop at zero and do not go below it.
	 */
	private static final List<String> COUNTERS = List.of("cd_fire_arrow", "cd_cleave", "cd_dismantle", "cd_combo1", "cd_combo2", "cd_combo3", "cd_rct",
			"dravitra_ai_delay", "dravitra_restore_combat_items_ticks", "dravitra_weapon_cycle_ticks");
	/**
	 * For each mob, the amplifier that the f_19600_ effect must have after a tick, even though it
	 * was applied at amplifier 0 for 1000 ticks. Its key set also decides which mobs the first
	 * three tests cover.
	 */
	private static final Map<String, Integer> STRENGTH = Map.of("tojikuna", 34, "makikuna", 27);

	@Test
	void countersAndTheSkillWindowCountDownOnePerTickAndStopAtZero() {
		for (String name : STRENGTH.keySet()) {
			TestWorld world = new TestWorld();
			CompoundTag data = world.<Mob>spawn(name, 0, 0).getPersistentData();
			COUNTERS.forEach(key -> data.m_128405_(key, 3));
			// The skill window is stored as a double and read back with the double getter: 2
			// becomes 1.0 after one tick and 0.0 after four more.
			data.m_128347_("dravitra_skill_ticks", 2);
			world.tick(1);
			COUNTERS.forEach(key -> assertEquals(2, data.m_128451_(key), name + " " + key));
			assertEquals(1.0D, data.m_128459_("dravitra_skill_ticks"), name);
			world.tick(4);
			COUNTERS.forEach(key -> assertEquals(0, data.m_128451_(key), name + " " + key));
			assertEquals(0.0D, data.m_128459_("dravitra_skill_ticks"), name);
		}
	}

	@Test
	void phaseTwoStartsAtExactlyHalfHealth() {
		for (String name : STRENGTH.keySet()) {
			TestWorld world = new TestWorld();
			Mob mob = world.spawn(name, 0, 0);
			// At exactly half the maximum the mob is in phase two; one point above half sets phase
			// one again and clears dravitra_phase_two, so the switch works in both directions.
			mob.m_21153_(mob.m_21233_() / 2);
			world.tick(1);
			assertEquals(2, mob.getPersistentData().m_128451_("dravitra_phase"), name);
			assertTrue(mob.getPersistentData().m_128471_("dravitra_phase_two"), name);
			mob.m_21153_(mob.m_21233_() / 2 + 1);
			world.tick(1);
			assertEquals(1, mob.getPersistentData().m_128451_("dravitra_phase"), name);
			assertFalse(mob.getPersistentData().m_128471_("dravitra_phase_two"), name);
		}
	}

	@Test
	void permanentEffectsAreRestoredRenewedOrLeftAlone() {
		for (String name : STRENGTH.keySet()) {
			TestWorld world = new TestWorld();
			Mob mob = world.spawn(name, 0, 0);
			world.tick(1);
			mob.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 1000, 0, false, false));
			// An effect that is about to end (2 ticks, amplifier 3) must be replaced by a new
			// instance with a longer duration and the same amplifier.
			MobEffectInstance ending = new MobEffectInstance(MobEffects.f_19606_, 2, 3, false, false);
			mob.m_7292_(ending);
			// The instance present after the first tick must be the very same object one tick
			// later, so it is left alone rather than renewed.
			MobEffectInstance sukuna = mob.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get());
			world.tick(1);
			assertEquals(STRENGTH.get(name), mob.m_21124_(MobEffects.f_19600_).m_19564_(), name);
			MobEffectInstance resistance = mob.m_21124_(MobEffects.f_19606_);
			assertNotSame(ending, resistance, name);
			assertTrue(resistance.m_19557_() > 2 && resistance.m_19564_() == 3, name);
			assertSame(sukuna, mob.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get()), name);
		}
	}

	@Test
	void noWeaponIsDrawnBeyondSixteenBlocksDuringASkillOrOverAForeignItem() {
		TestWorld far = new TestWorld(), busy = new TestWorld(), foreign = new TestWorld();
		// Three separate worlds: a target 20 blocks away, a mob held in skill 105, and a mob with
		// dragon_bone in its main hand. After five ticks none of them may have a weapon mode, and
		// the foreign item stays in place.
		Mob distant = fight(far, "tojikuna", 20), casting = fight(busy, "tojikuna", 10), holding = fight(foreign, "tojikuna", 10);
		casting.getPersistentData().m_128347_("skill", 105);
		holding.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("dragon_bone")));
		for (TestWorld world : List.of(far, busy, foreign))
			world.tick(5);
		// The distant mob does have a target, so its empty hand comes from the distance alone.
		assertTrue(distant.m_5448_() != null);
		for (Mob mob : List.of(distant, casting, holding))
			assertEquals(0, mob.getPersistentData().m_128451_("dravitra_weapon_mode"));
		assertTrue(distant.m_21205_().m_41619_() && casting.m_21205_().m_41619_());
		assertSame(item("dragon_bone"), holding.m_21205_().m_41720_());
	}

	@Test
	void aTargetWithInfinityForcesTheInvertedSpearOnTheFirstDrawAndOverAStoredMode() {
		TestWorld first = new TestWorld(), stored = new TestWorld();
		Mob drawing = first.spawn("tojikuna", 0, 0), switching = stored.spawn("tojikuna", 0, 0);
		CompoundTag data = switching.getPersistentData();
		data.m_128405_("dravitra_weapon_mode", 2);
		// A stored mode 2 with 50 cycle ticks left and the offhand flag set must still switch to
		// mode 3 against a target under the infinity effect; the cycle is then set to 120.
		data.m_128405_("dravitra_weapon_cycle_ticks", 50);
		data.m_128379_("dravitra_offhand_supreme", true);
		switching.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("split_soul_katana")));
		for (TestWorld world : List.of(first, stored)) {
			world.target(10, 0).m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.INFINITY_EFFECT.get(), 1000, 0, false, false));
			world.tick(1);
		}
		for (Mob mob : List.of(drawing, switching)) {
			assertEquals(3, mob.getPersistentData().m_128451_("dravitra_weapon_mode"));
			assertSame(item("inverted_spear_of_heaven"), mob.m_21205_().m_41720_());
		}
		assertEquals(120, data.m_128451_("dravitra_weapon_cycle_ticks"));
		// With dravitra_offhand_supreme set, the offhand ends up holding supreme_martial_solution
		// after the switch.
		assertSame(item("supreme_martial_solution"), switching.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
	}

	@Test
	void anEmptyMainHandIsRefilledOnlyWhileItemsAreRestoredAndAtAnyRangeOnceAModeIsStored() {
		TestWorld idle = new TestWorld(), restoring = new TestWorld();
		// empty has a target 10 blocks away and stored mode 2 with no restore running, and its
		// hand stays empty for five ticks. refilled has its target 20 blocks away, beyond the 16
		// blocks of the no-draw test, yet 5 restore ticks give it split_soul_katana for mode 2
		// within one tick.
		Mob empty = fight(idle, "tojikuna", 10), refilled = fight(restoring, "tojikuna", 20);
		empty.getPersistentData().m_128405_("dravitra_weapon_mode", 2);
		refilled.getPersistentData().m_128405_("dravitra_weapon_mode", 2);
		refilled.getPersistentData().m_128405_("dravitra_restore_combat_items_ticks", 5);
		idle.tick(5);
		restoring.tick(1);
		assertTrue(empty.m_21205_().m_41619_());
		assertEquals(2, empty.getPersistentData().m_128451_("dravitra_weapon_mode"));
		assertSame(item("split_soul_katana"), refilled.m_21205_().m_41720_());
	}

	@Test
	void noRerollWhileTheWeaponCycleRuns() {
		TestWorld world = new TestWorld();
		Mob toj = fight(world, "tojikuna", 10);
		toj.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME.get(), 1000, 0, false, false));
		toj.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get(), 1000, 0, false, false));
		toj.getPersistentData().m_128405_("dravitra_weapon_mode", 2);
		// With both cooldown effects running and 100 cycle ticks left, thirty ticks only count the
		// cycle down to 70 and keep mode 2 and the katana.
		toj.getPersistentData().m_128405_("dravitra_weapon_cycle_ticks", 100);
		toj.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(item("split_soul_katana")));
		world.tick(30);
		assertEquals(2, toj.getPersistentData().m_128451_("dravitra_weapon_mode"));
		assertEquals(70, toj.getPersistentData().m_128451_("dravitra_weapon_cycle_ticks"));
		assertSame(item("split_soul_katana"), toj.m_21205_().m_41720_());
	}

	@Test
	void theArmouryChestplateIsGivenOnceAndOnlyIntoAnEmptyChestSlot() {
		TestWorld bare = new TestWorld(), dressed = new TestWorld();
		Mob given = fight(bare, "tojikuna", 10), kept = fight(dressed, "tojikuna", 10);
		Item own = item("clothes_fushiguro_toji_chestplate");
		kept.m_8061_(EquipmentSlot.CHEST, new ItemStack(own));
		bare.tick(1);
		dressed.tick(1);
		assertSame(item("cursed_spirit_armoury_chestplate"), given.m_6844_(EquipmentSlot.CHEST).m_41720_());
		assertSame(own, kept.m_6844_(EquipmentSlot.CHEST).m_41720_());
		// For a mob whose chest slot was already filled, the given flag stays false.
		assertFalse(kept.getPersistentData().m_128471_("dravitra_armoury_chest_given"));
		given.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
		given.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		// After the chest, main hand and mode are cleared, one more tick must choose a weapon mode
		// again but must leave the chest slot empty.
		given.getPersistentData().m_128405_("dravitra_weapon_mode", 0);
		bare.tick(1);
		assertTrue(given.getPersistentData().m_128451_("dravitra_weapon_mode") != 0);
		assertTrue(given.m_6844_(EquipmentSlot.CHEST).m_41619_());
	}

	@Test
	void makikunaDrawsNothingOverAForeignOffhandAndRefillsBothHands() {
		TestWorld blocked = new TestWorld(), restoring = new TestWorld();
		Mob holding = fight(blocked, "makikuna", 10), refilled = fight(restoring, "makikuna", 10);
		// A foreign item in the offhand blocks any draw for makikuna, even with the target at ten
		// blocks.
		holding.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(item("playful_cloud")));
		CompoundTag data = refilled.getPersistentData();
		data.m_128405_("dravitra_weapon_mode", 2);
		// Mode 2 with offhand mode 1 restores hiten to the main hand and dragon_bone to the
		// offhand.
		data.m_128405_("dravitra_offhand_mode", 1);
		data.m_128405_("dravitra_restore_combat_items_ticks", 5);
		blocked.tick(5);
		restoring.tick(1);
		assertEquals(0, holding.getPersistentData().m_128451_("dravitra_weapon_mode"));
		assertTrue(holding.m_21205_().m_41619_());
		assertSame(item("playful_cloud"), holding.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
		assertSame(item("hiten"), refilled.m_21205_().m_41720_());
		assertSame(item("dragon_bone"), refilled.m_6844_(EquipmentSlot.OFFHAND).m_41720_());
	}

	private static Mob fight(TestWorld world, String name, int targetX) {
		Mob mob = world.spawn(name, 0, 0);
		world.target(targetX, 0);
		return mob;
	}

	private static Item item(String name) {
		return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("jujutsucraft", name));
	}
}
