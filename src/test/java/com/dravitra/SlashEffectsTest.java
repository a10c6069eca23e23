/*
 * Places slash, shrine and flame arrow entities with an OWNER_UUID tag at separate x positions,
 * ticks the world once, and counts particles by id. Sukushimo's entities give thunder blue, or
 * thunder purple once it carries the amber effect. Yoriikuna's entities give dust. Owner strings
 * that are malformed, blank or belong to another mob type give none. Both slash kinds must also
 * report true from m_20147_ after the tick when a known owner is set.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import com.dravitra.init.DraviTraEntities;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;

import org.junit.jupiter.api.Test;

/** J11: on each level tick, slashes, shrines and flame arrows get their owner's particles and slashes become invulnerable. */
class SlashEffectsTest {
	/**
	 * These are the particle ids the test level counts; DUST must be absent for Sukushimo and
	 * appears only for Yoriikuna.
	 */
	private static final String BLUE = "jujutsucraft:particle_thunder_blue_mini", PURPLE = "jujutsucraft:particle_thunder_purple", DUST = "minecraft:dust";

	@Test
	void sukushimosSlashesArrowAndShrineGetThunderPurpleWithAmber() {
		TestWorld w = new TestWorld();
		LivingEntity sukushimo = w.spawn("sukushimo", 0, 0);
		Entity projectile = add(w, JujutsucraftModEntities.PROJECTILE_SLASH.get(), 100, sukushimo.m_20149_());
		Entity slash = add(w, JujutsucraftModEntities.ENTITY_SLASH.get(), 110, sukushimo.m_20149_());
		add(w, DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get(), 120, sukushimo.m_20149_());
		add(w, JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get(), 130, sukushimo.m_20149_());
		w.tick(1);
		assertTrue(projectile.m_20147_());
		assertTrue(slash.m_20147_());
		// In the plain case there are exactly eight blue particles across the four entities and no
		// other particle id.
		assertEquals(Map.of(BLUE, 8), w.level.particleCounts);

		w.level.particleCounts.clear();
		sukushimo.m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get(), 1000, 0, false, false));
		w.tick(1);
		assertNull(w.level.particleCounts.get(BLUE));
		// With amber the blue count is gone and purple reaches at least eleven (8 + 3); the test
		// does not fix how these are split among the entities.
		assertTrue(w.level.particleCounts.get(PURPLE) >= 8 + 3);
		assertNull(w.level.particleCounts.get(DUST));
	}

	@Test
	void yoriikunasSlashesAndShrineGetCrimsonAndSlashesBecomeInvulnerable() {
		TestWorld w = new TestWorld();
		LivingEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		Entity projectile = add(w, JujutsucraftModEntities.PROJECTILE_SLASH.get(), 100, yoriikuna.m_20149_());
		Entity slash = add(w, JujutsucraftModEntities.ENTITY_SLASH.get(), 110, yoriikuna.m_20149_());
		add(w, JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get(), 120, yoriikuna.m_20149_());
		w.tick(1);
		assertTrue(projectile.m_20147_());
		assertTrue(slash.m_20147_());
		// The dust total must be exactly 12, written as 2 + 2 + 4 * 2, and no blue may appear for
		// a Yoriikuna owner.
		assertEquals(2 + 2 + 4 * 2, w.level.particleCounts.get(DUST));
		assertNull(w.level.particleCounts.get(BLUE));
	}

	@Test
	void slashesWithoutAKnownSukushimoOrYoriikunaOwnerArePassedOver() {
		TestWorld w = new TestWorld();
		LivingEntity other = JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(w.level, null, null, new BlockPos(0, 64, 0),
				MobSpawnType.MOB_SUMMONED, false, false);
		int x = 100;
		// Three owner strings are tried: the literal "not-a-uuid", a single space, and the
		// m_20149_ value of a Sukuna Fushiguro. x advances by 10 per entity, so no two entities
		// share a spot.
		for (String owner : new String[] { "not-a-uuid", " ", other.m_20149_() }) {
			add(w, JujutsucraftModEntities.PROJECTILE_SLASH.get(), x += 10, owner);
			add(w, JujutsucraftModEntities.ENTITY_SLASH.get(), x += 10, owner);
			add(w, JujutsucraftModEntities.ENTITY_MALEVOLENT_SHRINE.get(), x += 10, owner);
		}
		w.tick(1);
		// Every entity returned by m_8583_, the Sukuna included, must report false, and no
		// particle of any kind may be counted.
		for (Entity entity : w.level.m_8583_())
			assertFalse(entity.m_20147_());
		assertTrue(w.level.particleCounts.isEmpty());
	}

	private static Entity add(TestWorld w, EntityType<?> type, int x, String owner) {
		// Creates the entity, places it at (x, 64, 0), tags its owner and then adds it to the
		// level, so the tag is already there on the first tick.
		Entity entity = type.m_20615_(w.level);
		entity.m_7678_(x, 64, 0, 0, 0);
		entity.getPersistentData().m_128359_("OWNER_UUID", owner);
		w.level.m_7967_(entity);
		return entity;
	}
}
