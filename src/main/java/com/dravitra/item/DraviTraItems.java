/*
 * Registers the mod's items with Forge: six spawn eggs, each tied to an entity from
 * DraviTraEntities, and one helmet built by the SugojoHelmetItem constructor. The static
 * RegistryObject fields only record entries here. They hold usable items only after register has
 * handed ITEMS to the mod event bus and the registry event has fired.
 */
package com.dravitra.item;

import com.dravitra.init.DraviTraEntities;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Deferred registry for this mod's items; every entry below is registered under the "dravitra"
 * namespace.
 */
public class DraviTraItems {
	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "dravitra");

	/**
	 * Each spawn egg is given 0xffffff for both colour arguments, so all eggs share one tint. The
	 * entity from DraviTraEntities is passed straight through, not resolved at this point.
	 */
	public static final RegistryObject<Item> TOJIKUNA_SPAWN_EGG = ITEMS.register("tojikuna_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.TOJIKUNA, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> MAKIKUNA_SPAWN_EGG = ITEMS.register("makikuna_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.MAKIKUNA, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> SUKUSHIMO_SPAWN_EGG = ITEMS.register("sukushimo_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.SUKUSHIMO, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> SUGOJO_SPAWN_EGG = ITEMS.register("sugojo_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.SUGOJO, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> MEGOJO_SPAWN_EGG = ITEMS.register("megojo_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.MEGOJO, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> YORIIKUNA_SPAWN_EGG = ITEMS.register("yoriikuna_spawn_egg",
			() -> new ForgeSpawnEggItem(DraviTraEntities.YORIIKUNA, 0xffffff, 0xffffff, new Item.Properties()));
	public static final RegistryObject<Item> CLOTHES_SUGOJO_HELMET = ITEMS.register("clothes_sugojo_helmet",
			SugojoHelmetItem::new);

	/**
	 * Call once while the mod is being constructed, with the mod event bus; until then the
	 * registrations above are only queued.
	 */
	public static void register(IEventBus eventBus) {
		ITEMS.register(eventBus);
	}
}
