/*
 * Checks a Tojikuna spawned from its egg by ticking a world and reading its persistent data:
 * phase, weapon mode, the chosen skill, cooldown keys, the last-skill and same-skill counters. The
 * tests also check the animation it asks for, what it holds in each hand, its effect levels and
 * the entities it owns. CASTS is the expected result of each skill, and assertDecision compares a
 * finished decision with it. assertDecision is static and takes any Mob, so it can check other
 * Sukuna-style mobs as well. Each test makes its own worlds and targets, and the decision falls on
 * the eleventh tick.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.dravitra.entity.TojikunaEntity;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

/** J4: a Tojikuna from its egg fights a target through its tick, AI and skill procedures. */
class TojikunaTest {
	/**
	 * Weapon mode n is expected to put entry n - 1 in the main hand; for example, mode 2 gives
	 * split_soul_katana.
	 */
	private static final List<String> WEAPONS = List.of("playful_cloud", "split_soul_katana", "inverted_spear_of_heaven", "hiten");
	/**
	 * Each value holds three words split on spaces: the start of the animation, the data key the
	 * cast sets, and the value it sets. For example, 106 means an animation starting with
	 * sword_to_left and cd_cleave at 100. For 120 the key is skill itself, so that check only
	 * reads 120 back.
	 */
	private static final Map<Integer, String> CASTS = Map.of(105, "sword_to_right cd_dismantle 50", 106, "sword_to_left cd_cleave 100", 107,
			"open cd_fire_arrow 250", 111, "combo1 cd_combo1 50", 112, "combo2 cd_combo2 50", 113, "combo3 cd_combo3 50", 120, "domain_expansion1 skill 120");
	private final TestWorld world = new TestWorld();

