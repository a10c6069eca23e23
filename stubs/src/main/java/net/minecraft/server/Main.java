// Stand-in for the game itself, in the smallest form that runs DraviTra: it loads the mods as the
// loader does, spawns the named mobs from their eggs in one level, ticks the level and runs each mob's
// animation controllers, and prints what happens.
//   usage: Main <mob>... <ticks>      mobs: tojikuna makikuna sukushimo sugojo megojo yoriikuna
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.jujutsucraft.init.JujutsucraftModMobEffects;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.ModLoader;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * The game's server entry point reads launch options and runs a dedicated server; this one opens
 * no server, drives one level itself and exits with status 2 on bad arguments.
 */
public class Main {
	private static final String MOD = "dravitra";
	private static final List<String> MOBS = List.of("tojikuna", "makikuna", "sukushimo", "sugojo", "megojo", "yoriikuna");
	private static final int SPACING = 10;

	public static void main(String[] args) {
		if (args.length < 2 || !args[args.length - 1].matches("\\d+") || !MOBS.containsAll(Arrays.asList(args).subList(0, args.length - 1))) {
			System.out.println("usage: <mob>... <ticks>   mobs: " + String.join(" ", MOBS));
			System.exit(2);
		}
		int ticks = Integer.parseInt(args[args.length - 1]);

		System.out.println("mods loaded: " + ModLoader.loadMods());
		printRegistered();

		ServerLevel level = new ServerLevel();
		List<Mob> mobs = new ArrayList<>();
		for (int i = 0; i < args.length - 1; i++) {
			Item egg = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(MOD, args[i] + "_spawn_egg"));
			egg.useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, new ItemStack(egg), new BlockPos(i * SPACING, 63, 0)));
			mobs.add((Mob) level.added.get(level.added.size() - 1));
		}
		Map<Entity, String> names = new HashMap<>();
		for (Entity entity : level.added)
			System.out.printf("spawned %s at %.1f %.1f %.1f%n", name(entity, names), entity.m_20185_(), entity.m_20186_(), entity.m_20189_());

		Map<Mob, Double> lastSkill = new HashMap<>();
		Map<Mob, MobEffectInstance> lastTechnique = new HashMap<>();
		Map<Mob, Integer> lastForm = new HashMap<>();
		Map<AnimationController<?>, Integer> started = new HashMap<>();
		int seen = level.added.size();
		for (int tick = 1; tick <= ticks; tick++) {
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
			level.tick();
			MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
			for (Mob mob : mobs) {
				if (mob.isRemoved())
					continue;
				animate(mob, tick, names, started);
				// A cast sets "skill"; one that follows the last at once shows as a fresh cursed technique effect.
				double skill = mob.getPersistentData().m_128459_("skill");
				MobEffectInstance technique = mob.m_21124_(JujutsucraftModMobEffects.CURSED_TECHNIQUE.get());
				if (skill != 0 && (skill != lastSkill.getOrDefault(mob, 0.0) || (technique != null && technique != lastTechnique.get(mob))))
					System.out.printf("t=%d %s casts skill %d%n", tick, name(mob, names), (int) skill);
				lastSkill.put(mob, skill);
				lastTechnique.put(mob, technique);
				int form = mob.getPersistentData().m_128451_("yoriikuna_mode");
				if (form != 0 && form != lastForm.getOrDefault(mob, 0))
					System.out.printf("t=%d %s starts breathing form %d%n", tick, name(mob, names), form);
				lastForm.put(mob, form);
				if (mob.m_21224_() && mob.f_20919_ == 1)
					System.out.printf("t=%d %s dies%n", tick, name(mob, names));
			}
			for (; seen < level.added.size(); seen++) {
				Entity added = level.added.get(seen);
				Entity ownerEntity = owner(level, added);
				System.out.printf("t=%d added %s, owner %s%n", tick, name(added, names), ownerEntity == null ? "none" : name(ownerEntity, names));
			}
		}

		System.out.println("--- after " + ticks + " ticks");
		for (Mob mob : mobs) {
			List<String> effects = new ArrayList<>();
			mob.getActiveEffectsMap().forEach((effect, instance) -> effects.add(BuiltInRegistries.MOB_EFFECT.getKey(effect) + " " + instance.m_19564_()));
			System.out.printf("%s: health %.1f/%.1f%s, last skill %d, effects %s%n", name(mob, names), mob.m_21223_(), mob.m_21233_(),
					mob.isRemoved() ? " (removed)" : "", mob.getPersistentData().m_128451_("dravitra_last_skill"), effects);
		}
		Map<String, int[]> made = new TreeMap<>();
		for (Entity entity : level.added)
			if (!mobs.contains(entity)) {
				Entity owner = owner(level, entity);
				String key = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()) + " owned by "
						+ (owner == null ? "none" : name(owner, names).replaceAll("#\\d+", ""));
				int[] counts = made.computeIfAbsent(key, k -> new int[2]);
				counts[0]++;
				counts[1] += entity.m_20147_() ? 1 : 0;
			}
		made.forEach((key, counts) -> System.out.printf("made %d %s, %d invulnerable%n", counts[0], key, counts[1]));
		System.out.println("particles: " + level.particleCounts);
		Map<String, Integer> sounds = new TreeMap<>();
		level.playedSounds.forEach(sound -> sounds.merge(sound.getLocation().toString(), 1, Integer::sum));
		System.out.println("sounds: " + sounds);

		for (Mob mob : mobs) {
			Entity reloaded = mob.getType().m_20615_(level);
			reloaded.m_20258_(mob.m_20240_(new CompoundTag()));
			System.out.printf("%s saved and reloaded: texture %s%n", name(mob, names), textures(reloaded));
		}
		for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet())
			if (id.getNamespace().equals(MOD))
				System.out.printf("renderer of %s: %s%n", id, textures(BuiltInRegistries.ENTITY_TYPE.m_7745_(id).m_20615_(level)));
	}

	private static void printRegistered() {
		for (var registry : List.of(BuiltInRegistries.CREATIVE_MODE_TAB, BuiltInRegistries.f_257033_, BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.PARTICLE_TYPE))
			System.out.println("registered: " + registry.keySet().stream().filter(id -> id.getNamespace().equals(MOD)).toList());
		for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet())
			if (id.getNamespace().equals(MOD))
				System.out.println("attributes of " + id + ": " + (DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.m_7745_(id)) ? "yes" : "none"));
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation(MOD, "dravitra_tab"));
		System.out.println("tab \"" + tab.getDisplayName().getString() + "\", icon " + BuiltInRegistries.f_257033_.getKey(tab.getIconItem().m_41720_())
				+ ", standing after " + tab.getTabsBefore().stream().map(key -> key.location().toString()).toList() + ": "
				+ tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.f_257033_.getKey(stack.m_41720_()).toString()).toList());
	}

	/** One frame of the mob's controllers; prints each animation a controller starts. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void animate(Mob mob, int tick, Map<Entity, String> names, Map<AnimationController<?>, Integer> started) {
		GeoEntity animatable = (GeoEntity) mob;
		boolean moving = mob.m_20184_().m_165925_() > 1.0E-6;
		((GeoEntityRenderer) renderer(mob)).getGeoModel().handleAnimations(animatable, 0, new AnimationState<>(animatable, 0, moving ? 1 : 0, 0, moving));
		for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManagerForId(0).getAnimationControllers().values()) {
			if (controller.getAnimationsStarted() != started.getOrDefault(controller, 0))
				System.out.printf("t=%d %s [%s] plays %s%n", tick, name(mob, names), controller.getName(), controller.getCurrentRawAnimation());
			started.put(controller, controller.getAnimationsStarted());
		}
	}

	private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

	private static EntityRenderer<?> renderer(Entity entity) {
		// Each renderer is built once per type from an empty context, where the game's context
		// carries the dispatcher, model set and font.
		return RENDERERS.computeIfAbsent(entity.getType(), type -> EntityRenderers.PROVIDERS.get(type).create(new EntityRendererProvider.Context()));
	}

	/** The textures the entity's renderer answers: its own, then each layer's. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private static List<ResourceLocation> textures(Entity entity) {
		EntityRenderer renderer = renderer(entity);
		List<ResourceLocation> textures = new ArrayList<>(List.of(renderer.m_5478_(entity)));
		if (renderer instanceof LivingEntityRenderer living)
			for (Object layer : living.layers)
				((net.minecraft.client.renderer.entity.layers.RenderLayer) layer).m_6494_(new PoseStack(), type -> {
					textures.add(type.texture());
					return null;
				}, 0, entity, 0, 0, 0, 0, 0, 0);
		return textures;
	}

	/** The entity named by OWNER_UUID among those ever added, or null. */
	private static Entity owner(ServerLevel level, Entity entity) {
		String owner = entity.getPersistentData().m_128461_("OWNER_UUID");
		return level.added.stream().filter(e -> e.m_20149_().equals(owner)).findFirst().orElse(null);
	}

	private static String name(Entity entity, Map<Entity, String> names) {
		return names.computeIfAbsent(entity, e -> {
			ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
			long same = names.keySet().stream().filter(other -> other.getType() == e.getType()).count();
			return (id == null ? e.getClass().getSimpleName() : id.getPath()) + "#" + (same + 1);
		});
	}
}
