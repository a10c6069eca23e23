/*
 * Loads the mod through a TestWorld and reads the dravitra_tab entry from the creative tab
 * registry. The tab must be the same object as DraviTraCreativeTabs.DRAVITRA_TAB and list seven
 * items in the given order, each with an item model JSON on the classpath. Its icon must be the
 * yoriikuna spawn egg, its name DraviTra, and its only preceding tab CreativeModeTabs.f_256731_.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import com.dravitra.init.DraviTraCreativeTabs;
import com.dravitra.item.DraviTraItems;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.junit.jupiter.api.Test;

/** J2: the "DraviTra" creative tab, as registered by the loaded mod. */
class CreativeTabTest {
	@Test
	void tabListsTheSevenItemsInOrderWithTheirModelsAndTheYoriikunaEggAsIconAfterTheSpawnEggTab() {
		// The instance is discarded; it is only created before the registry lookup.
		new TestWorld();
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.m_7745_(new ResourceLocation("dravitra", "dravitra_tab"));
		assertSame(DraviTraCreativeTabs.DRAVITRA_TAB.get(), tab);
		// Item ids lose the dravitra: prefix so that they match both the expected names and the
		// model file paths.
		List<String> items = tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.f_257033_.getKey(stack.m_41720_()).toString().replace("dravitra:", "")).toList();
		assertEquals(List.of("tojikuna_spawn_egg", "makikuna_spawn_egg", "sukushimo_spawn_egg", "sugojo_spawn_egg", "megojo_spawn_egg",
				"yoriikuna_spawn_egg", "clothes_sugojo_helmet"), items);
		for (String item : items)
			assertNotNull(getClass().getResource("/assets/dravitra/models/item/" + item + ".json"), item);
		assertSame(DraviTraItems.YORIIKUNA_SPAWN_EGG.get(), tab.getIconItem().m_41720_());
		assertEquals("DraviTra", tab.getDisplayName().getString());
		assertEquals(List.of(CreativeModeTabs.f_256731_), tab.getTabsBefore());
	}
}
