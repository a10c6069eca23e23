/*
 * Gives GeckoLib the resources for SugojoEntity: jujutsucraft's human geometry and animation
 * files, plus dravitra's own sugojo.png skin.
 */
package com.dravitra.client.model;

import com.dravitra.entity.SugojoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SugojoModel extends GeoModel<SugojoEntity> {
    @Override
    public ResourceLocation getModelResource(SugojoEntity object) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SugojoEntity object) {
        // The geometry is shared, so this skin has to match the UV layout of jujutsucraft's
        // human.geo.json.
        return new ResourceLocation("dravitra", "textures/entities/sugojo.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SugojoEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
