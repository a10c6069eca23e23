/*
 * Maps each entity type to the renderer that draws it, during Forge's client-side renderer
 * registration event on the mod bus.
 */
package com.dravitra.init;

import com.dravitra.client.SukushimoFlameArrowRenderer;
import com.dravitra.client.YoriikunaDragonHeadRenderer;
import com.dravitra.client.model.MakikunaModel;
import com.dravitra.client.model.MegojoModel;
import com.dravitra.client.model.SugojoModel;
import com.dravitra.client.model.SukushimoModel;
import com.dravitra.client.model.TojikunaModel;
import com.dravitra.client.model.YoriikunaModel;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Client only: gives each entity type in DraviTraEntities its renderer. The six mobs are drawn by
 * GeckoLib with their models; the two projectile mobs have renderers of their own.
 */
@Mod.EventBusSubscriber(modid = "dravitra", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DraviTraEntityRenderers {
	/**
	 * Each registration takes a factory that receives the renderer context and builds the renderer
	 * for one type.
	 */
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		// The six mob types share the plain GeoEntityRenderer, each with its own model; a new
		// model object is made each time the factory runs.
		event.registerEntityRenderer(DraviTraEntities.TOJIKUNA.get(), context -> new GeoEntityRenderer<>(context, new TojikunaModel()));
		event.registerEntityRenderer(DraviTraEntities.MAKIKUNA.get(), context -> new GeoEntityRenderer<>(context, new MakikunaModel()));
		event.registerEntityRenderer(DraviTraEntities.SUKUSHIMO.get(), context -> new GeoEntityRenderer<>(context, new SukushimoModel()));
		event.registerEntityRenderer(DraviTraEntities.SUGOJO.get(), context -> new GeoEntityRenderer<>(context, new SugojoModel()));
		event.registerEntityRenderer(DraviTraEntities.MEGOJO.get(), context -> new GeoEntityRenderer<>(context, new MegojoModel()));
		event.registerEntityRenderer(DraviTraEntities.YORIIKUNA.get(), context -> new GeoEntityRenderer<>(context, new YoriikunaModel()));
		// The two projectile types pass constructor references instead. SukushimoFlameArrowEntity
		// extends YoriikunaDragonHeadEntity, but as a separate type it gets its own renderer here.
		event.registerEntityRenderer(DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get(), SukushimoFlameArrowRenderer::new);
		event.registerEntityRenderer(DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get(), YoriikunaDragonHeadRenderer::new);
	}
}
