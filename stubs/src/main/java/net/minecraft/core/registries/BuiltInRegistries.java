// Stand-in for the game's BuiltInRegistries (Minecraft 1.20.1). The game's own entries that the mod
// names (air, a few particle types, effects and sounds) are registered here under "minecraft".
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

/**
 * Holds only the game entries registered below; any other game id reads as the registry's default.
 */
public class BuiltInRegistries {
	/** The item registry; an unknown id gives air. */
	public static final Registry<Item> f_257033_ = new Registry<>(Items.f_41852_);
	/**
	 * An unknown entity id gives null here, where the game's entity type registry falls back to
	 * the pig.
	 */
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(null);
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>(null);
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(null);
	public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(null);
	public static final Registry<Attribute> ATTRIBUTE = new Registry<>(null);
	public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);
	private static final Map<ResourceKey<?>, Registry<?>> BY_KEY = Map.of(Registries.f_279569_, CREATIVE_MODE_TAB);

	static {
		f_257033_.register(game("air"), Items.f_41852_);
		// These ids are field names, not the game's own particle ids, so a lookup by a real game
		// particle id gives null.
		PARTICLE_TYPE.register(game("f_123744_"), ParticleTypes.f_123744_);
		PARTICLE_TYPE.register(game("f_123751_"), ParticleTypes.f_123751_);
		PARTICLE_TYPE.register(game("f_123755_"), ParticleTypes.f_123755_);
		PARTICLE_TYPE.register(game("f_123756_"), ParticleTypes.f_123756_);
		PARTICLE_TYPE.register(game("f_123762_"), ParticleTypes.f_123762_);
		PARTICLE_TYPE.register(game("dust"), ParticleTypes.DUST);
		MOB_EFFECT.register(game("strength"), MobEffects.f_19600_);
		MOB_EFFECT.register(game("resistance"), MobEffects.f_19606_);
		MOB_EFFECT.register(game("slowness"), MobEffects.f_19597_);
		MOB_EFFECT.register(game("f_19590_"), MobEffects.f_19590_);
		SOUND_EVENT.register(game("block.fire.ambient"), SoundEvents.BLOCK_FIRE_AMBIENT);
		SOUND_EVENT.register(game("entity.blaze.shoot"), SoundEvents.BLAZE_SHOOT);
	}

	@SuppressWarnings("unchecked")
	public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
		return (Registry<T>) BY_KEY.get(key);
	}

	private static ResourceLocation game(String path) {
		return new ResourceLocation("minecraft", path);
	}
}
