/*
 * Sets Megojo's persistent skill tag directly and ticks a fresh world to check each Ten Shadows
 * summon. For each one, the skill must reset, the matching technique slot must read -1, and an
 * entity owned through OWNER_UUID must appear with raised attributes and an effect. A third test
 * spawns Sukuna Fushiguro at several distances and checks the GojoNoUseInfinity flag after one
 * tick. The summoned helper finds the owned summon among added entities, and base reads an
 * attribute's base value.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravitra.entity.MegojoEntity;

import net.mcreator.jujutsucraft.init.JujutsucraftModAttributes;
import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

/** J8: Megojo's tick runs the Ten Shadows summons and follows nearby Sukuna. */
class MegojoTest {
	@Test
	void tenShadowsSummonsLeaveTheirShikigamiOwnedAndBuffed() {
		// Each row holds the skill id, the expected summon type and the suffix of its
		// TenShadowsTechnique tag; for example, 607 checks TenShadowsTechnique3.
		Object[][] cases = {{607, JujutsucraftModEntities.DIVINE_DOG_TOTALITY.get(), 3}, {608, JujutsucraftModEntities.NUE.get(), 4},
				{612, JujutsucraftModEntities.RABBIT_ESCAPE.get(), 8}, {610, JujutsucraftModEntities.TOAD.get(), 6}};
		for (Object[] c : cases) {
			TestWorld w = new TestWorld();
			MegojoEntity m = w.spawn("megojo", 0, 0);
			m.getPersistentData().m_128347_("skill", (int) c[0]);
			// After 25 ticks the skill still holds its id, and the 26th tick clears it, so each of
			// these four summons ends exactly on tick 26.
			w.tick(25);
			assertEquals((int) c[0], m.getPersistentData().m_128459_("skill"));
			w.tick(1);
			assertEquals(0, m.getPersistentData().m_128459_("skill"), "skill " + c[0]);
			assertEquals(-1, m.getPersistentData().m_128459_("TenShadowsTechnique" + c[2]), "skill " + c[0]);
			LivingEntity summon = summoned(w, m, (EntityType<?>) c[1]);
			// The base of f_22276_ and the m_21223_ value must both read exactly 100. The other
			// three attributes and the effect amplifier only need to meet lower bounds.
			assertEquals(100, base(summon, Attributes.f_22276_), "skill " + c[0]);
			assertEquals(100, summon.m_21223_());
			assertTrue(base(summon, Attributes.f_22284_) >= 8 && base(summon, Attributes.f_22277_) >= 64
					&& base(summon, JujutsucraftModAttributes.SIZE.get()) >= 1.75, "skill " + c[0]);
			assertTrue(summon.m_21124_(MobEffects.f_19606_).m_19564_() >= 1, "skill " + c[0]);
		}
	}

	@Test
	void agitoAndMahoragaAreSummonedOwnedAndTheCastEnds() {
		Object[][] cases = {{617, JujutsucraftModEntities.AGITO.get()}, {618, JujutsucraftModEntities.MAHORAGA.get()}};
		for (Object[] c : cases) {
			TestWorld w = new TestWorld();
			MegojoEntity m = w.spawn("megojo", 0, 0);
			m.getPersistentData().m_128347_("skill", (int) c[0]);
			w.tick(1);
			summoned(w, m, (EntityType<?>) c[1]);
			assertEquals(0, m.getPersistentData().m_128459_("skill"));
			// Here the slot suffix is the skill id minus 604, so 617 checks TenShadowsTechnique13
			// and 618 checks TenShadowsTechnique14; unlike the first test, one tick is enough for
			// the cast to end.
			assertEquals(-1, m.getPersistentData().m_128459_("TenShadowsTechnique" + ((int) c[0] - 604)));
		}
	}

	@Test
	void gojoNoUseInfinityHoldsOnlyWhileSukunaIsFarButNear() {
		// Each row is the x position for Sukuna and whether the flag is expected; 0 means no
		// Sukuna is spawned, so only the spawn at 100 should set the flag.
		int[][] cases = {{100, 1}, {20, 0}, {0, 0}};
		for (int[] c : cases) {
			TestWorld w = new TestWorld();
			MegojoEntity m = w.spawn("megojo", 0, 0);
			if (c[0] > 0)
				JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(w.level, null, null, new BlockPos(c[0], 64, 0), MobSpawnType.MOB_SUMMONED, false,
						false);
			w.tick(1);
			assertEquals(c[1] == 1, m.getPersistentData().m_128471_("GojoNoUseInfinity"), "Sukuna at " + c[0]);
		}
	}

	private static LivingEntity summoned(TestWorld w, MegojoEntity owner, EntityType<?> type) {
		// Takes the first added entity of the given type whose OWNER_UUID equals the owner's
		// m_20149_ value, and fails the test when none exists. The cast assumes the summon is a
		// LivingEntity.
		return (LivingEntity) w.level.added.stream()
				.filter(e -> e.getType() == type && owner.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))).findFirst()
				.orElseThrow(() -> new AssertionError("no owned " + type));
	}

	private static double base(LivingEntity entity, Attribute attribute) {
		return entity.m_21051_(attribute).m_22115_();
	}
}
