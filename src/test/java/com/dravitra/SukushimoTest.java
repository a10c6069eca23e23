/*
 * Checks Sukushimo's choices by ticking a world that holds the mob, spawned from its egg, and
 * reading the skill number it keeps in its persistent data. The tests then check what follows that
 * skill: the texture the mob reports, entities in the level whose OWNER_UUID is Sukushimo's UUID,
 * its effects and head slot, or the Thunder value on the target. firstSkill is the shared wait: it
 * ticks until the skill is no longer 0 or 40 ticks have passed, so the decision tests need the mob
 * to choose within that time.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import com.dravitra.entity.SukushimoEntity;
import com.dravitra.entity.SukushimoFlameArrowEntity;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModItems;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** J6: Sukushimo fights through its tick, AI and skill procedures. */
class SukushimoTest {
	private final TestWorld w = new TestWorld();
	private final SukushimoEntity s = w.spawn("sukushimo", 0, 0);

	@Test
	void amberSwitchesTheTextureOnTheNextTick() {
		MobEffect amber = JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get();
		// The effect lasts 100 ticks, long enough for both checks below.
		s.m_7292_(new MobEffectInstance(amber, 100, 0, false, false));
		// The texture is read only after a tick, so the change is expected from the tick and not
		// from the effect call itself.
		w.tick(1);
		assertEquals("sukushimo_cursedtechnique", s.getTexture());
		// Once the effect is removed, the next tick is expected to bring back the plain texture.
		s.m_21195_(amber);
		w.tick(1);
		assertEquals("sukushimo", s.getTexture());
	}

	@Test
	void targetDomainForcesTheDomainReply() {
		TestWorld.give(w.target(10, 0), JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		// A target under a domain should make 120 the first skill chosen.
		assertEquals(120, firstSkill());
		// The reply to a domain has to leave a shrine in the level that names Sukushimo as its
		// owner.
		assertTrue(w.level.added.stream().anyMatch(e -> e instanceof EntityMalevolentShrineEntity
				&& s.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))));
	}

	@Test
	void chargedTargetDrawsLightningAndLowHealthDrawsAmber() {
		// A Thunder value of 5 on the target, together with the domain effect on Sukushimo itself,
		// is expected to give 705 and not the domain reply.
		w.target(10, 0).getPersistentData().m_128347_("Thunder", 5);
		TestWorld.give(s, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		assertEquals(705, firstSkill());

		// A second world is needed because the first mob has already made its choice.
		TestWorld w2 = new TestWorld();
		SukushimoEntity low = w2.spawn("sukushimo", 0, 0);
		w2.target(10, 0);
		TestWorld.give(low, JujutsucraftModMobEffects.DOMAIN_EXPANSION.get());
		// The same set-up at a health of 300 is expected to choose 715 instead of 705.
		low.m_21153_(300);
		assertEquals(715, firstSkill(w2, low));
		// Skill 715 gives the amber effect and the amber helmet as soon as it is chosen, and the
		// texture follows one tick later.
		assertTrue(low.m_21023_(JujutsucraftModMobEffects.MYTHICAL_BEAST_AMBER_EFFECT.get()));
		assertEquals(JujutsucraftModItems.MYTHICAL_BEAST_AMBER_HELMET.get(), low.m_6844_(EquipmentSlot.HEAD).m_41720_());
		w2.tick(1);
		assertEquals("sukushimo_cursedtechnique", low.getTexture());
	}

	@Test
	void aCastThatReachesTheTargetChargesItWithThunder() {
		LivingEntity t = w.target(3, 0);
		t.m_20331_(true);
		// These are the skills taken as reaching the target.
		Set<Integer> reaching = Set.of(105, 106, 111, 112, 113, 703);
		int skill = 0;
		// The loop ticks for at most 2000 ticks and stops on the first tick whose skill is in the
		// set.
		for (int i = 0; i < 2000 && !reaching.contains(skill); i++) {
			w.tick(1);
			skill = (int) s.getPersistentData().m_128459_("skill");
		}
		assertTrue(reaching.contains(skill), "skill " + skill);
		// On the tick that first brings a reaching skill, the target's Thunder is expected to be
		// exactly 1.
		assertEquals(1.0, t.getPersistentData().m_128459_("Thunder"), 1e-9);
	}

	@Test
	void skill107LaunchesAFlameArrowOwnedBySukushimo() {
		// Skill 107 is set by hand, so the test does not depend on the AI choosing it.
		s.getPersistentData().m_128347_("skill", 107);
		w.tick(100);
		// Within 100 ticks the cast must end and set the skill back to 0, and it must leave
		// exactly one flame arrow owned by Sukushimo.
		assertEquals(0, s.getPersistentData().m_128459_("skill"));
		assertEquals(1, w.level.added.stream().filter(e -> e instanceof SukushimoFlameArrowEntity
				&& s.m_20149_().equals(e.getPersistentData().m_128461_("OWNER_UUID"))).count());
	}

	private int firstSkill() {
		return firstSkill(w, s);
	}

	/**
	 * This helper is static so that it can also run on the second world of the low-health test. It
	 * returns 0 if no skill was chosen within 40 ticks.
	 */
	private static int firstSkill(TestWorld world, SukushimoEntity mob) {
		for (int i = 0; i < 40 && mob.getPersistentData().m_128459_("skill") == 0; i++)
			world.tick(1);
		return (int) mob.getPersistentData().m_128459_("skill");
	}
}
