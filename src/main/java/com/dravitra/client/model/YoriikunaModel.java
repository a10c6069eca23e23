/*
 * Supplies GeckoLib with the geometry, texture and animation files for YoriikunaEntity, reusing
 * jujutsucraft's human files for shape and motion with dravitra's yoriikuna.png skin.
 */
package com.dravitra.client.model;

import com.dravitra.entity.YoriikunaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class YoriikunaModel extends GeoModel<YoriikunaEntity> {
    @Override
    public ResourceLocation getModelResource(YoriikunaEntity animatable) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(YoriikunaEntity object) {
        // A single fixed skin, which must follow the UV layout of the shared human geometry.
        return new ResourceLocation("dravitra", "textures/entities/yoriikuna.png");
    }

    @Override
    public ResourceLocation getAnimationResource(YoriikunaEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
