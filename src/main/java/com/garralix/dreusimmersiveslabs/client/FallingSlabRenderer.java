package com.garralix.dreusimmersiveslabs.client;

import com.garralix.dreusimmersiveslabs.blocks.FallingSlabBlockEntity;

import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

/**
 * Draws a falling slab's block state where the entity is, as the falling block renderer does.
 */
public class FallingSlabRenderer extends EntityRenderer<FallingSlabBlockEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public FallingSlabRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.getBlockRenderDispatcher();
    }

    @Override
    public void render(FallingSlabBlockEntity entity) {
        // The entity stands at the centre of the block's bottom face.
        blockRenderer.renderSingleBlock(entity.getBlockState(), entity.getX() - 0.5, entity.getY(), entity.getZ() - 0.5);
    }
}
