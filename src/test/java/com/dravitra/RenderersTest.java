/*
 * Builds each entity type's registered renderer from a fresh provider context and collects the
 * resources it answers for one new entity. First comes the main texture, then either the GeckoLib
 * model and animation pair or the texture of each render layer. The collected strings must equal
 * the expected list in order. Any texture in the dravitra namespace must also exist as a classpath
 * resource under assets. Sukushimo is checked twice, once with its texture switched.
 */
package com.dravitra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.dravitra.entity.SukushimoEntity;
import com.dravitra.init.DraviTraEntities;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** J15: every entity type gets a renderer whose textures are the ones named and, in dravitra, ship with the mod. */
class RenderersTest {
	private final TestWorld world = new TestWorld();

	@Test
	void everyTypeHasARendererAnsweringItsResourcesAndShippedTextures() {
		// mob is filled in with a type name to form a texture id; human joins the model and
		// animation ids with a bar, which is how check formats GeckoLib entries.
		String mob = "dravitra:textures/entities/%s.png", human = "jujutsucraft:geo/human.geo.json|jujutsucraft:animations/human.animation.json";
		check(DraviTraEntities.TOJIKUNA.get(), null, List.of(mob.formatted("tojikuna"), human));
		check(DraviTraEntities.MAKIKUNA.get(), null, List.of(mob.formatted("makikuna"), human));
		check(DraviTraEntities.SUKUSHIMO.get(), null, List.of(mob.formatted("sukushimo"), human));
		check(DraviTraEntities.SUKUSHIMO.get(), "sukushimo_cursedtechnique", List.of(mob.formatted("sukushimo_cursedtechnique"), human));
		check(DraviTraEntities.SUGOJO.get(), null, List.of(mob.formatted("sugojo"), human));
		check(DraviTraEntities.MEGOJO.get(), null, List.of(mob.formatted("megojo"), human));
		check(DraviTraEntities.YORIIKUNA.get(), null, List.of(mob.formatted("yoriikuna"), human));
		// The expected entries for the flame arrow and the dragon head contain no bar, so this
		// test expects these two to go through the render-layer branch, not the GeckoLib one.
		check(DraviTraEntities.SUKUSHIMO_FLAME_ARROW.get(), null,
				List.of("jujutsucraft:textures/entities/clear.png", mob.formatted("sukushimo_flame_arrow")));
		check(DraviTraEntities.YORIIKUNA_DRAGON_HEAD.get(), null,
				List.of("kimetsunoyaiba:textures/entities/flame_tiger.png", "kimetsunoyaiba:textures/entities/flame.png"));
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void check(EntityType<?> type, String texture, List<String> expected) {
		// The provider map entry is cast to the raw Entity form so one helper can handle every
		// type; a null provider fails with the type as the message.
		EntityRendererProvider<Entity> provider = (EntityRendererProvider<Entity>) EntityRenderers.PROVIDERS.get(type);
		assertNotNull(provider, String.valueOf(type));
		EntityRenderer<Entity> renderer = provider.create(new EntityRendererProvider.Context());
		Entity entity = type.m_20615_(world.level);
		// Only the Sukushimo cast happens here, so passing a non-null texture with any other type
		// throws a ClassCastException.
		if (texture != null)
			((SukushimoEntity) entity).setTexture(texture);
		// textures keeps ResourceLocations for the existence check, and answered keeps strings for
		// the comparison; the main texture comes first in both.
		List<ResourceLocation> textures = new ArrayList<>(List.of(renderer.m_5478_(entity)));
		List<String> answered = new ArrayList<>(List.of(textures.get(0).toString()));
		if (entity instanceof GeoEntity) {
			assertTrue(renderer instanceof GeoEntityRenderer, String.valueOf(type));
			GeoModel model = ((GeoEntityRenderer) renderer).getGeoModel();
			// The GeckoLib model must report the same texture as the renderer, so the two cannot
			// disagree.
			assertEquals(textures.get(0), model.getTextureResource((GeoEntity) entity));
			answered.add(model.getModelResource((GeoEntity) entity) + "|" + model.getAnimationResource((GeoEntity) entity));
		} else {
			for (RenderLayer layer : (List<RenderLayer>) ((LivingEntityRenderer) renderer).layers)
				layer.m_6494_(new PoseStack(), renderType -> {
					textures.add(renderType.texture());
					answered.add(renderType.texture().toString());
					return null;
				}, 0, (LivingEntity) entity, 0, 0, 0, 0, 0, 0);
		}
		assertEquals(expected, answered);
		// Textures in other namespaces, such as jujutsucraft or kimetsunoyaiba, are skipped; only
		// the mod's own assets must be on this classpath.
		for (ResourceLocation location : textures)
			if (location.getNamespace().equals("dravitra"))
				assertTrue(getClass().getResource("/assets/dravitra/" + location.getPath()) != null, location.toString());
	}
}
