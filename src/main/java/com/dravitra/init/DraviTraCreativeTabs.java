/*
 * Registers one creative tab under the dravitra namespace, ordered after
 * CreativeModeTabs.f_256731_, with the Yoriikuna spawn egg as its icon and six spawn eggs and one
 * helmet as its entries.
 */
package com.dravitra.init;

import com.dravitra.item.DraviTraItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class DraviTraCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "dravitra");

	public static final RegistryObject<CreativeModeTab> DRAVITRA_TAB = CREATIVE_MODE_TABS.register("dravitra_tab", () -> CreativeModeTab.builder().m_257941_(Component.m_237113_("DraviTra"))
			.withTabsBefore(new ResourceKey[]{CreativeModeTabs.f_256731_}).m_257737_(() -> new ItemStack(DraviTraItems.YORIIKUNA_SPAWN_EGG.get())).m_257501_((parameters, output) -> {
						// Entries appear in this order, and each get() runs when the lambda is
						// called, so the DraviTraItems entries must be registered by then.
						output.m_246326_(DraviTraItems.TOJIKUNA_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.MAKIKUNA_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.SUKUSHIMO_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.SUGOJO_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.MEGOJO_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.YORIIKUNA_SPAWN_EGG.get());
						output.m_246326_(DraviTraItems.CLOTHES_SUGOJO_HELMET.get());
					}).m_257652_());

	public static void register(IEventBus eventBus) {
		// The tab exists only after this register is attached to the mod event bus during mod
		// construction.
		CREATIVE_MODE_TABS.register(eventBus);
	}
}
