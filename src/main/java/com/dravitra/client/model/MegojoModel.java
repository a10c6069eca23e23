/*
 * Points GeckoLib at jujutsucraft's human geometry and animation files for MegojoEntity, paired
 * with dravitra's fixed megojo.png skin.
 */
package com.dravitra.client.model;

import com.dravitra.entity.MegojoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MegojoModel extends GeoModel<MegojoEntity> {
    @Override
    public ResourceLocation getModelResource(MegojoEntity object) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MegojoEntity object) {
        // Every Megojo gets this one texture, because nothing here reads the entity's state.
        return new ResourceLocation("dravitra", "textures/entities/megojo.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MegojoEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
