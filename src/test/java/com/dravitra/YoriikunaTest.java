/*
 * Checks Yoriikuna through its persistent data. Setting yoriikuna_mode together with breathes = 1
 * starts a breathing form. When the form ends, the mode goes back to 0, and a follow-up skill may
 * fire, depending on the mode and how far away the target is. Other tests cover putting the katana
 * back in hand after dravitra_restore_combat_items_ticks, the first decision replying to a domain,
 * cooldown keys that block skills, and skills 201 and 202, which summon dragon heads. Every test
 * builds fresh worlds. breathing and owned are the set-up and lookup helpers they share.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.dravitra.entity.YoriikunaEntity;
import com.dravitra.procedure.YoriikunaSkillProcedure;

import net.mcreator.jujutsucraft.entity.EntityMalevolentShrineEntity;
import net.mcreator.jujutsucraft.entity.EntitySlashEntity;
import net.mcreator.jujutsucraft.entity.ProjectileSlashEntity;
import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModEnchantments;
import net.mcreator.kimetsunoyaiba.init.KimetsunoyaibaModItems;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.junit.jupiter.api.Test;

/** J9: Yoriikuna's tick keeps its katana, runs breathing forms, their combos, its AI and its skills. */
class YoriikunaTest {
	@Test
	void aBreathingFormStrikesEndsAndFiresItsComboWithTheKatanaInHand() {
		TestWorld w = new TestWorld();
		// Mode 5 with the target 5 blocks away.
		YoriikunaEntity yoriikuna = breathing(w, 5, 5);
		// This depends on the target being the second entity added, right after the mob from
		// breathing.
		LivingEntity target = (LivingEntity) w.level.added.get(1);
		// The hand is emptied so the test can check that the tick puts the katana back.
		yoriikuna.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		w.tick(8);
		ItemStack katana = yoriikuna.m_21205_();
		assertEquals(KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get(), katana.m_41720_());
		// The katana must carry this enchantment at level 12 or higher.
		assertTrue(EnchantmentHelper.m_44843_(KimetsunoyaibaModEnchantments.CRIMSON_RED_BLADE.get(), katana) >= 12);
		assertEquals(0, yoriikuna.getPersistentData().m_128451_("yoriikuna_mode"));
		// The form must take at least 12 health from the target.
		assertTrue(target.m_21223_() <= target.m_21233_() - 12);
		// After mode 5 at 5 blocks, the follow-up is 105, which fires one ranged slash and gives
		// the target SunFire.
		assertEquals(105, yoriikuna.getPersistentData().m_128459_("skill"));
		assertEquals(1, owned(w, ProjectileSlashEntity.class, yoriikuna).size());
		assertTrue(target.getPersistentData().m_128459_("SunFire") >= 1);
	}

	@Test
	void theKatanaWaitsWhileCombatItemsAreHidden() {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		yoriikuna.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		// With a count of 5, the hand stays empty through five ticks, and the katana returns on
		// the sixth.
		yoriikuna.getPersistentData().m_128405_("dravitra_restore_combat_items_ticks", 5);
		w.tick(5);
		assertTrue(yoriikuna.m_21205_().m_41619_());
		w.tick(1);
		assertEquals(KimetsunoyaibaModItems.NICHIRINSWORD_YORIICHI.get(), yoriikuna.m_21205_().m_41720_());
	}

	@Test
	void eachPostFormComboFollowsItsFormOnlyWithTheTargetInRange() {
		TestWorld w = new TestWorld();
		// Mode 9 at 5 blocks is followed by 106 and exactly one close slash.
		YoriikunaEntity nine = breathing(w, 9, 5);
		w.tick(8);
		assertEquals(106, nine.getPersistentData().m_128459_("skill"));
		assertEquals(1, owned(w, EntitySlashEntity.class, nine).size());

		w = new TestWorld();
		YoriikunaEntity two = breathing(w, 2, 5);
		// Slashes are counted after tick 7, so the test can check that tick 8 adds exactly 8.
		w.tick(7);
		int burst = owned(w, ProjectileSlashEntity.class, two).size();
		w.tick(1);
		assertEquals(8, owned(w, ProjectileSlashEntity.class, two).size() - burst);
		// Mode 2's burst finishes within that tick, so no skill is left set afterwards.
		assertEquals(0, two.getPersistentData().m_128459_("skill"));

		w = new TestWorld();
		// Mode 9 with the target at 10 blocks is out of range: the form ends, no skill follows and
		// nothing is owned.
		YoriikunaEntity far = breathing(w, 9, 10);
		w.tick(8);
		assertEquals(0, far.getPersistentData().m_128451_("yoriikuna_mode"));
		assertEquals(0, far.getPersistentData().m_128459_("skill"));
		assertTrue(owned(w, Entity.class, far).isEmpty());
	}