	@Test
	void keepsPhaseAndEffectsDrawsALoadoutAndRepliesToADomainInTurn() {
		TojikunaEntity toj = world.spawn("tojikuna", 0, 0);
		TestWorld.give(world.target(10, 0), JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		CompoundTag data = toj.getPersistentData();
		// A single tick is enough for the phase and the weapon draw.
		world.tick(1);
		assertEquals(1, data.m_128451_("dravitra_phase"));
		assertFalse(data.m_128471_("dravitra_phase_two"));
		int mode = data.m_128451_("dravitra_weapon_mode");
		assertTrue(mode >= 1 && mode <= 4, "mode " + mode);
		// The held item has to be the entry for the drawn mode, so the mode and the weapon agree.
		assertSame(item(WEAPONS.get(mode - 1)), toj.m_21205_().m_41720_());
		// This makes 11 ticks in all, the tick on which the first decision falls.
		world.tick(10);
		assertEquals(120, data.m_128451_("skill"));
		assertEquals("domain_expansion1", toj.getSyncedAnimation());
		// After the first cast, the last skill is 120 and the same-skill count is 1.
		assertEquals(120, data.m_128451_("dravitra_last_skill"));
		assertEquals(1, data.m_128451_("dravitra_same_skill_count"));
		// Casting the domain empties both hands.
		assertTrue(toj.m_21205_().m_41619_() && toj.m_6844_(EquipmentSlot.OFFHAND).m_41619_());
		assertEquals(1, shrines(toj));
		// With its own domain gone and a cooldown effect in place, the mob is still expected to
		// reply to the target's domain.
		toj.m_21195_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		TestWorld.give(toj, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		// The second shrine must not appear during the next 20 ticks, and must appear on the 21st.
		// The same-skill count then goes up to 2 because 120 is chosen twice in a row.
		world.tick(20);
		assertEquals(1, shrines(toj));
		world.tick(1);
		assertEquals(2, shrines(toj));
		assertEquals(2, data.m_128451_("dravitra_same_skill_count"));
		// These are the effect levels the tick is expected to keep on the mob.
		assertEquals(19, toj.m_21124_(JujutsucraftModMobEffects.SUKUNA_EFFECT.get()).m_19564_());
		assertEquals(4, toj.m_21124_(JujutsucraftModMobEffects.PHYSICAL_GIFTED_EFFECT.get()).m_19564_());
		assertEquals(34, toj.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(3, toj.m_21124_(MobEffects.f_19606_).m_19564_());
	}

	@Test
	void aDecisionWithoutDomainCastsAnAllowedSkillOrAttacks() {
		// The target at 10 blocks, with no cooldown effect, limits the choice to 105, 107, 120 or
		// a basic attack.
		TojikunaEntity heavy = world.spawn("tojikuna", 0, 0);
		world.target(10, 0);
		world.tick(11);
		assertDecision(world, heavy, heavy.getSyncedAnimation(), List.of(105, 107, 120));
		TestWorld other = new TestWorld();
		TojikunaEntity combat = other.spawn("tojikuna", 0, 0);
		// With a cooldown effect and the target at 5 blocks, the allowed skills are 105, 106 and
		// the three combos.
		TestWorld.give(combat, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		other.target(5, 0);
		other.tick(11);
		assertDecision(other, combat, combat.getSyncedAnimation(), List.of(105, 106, 111, 112, 113));
	}

	@Test
	void withBothCooldownsEveryEleventhTickIsABasicAttack() {
		TojikunaEntity toj = world.spawn("tojikuna", 0, 0);
		TestWorld.give(toj, JujutsucraftModMobEffects.COOLDOWN_TIME.get());
		// With both cooldown effects active, no skill can be chosen, so the only thing left is a
		// basic attack.
		TestWorld.give(toj, JujutsucraftModMobEffects.COOLDOWN_TIME_COMBAT.get());
		LivingEntity target = world.target(2, 0);
		world.tick(10);
		// 40 is the target's full health, from the attributes registered for its type. It holds
		// through tick 10, and the hit on tick 11 leaves 6, which is 34 damage.
		assertEquals(40.0F, target.m_21223_());
		world.tick(1);
		assertEquals(6.0F, target.m_21223_());
		// A basic attack sets neither skill nor last skill.
		assertEquals(0, toj.getPersistentData().m_128451_("skill"));
		assertEquals(0, toj.getPersistentData().m_128451_("dravitra_last_skill"));
		assertTrue(toj.getSyncedAnimation().startsWith("sword_to_"), toj.getSyncedAnimation());
	}

	/** The decision just made by a Sukuna-style mob (Tojikuna or Makikuna) whose requested animation is given. */
	static void assertDecision(TestWorld world, Mob mob, String animation, List<Integer> allowed) {
		CompoundTag data = mob.getPersistentData();
		int skill = data.m_128451_("skill");
		// Skill 0 means a basic attack, and then only the animation prefix is checked.
		assertTrue(animation.startsWith(skill == 0 ? "sword_to_" : CASTS.get(skill).split(" ")[0]), animation);
		if (skill == 0)
			return;
		assertTrue(allowed.contains(skill), "skill " + skill);
		String[] cast = CASTS.get(skill).split(" ");
		// For example, for 111 the mob must hold cd_combo1 at 50.
		assertEquals(Integer.parseInt(cast[2]), data.m_128451_(cast[1]));
		assertEquals(skill, data.m_128451_("dravitra_last_skill"));
		// The main hand must be empty after 107 and 120, and must hold something after any other
		// skill.
		assertEquals(skill == 107 || skill == 120, mob.m_21205_().m_41619_());
		// Each cast is expected to leave at least one entity in the level that names the mob as
		// owner.
		assertTrue(world.level.added.stream().anyMatch(e -> mob.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))));
	}

	private long shrines(Entity owner) {
		// This counts only shrines whose OWNER_UUID equals the owner's UUID, so shrines belonging
		// to other mobs are not counted.
		return world.level.added.stream()
				.filter(e -> e instanceof EntityMalevolentShrineEntity && owner.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))).count();
	}

	private static Item item(String name) {
		// Looks up an item registered under the jujutsucraft namespace.
		return BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("jujutsucraft", name));
	}
}
