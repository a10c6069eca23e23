/*
 * Loads the mods once, then reads the registries back to check that the mod's namespace holds
 * exactly the expected creative tab, items, entity types and particle type, in registration order.
 * It also checks that each entity type read back has a default attribute supplier. The paths
 * helper does the namespace filtering that every comparison relies on.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.fml.javafmlmod.ModLoader;

import org.junit.jupiter.api.Test;

/** J1: the loader constructs DraviTra and fires registration and the attribute event. */
class DraviTraTest {
	@Test
	void loadingRegistersEveryEntryAndGivesEveryTypeItsAttributes() {
		assertTrue(ModLoader.loadMods().contains(DraviTra.MODID));
		// List equality checks both the set of paths and their order, so adding or reordering a
		// registration fails here until the expected list is changed to match.
		assertEquals(List.of("dravitra_tab"), paths(BuiltInRegistries.CREATIVE_MODE_TAB));
		assertEquals(List.of("tojikuna_spawn_egg", "makikuna_spawn_egg", "sukushimo_spawn_egg", "sugojo_spawn_egg", "megojo_spawn_egg",
				"yoriikuna_spawn_egg", "clothes_sugojo_helmet"), paths(BuiltInRegistries.f_257033_));
		List<String> types = paths(BuiltInRegistries.ENTITY_TYPE);
		assertEquals(List.of("tojikuna", "makikuna", "sukushimo", "sukushimo_flame_arrow", "sugojo", "megojo", "yoriikuna_dragon_head", "yoriikuna"), types);
		assertEquals(List.of("sukushimo_flame_blue"), paths(BuiltInRegistries.PARTICLE_TYPE));
		// Loops over the types read back from the registry rather than a fixed list, so each
		// registered type is checked, and the type path is the failure message.
		for (String type : types)
			assertTrue(DefaultAttributes.hasSupplier(BuiltInRegistries.ENTITY_TYPE.m_7745_(new ResourceLocation(DraviTra.MODID, type))), type);
	}

	private static List<String> paths(Registry<?> registry) {
		// Keeps only ids whose namespace equals the mod id and returns their paths in key set
		// order; other mods' entries are dropped, so a registry without mod entries gives an empty
		// list.
		return registry.keySet().stream().filter(id -> id.getNamespace().equals(DraviTra.MODID)).map(ResourceLocation::getPath).toList();
	}
}