	@Test
	void theFirstDecisionRepliesToADomainAndCooldownsBlockSkills() {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		w.target(5, 0).m_7292_(new MobEffectInstance(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get(), 1000, 0, false, false));
		// Nothing is decided through tick 7; the first decision comes on tick 8.
		w.tick(7);
		assertEquals(0, yoriikuna.getPersistentData().m_128459_("skill"));
		w.tick(1);
		assertEquals(120, yoriikuna.getPersistentData().m_128459_("skill"));
		assertEquals(1, owned(w, EntityMalevolentShrineEntity.class, yoriikuna).size());
		// The reply also puts a domain effect on Yoriikuna itself.
		assertTrue(yoriikuna.m_21023_(JujutsucraftModMobEffects.DOMAIN_EXPANSION.get()));

		// At 20 blocks, with fire arrow cooling down, the choice is 105. If dismantle is cooling
		// down too, nothing is cast.
		assertEquals(105, decisionAt20(false));
		assertEquals(0, decisionAt20(true));
	}

	@Test
	void skill201OpensSummonsAWaitingHeadAndEnds() {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		yoriikuna.getPersistentData().m_128347_("skill", 201);
		// Both counters are cleared so that skill 201 starts from its first step.
		yoriikuna.getPersistentData().m_128347_("cnt1", 0);
		yoriikuna.getPersistentData().m_128347_("cnt6", 0);
		w.tick(15);
		List<Entity> heads = owned(w, YoriikunaDragonHeadEntity.class, yoriikuna);
		assertEquals(1, heads.size());
		// The head starts out waiting, with its sync flag false, while skill 201 is still running.
		assertFalse(heads.get(0).m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync));
		assertEquals(201, yoriikuna.getPersistentData().m_128459_("skill"));
		// The loop gives skill 201 at most 200 more ticks to end.
		for (int i = 0; i < 200 && yoriikuna.getPersistentData().m_128459_("skill") == 201; i++)
			w.tick(1);
		assertEquals(0, yoriikuna.getPersistentData().m_128459_("skill"));
		// Ending the skill must leave the single head in place and must not add a second one.
		assertEquals(1, owned(w, YoriikunaDragonHeadEntity.class, yoriikuna).size());
	}

	@Test
	void skill202LaunchesAHeadAlongTheLook() {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		// The procedure is called directly with 202, without the AI.
		YoriikunaSkillProcedure.execute(w.level, yoriikuna.m_20185_(), yoriikuna.m_20186_(), yoriikuna.m_20189_(), yoriikuna, 202);
		List<Entity> heads = owned(w, YoriikunaDragonHeadEntity.class, yoriikuna);
		assertEquals(1, heads.size());
		Entity head = heads.get(0);
		// A launched head has its sync flag set, unlike the waiting head from 201.
		assertTrue(head.m_20088_().m_135370_(YoriikunaDragonHeadEntity.DATA_sync));
		// x_power and y_power are 3 times the matching parts of the mob's look vector, and z_power
		// is expected to be exactly 3.
		assertEquals(yoriikuna.m_20154_().f_82479_ * 3, head.getPersistentData().m_128459_("x_power"), 1e-9);
		assertEquals(yoriikuna.m_20154_().f_82480_ * 3, head.getPersistentData().m_128459_("y_power"), 1e-9);
		assertEquals(3, head.getPersistentData().m_128459_("z_power"), 1e-9);
		// Launching the head starts the same fire-arrow cooldown of 250.
		assertEquals(250, yoriikuna.getPersistentData().m_128451_("cd_fire_arrow"));
	}

	/**
	 * The test spawns a fresh mob with its target 20 blocks away and blocks fire arrow with a
	 * cooldown of 1000. Dismantle can be blocked the same way. It then reads the skill on tick 8,
	 * the first decision tick.
	 */
	private static double decisionAt20(boolean dismantleCooling) {
		TestWorld w = new TestWorld();
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		w.target(20, 0);
		yoriikuna.getPersistentData().m_128405_("cd_fire_arrow", 1000);
		if (dismantleCooling)
			yoriikuna.getPersistentData().m_128405_("cd_dismantle", 1000);
		w.tick(8);
		return yoriikuna.getPersistentData().m_128459_("skill");
	}

	/**
	 * The mob is spawned first and the target second, which the katana test depends on. Setting
	 * the mode and breathes starts that form on the next tick.
	 */
	private static YoriikunaEntity breathing(TestWorld w, int mode, int distance) {
		YoriikunaEntity yoriikuna = w.spawn("yoriikuna", 0, 0);
		w.target(distance, 0);
		yoriikuna.getPersistentData().m_128405_("yoriikuna_mode", mode);
		yoriikuna.getPersistentData().m_128347_("breathes", 1);
		return yoriikuna;
	}

	/**
	 * Keeps entities of the given type whose stored OWNER_UUID equals the owner's UUID.
	 */
	private static List<Entity> owned(TestWorld w, Class<?> type, Entity owner) {
		return w.level.added.stream().filter(e -> type.isInstance(e) && e.getPersistentData().m_128461_("OWNER_UUID").equals(owner.m_20149_())).toList();
	}
}
