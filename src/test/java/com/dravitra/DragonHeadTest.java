/*
 * Spawns dragon heads straight from their entity type at block 0, 64, 0, so they start at x 0.5
 * and z 0.5, and drives them with world ticks. head links an owner by UUID and sets the launched
 * flag, and quiet spawns a SUKUNA_FUSHIGURO to act as owner or victim. The tests cover flight by
 * x_power, a hit that spares the owner, the end after 100 ticks, waiting while the owner holds
 * skill 201, the damage the head refuses, and the head never falling.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.init.DraviTraEntities;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.projectile.ThrownPotion;

import org.junit.jupiter.api.Test;

/** J10: the dragon head flies by its launch power, hits what it meets, ends, refuses some damage and never falls. */
class DragonHeadTest {
	@Test
	void aLaunchedHeadFliesPastItsOwnerAndHitsWhatItMeets() {
		TestWorld w = new TestWorld();
		LivingEntity owner = quiet(w, 0);
		LivingEntity victim = quiet(w, 6);
		YoriikunaDragonHeadEntity head = head(w, owner, true);
		// With x_power 1 the head moves one block a tick, from x 0.5 to 1.5, and passes the owner
		// spawned at the same block without hitting it.
		head.getPersistentData().m_128347_("x_power", 1);
		w.tick(1);
		assertEquals(1.5, head.m_20185_(), 1e-9);
		assertFalse(head.isRemoved());
		// Over the next five ticks the head reaches the victim at block 6, hits it and is
		// discarded; the victim has lost health and the owner still has full health.
		w.tick(5);
		assertTrue(head.isRemoved());
		assertTrue(victim.m_21223_() < victim.m_21233_());
		assertEquals(owner.m_21233_(), owner.m_21223_());
	}

	@Test
	void aHeadThatMeetsNothingEndsAfterItsLifetime() {
		TestWorld w = new TestWorld();
		YoriikunaDragonHeadEntity head = head(w, null, true);
		head.getPersistentData().m_128347_("x_power", 1);
		// With no owner and nothing in its path, cnt_life reaches 100 on the hundredth tick, so
		// the head is alive after 99 ticks and gone after 100.
		w.tick(99);
		assertFalse(head.isRemoved());
		w.tick(1);
		assertTrue(head.isRemoved());
	}

	@Test
	void aHeadFrom201WaitsForItsOwnersSkillToEnd() {
		TestWorld w = new TestWorld();
		LivingEntity owner = quiet(w, 50);
		owner.getPersistentData().m_128347_("skill", 201);
		YoriikunaDragonHeadEntity head = head(w, owner, false);
		w.tick(3);
		assertFalse(head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync));
		// After three ticks without launch, z is still the spawn value 0.5. Clearing the skill
		// launches the head on the next tick along its facing times 3, which gives z 3.5.
		assertEquals(0.5, head.m_20189_(), 1e-9);
		owner.getPersistentData().m_128347_("skill", 0);
		w.tick(1);
		assertTrue(head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync));
		assertEquals(3.5, head.m_20189_(), 1e-9);
	}

	@Test
	void itRefusesSomeDamageTakesOtherDamageAndNeverFalls() {
		TestWorld w = new TestWorld();
		YoriikunaDragonHeadEntity head = head(w, null, false);
		float health = head.m_21223_();
		for (ResourceKey<DamageType> type : List.of(DamageTypes.f_268631_, DamageTypes.f_268724_, DamageTypes.f_268613_))
			assertFalse(head.m_6469_(new DamageSource(type, null, null), 5));
		assertFalse(head.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, new ThrownPotion(null, w.level), null), 5));
		assertFalse(head.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, new AreaEffectCloud(null, w.level), null), 5));
		assertEquals(health, head.m_21223_());
		assertTrue(head.m_6469_(new DamageSource(DamageTypes.MOB_ATTACK, null, null), 5));
		assertEquals(health - 5, head.m_21223_());
		// After this call with false, m_20068_ must still return true; this is the test's check
		// that the head never falls.
		head.m_20242_(false);
		assertTrue(head.m_20068_());
	}

	private static YoriikunaDragonHeadEntity head(TestWorld w, LivingEntity owner, boolean launched) {
		YoriikunaDragonHeadEntity head = DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get().m_262455_(w.level, null, null, new BlockPos(0, 64, 0),
				MobSpawnType.MOB_SUMMONED, false, false);
		if (owner != null)
			head.getPersistentData().m_128359_("OWNER_UUID", owner.m_20149_());
		// DATA_sync is the launched flag: true makes the head move from its first tick, false
		// makes it wait on its owner's skill.
		head.m_20088_().m_135381_(YoriikunaDragonHeadEntity.DATA_sync, launched);
		return head;
	}

	private static LivingEntity quiet(TestWorld w, int x) {
		return JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(w.level, null, null, new BlockPos(x, 64, 0), MobSpawnType.MOB_SUMMONED, false, false);
	}
}
