package com.dravitra;

import net.mcreator.jujutsucraft.init.JujutsucraftModEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;

/**
 * A level of the stand-in game with the mods loaded as the loader loads them. Mobs come from their
 * spawn eggs, and a tick posts the level tick events around the level's own tick, as the game does.
 */
final class TestWorld {
	static {
		ModLoader.loadMods();
	}

	final ServerLevel level = new ServerLevel();

	/** Uses the mob's spawn egg on the block below (x, 64, z) and returns the mob it spawned. */
	@SuppressWarnings("unchecked")
	<T extends Entity> T spawn(String mob, int x, int z) {
		Item egg = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("dravitra", mob + "_spawn_egg"));
		egg.useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(egg), new BlockPos(x, 63, z)));
		return (T) level.added.get(level.added.size() - 1);
	}

	/** A plain monster with no AI at (x, 64, z), for the mobs to take as their target. */
	LivingEntity target(int x, int z) {
		return JujutsucraftModEntities.SUKUNA_FUSHIGURO.get().m_262455_(level, null, null, new BlockPos(x, 64, z), MobSpawnType.MOB_SUMMONED, false, false);
	}

	/** Gives the entity the effect for longer than any test runs. */
	static void give(LivingEntity entity, MobEffect effect) {
		entity.m_7292_(new MobEffectInstance(effect, 1_000_000, 0, false, false));
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			level.tick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
		}
	}

	/** One frame of each of the mob's animation controllers. */
	@SuppressWarnings("unchecked")
	static <T extends GeoEntity> void animate(T mob, boolean moving) {
		AnimationState<T> state = new AnimationState<>(mob, 0, moving ? 1 : 0, 0, moving);
		for (AnimationController<?> controller : controllers(mob))
			((AnimationController<T>) controller).process(state);
	}

	static Iterable<AnimationController<?>> controllers(GeoEntity mob) {
		return mob.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values();
	}

	static AnimationController<?> controller(GeoEntity mob, String name) {
		return mob.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().get(name);
	}
}
