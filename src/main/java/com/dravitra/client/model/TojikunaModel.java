/*
 * Maps TojikunaEntity to GeckoLib resources, taking the human geometry and animations from
 * jujutsucraft and the skin tojikuna.png from dravitra.
 */
package com.dravitra.client.model;

import com.dravitra.entity.TojikunaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TojikunaModel extends GeoModel<TojikunaEntity> {
    @Override
    public ResourceLocation getModelResource(TojikunaEntity object) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TojikunaEntity object) {
        // The texture is constant for all Tojikuna, and it depends on the shared human geometry
        // for its UV layout.
        return new ResourceLocation("dravitra", "textures/entities/tojikuna.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TojikunaEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
