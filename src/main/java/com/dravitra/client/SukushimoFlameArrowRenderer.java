/*
 * Draws the Sukushimo flame arrow in two passes with jujutsucraft's Modelflame_arrow model. The
 * base pass uses jujutsucraft's clear.png, and an anonymous RenderLayer passed to m_115326_
 * renders the same model again with dravitra's sukushimo_flame_arrow.png. The shadow radius is
 * 0.0F.
 */
package com.dravitra.client;

import com.dravitra.entity.SukushimoFlameArrowEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.mcreator.jujutsucraft.client.model.Modelflame_arrow;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class SukushimoFlameArrowRenderer extends MobRenderer<SukushimoFlameArrowEntity, Modelflame_arrow<SukushimoFlameArrowEntity>> {

    public SukushimoFlameArrowRenderer(EntityRendererProvider.Context context) {
        super(context, new Modelflame_arrow(context.m_174023_(Modelflame_arrow.LAYER_LOCATION)), 0.0F);

        this.m_115326_(new RenderLayer<SukushimoFlameArrowEntity, Modelflame_arrow<SukushimoFlameArrowEntity>>(this) {
            // Built once, when the layer is created with its renderer, rather than on every frame.
            private final ResourceLocation LAYER_TEXTURE = new ResourceLocation("dravitra", "textures/entities/sukushimo_flame_arrow.png");

            @Override
            public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                                SukushimoFlameArrowEntity entity,
                                float limbSwing, float limbSwingAmount, float partialTicks,
                                float ageInTicks, float netHeadYaw, float headPitch) {
                VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110473_(LAYER_TEXTURE));
                // The layer draws the parent renderer's model again, takes the overlay from the
                // entity with a 0.0F argument, and uses white at full alpha, so the texture is
                // drawn without a tint.
                this.m_117386_().m_7695_(
                        poseStack,
                        vertexConsumer,
                        packedLight,
                        LivingEntityRenderer.m_115338_(entity, 0.0F),
                        1.0F, 1.0F, 1.0F, 1.0F
                );
            }
        });
    }

    @Override
    public ResourceLocation m_5478_(SukushimoFlameArrowEntity entity) {
        // This base texture is in the jujutsucraft namespace, so that mod's assets must be loaded
        // or the base pass shows a missing texture.
        return new ResourceLocation("jujutsucraft", "textures/entities/clear.png");
    }
}
