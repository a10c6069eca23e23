package com.dravitra.client.model;

import com.dravitra.entity.SukushimoEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SukushimoModel extends GeoModel<SukushimoEntity> {
    @Override
    public ResourceLocation getModelResource(SukushimoEntity object) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SukushimoEntity object) {
        // The texture is picked per entity. If getTexture() returns "abc", this yields
        // dravitra:textures/entities/abc.png, so the value must be a valid lowercase path.
        return new ResourceLocation("dravitra", "textures/entities/" + object.getTexture() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(SukushimoEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
