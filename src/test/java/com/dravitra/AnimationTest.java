/*
 * Drives the animation controllers of each of the six mobs through a test world and checks what
 * they play. Movement is read from the movement controller after one animate call with a moving
 * flag. A main-hand swing must start punch_right once per swing on the attacking controller. A
 * skill animation requested through setAnimation must hold the procedure controller for
 * PLAY_FRAMES frames while movement is empty, and then hand back. The last test copies synched
 * entity data from a server mob to a separate client mob, to check that a repeated request plays
 * again and that a later watcher starts nothing.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/** J14: each mob's controllers play its movement, a punch per swing, and a requested skill animation once. */
class AnimationTest {
	/**
	 * The names that TestWorld.spawn takes; each test repeats its checks for all six.
	 */
	private static final List<String> MOBS = List.of("tojikuna", "makikuna", "sukushimo", "sugojo", "megojo", "yoriikuna");

	@Test
	void movementPlaysIdleWalkSprintAndDeath() {
		for (String name : MOBS) {
			Mob mob = new TestWorld().spawn(name, 0, 0);
			boolean megojo = name.equals("megojo");
			assertEquals(loop("idle"), movement(mob, false), name);
			mob.setDeltaMovement(new Vec3(0.1, 0, 0));
			assertEquals(loop("walk"), movement(mob, true), name);
			mob.m_6858_(true);
			// With the state set just above and a speed of 0.1, only megojo plays sprint; the
			// others play sprint only at the 0.2 speed set next.
			assertEquals(loop(megojo ? "sprint" : "walk"), movement(mob, true), name);
			mob.setDeltaMovement(new Vec3(0.2, 0, 0));
			assertEquals(loop("sprint"), movement(mob, true), name);
			mob.m_6858_(false);
			mob.setDeltaMovement(Vec3.ZERO);
			// After the value set here, movement must be the single-play death animation rather
			// than a loop, even with the moving flag false.
			mob.m_21153_(0);
			assertEquals(RawAnimation.begin().thenPlay("death"), movement(mob, false), name);
		}
	}

	@Test
	void aSwingPlaysPunchRightOnce() {
		for (String name : MOBS) {
			TestWorld w = new TestWorld();
			Mob mob = w.spawn(name, 0, 0);
			AnimationController<?> attacking = TestWorld.controller((GeoEntity) mob, "attacking");
			for (int swing = 1; swing <= 2; swing++) {
				mob.m_21011_(InteractionHand.MAIN_HAND, true);
				// Three play lengths of animate calls, each followed by one world tick, give the
				// punch time to finish, so the second swing must count as a second start and not
				// as a continuation of the first.
				for (int frame = 0; frame < 3 * AnimationController.PLAY_FRAMES; frame++) {
					TestWorld.animate((GeoEntity) mob, false);
					w.tick(1);
				}
				assertEquals(swing, attacking.getAnimationsStarted(), name);
				assertEquals(RawAnimation.begin().thenPlay("punch_right"), attacking.getCurrentRawAnimation(), name);
			}
		}
	}

	@Test
	void aRequestedSkillAnimationPlaysOnceThenHandsBackToMovement() throws Exception {
		for (String name : MOBS) {
			Mob mob = new TestWorld().spawn(name, 0, 0);
			AnimationController<?> procedure = TestWorld.controller((GeoEntity) mob, "procedure");
			// Looked up by reflection on the runtime class, so each of the six mob classes must
			// have a public setAnimation(String).
			mob.getClass().getMethod("setAnimation", String.class).invoke(mob, "combo1");
			// For exactly PLAY_FRAMES animate calls the procedure controller holds combo1 and
			// movement holds nothing; the animate call after the loop hands back to idle.
			for (int frame = 0; frame < AnimationController.PLAY_FRAMES; frame++) {
				TestWorld.animate((GeoEntity) mob, false);
				assertEquals(RawAnimation.begin().thenPlay("combo1"), procedure.getCurrentRawAnimation(), name);
				assertNull(TestWorld.controller((GeoEntity) mob, "movement").getCurrentRawAnimation(), name);
			}
			TestWorld.animate((GeoEntity) mob, false);
			assertEquals(loop("idle"), movement(mob, false), name);
			assertNull(procedure.getCurrentRawAnimation(), name);
			// One start in total, so holding combo1 across frames must not restart it.
			assertEquals(1, procedure.getAnimationsStarted(), name);
		}
	}

	@Test
	void theServerSendsARepeatedRequestAgainAndALaterWatcherNoOldOne() throws Exception {
		for (String name : MOBS) {
			TestWorld server = new TestWorld();
			Mob mob = server.spawn(name, 0, 0), client = new TestWorld().spawn(name, 0, 0);
			for (int request = 1; request <= 2; request++) {
				mob.getClass().getMethod("setAnimation", String.class).invoke(mob, "combo1");
				// Each request runs PLAY_FRAMES + 1 ticks. On each tick the server's data goes to
				// the client before the client animates and the server ticks. The inclusive bound
				// lets the first request end, so the identical second request counts as a new
				// start.
				for (int tick = 0; tick <= AnimationController.PLAY_FRAMES; tick++) {
					send(mob.m_20088_().m_135378_(), client);
					TestWorld.animate((GeoEntity) client, false);
					server.tick(1);
				}
				assertEquals(request, TestWorld.controller((GeoEntity) client, "procedure").getAnimationsStarted(), name);
			}
			Mob watcher = new TestWorld().spawn(name, 0, 0);
			send(mob.m_20088_().m_252804_(), watcher);
			TestWorld.animate((GeoEntity) watcher, false);
			// A mob created after both requests gets the server mob's data list once and must
			// start nothing, so an old request is not played again.
			assertEquals(0, TestWorld.controller((GeoEntity) watcher, "procedure").getAnimationsStarted(), name);
		}
	}

	private static void send(List<SynchedEntityData.DataValue<?>> values, Mob client) {
		// A null list means there is nothing to send, and the client is left unchanged.
		if (values != null)
			client.m_20088_().m_135356_(values);
	}

	private static RawAnimation movement(Mob mob, boolean moving) {
		TestWorld.animate((GeoEntity) mob, moving);
		return TestWorld.controller((GeoEntity) mob, "movement").getCurrentRawAnimation();
	}

	/**
	 * Expected form for looping movement; the single-play death check builds its value with
	 * thenPlay instead.
	 */
	private static RawAnimation loop(String name) {
		return RawAnimation.begin().thenLoop(name);
	}
}
