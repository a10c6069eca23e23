/*
 * Draws the Yoriikuna dragon head in two passes with kimetsunoyaiba's ModelDragonHead1 model. The
 * base pass textures it with flame_tiger.png, and an anonymous layer renders the model again with
 * flame.png. Both textures come from the kimetsunoyaiba namespace, so this renderer uses no
 * dravitra resources.
 */
package com.dravitra.client;

import com.dravitra.entity.YoriikunaDragonHeadEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.kimetsunoyaiba.client.model.ModelDragonHead1;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class YoriikunaDragonHeadRenderer
        extends MobRenderer<YoriikunaDragonHeadEntity, ModelDragonHead1<YoriikunaDragonHeadEntity>> {

    /**
     * Both locations are static, so every renderer instance shares the same two textures.
     */
    private static final ResourceLocation BASE_TEXTURE =
            new ResourceLocation("kimetsunoyaiba", "textures/entities/flame_tiger.png");
    // kimetsunoyaiba namespace usado para textura base. flame.png está en kimetsu.
    private static final ResourceLocation LAYER_TEXTURE =
            new ResourceLocation("kimetsunoyaiba", "textures/entities/flame.png");

    public YoriikunaDragonHeadRenderer(EntityRendererProvider.Context ctx) {
        // A shadow radius of 0.0F means the head casts no shadow.
        super(ctx, new ModelDragonHead1(ctx.m_174023_(ModelDragonHead1.LAYER_LOCATION)), 0.0F);

        this.m_115326_(new RenderLayer<YoriikunaDragonHeadEntity, ModelDragonHead1<YoriikunaDragonHeadEntity>>(this) {
            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                YoriikunaDragonHeadEntity ent,
                                float limbSwing, float limbSwingAmount, float partialTicks,
                                float ageInTicks, float netHeadYaw, float headPitch) {

                VertexConsumer vc = bufferSource.m_6299_(RenderType.m_110473_(LAYER_TEXTURE));

                // Uses the same parent model as the base pass, with the entity's overlay (computed
                // with 0.0F) and white at full alpha, so flame.png keeps its own colours.
                this.m_117386_().m_7695_(
                        poseStack, vc, packedLight,
                        LivingEntityRenderer.m_115338_(ent, 0.0F),
                        1.0F, 1.0F, 1.0F, 1.0F
                );
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(YoriikunaDragonHeadEntity entity) {
        // The same texture is returned for every entity, so all dragon heads share one base skin.
        return BASE_TEXTURE;
    }
}
