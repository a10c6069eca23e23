/*
 * Tells GeckoLib which geometry, texture and animation files draw MakikunaEntity. The geometry and
 * animations are jujutsucraft's shared human files, and only the skin belongs to dravitra.
 */
package com.dravitra.client.model;

import com.dravitra.entity.MakikunaEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class MakikunaModel extends GeoModel<MakikunaEntity> {
    @Override
    public ResourceLocation getModelResource(MakikunaEntity object) {
        return new ResourceLocation("jujutsucraft", "geo/human.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MakikunaEntity object) {
        // The texture is fixed for every Makikuna and must follow the UV layout of human.geo.json.
        return new ResourceLocation("dravitra", "textures/entities/makikuna.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MakikunaEntity animatable) {
        return new ResourceLocation("jujutsucraft", "animations/human.animation.json");
    }
}
