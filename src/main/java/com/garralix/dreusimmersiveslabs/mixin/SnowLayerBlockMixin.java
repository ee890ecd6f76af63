/*
 * Adapts snow layers to slabs. On a leaf slab, canSurvive is decided by the slab's half. When snow
 * is placed into a bottom grass slab, the slab becomes its snowy variant instead of a snow block.
 * Each further placement into that snowy slab raises its layer count, up to four.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.GrassSlabType;
import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.LeafSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.SnowyBottomGrassSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SnowLayerBlock.class)
public class SnowLayerBlockMixin {
    /**
     * Snow can rest on a leaf slab unless it is a bottom slab.
     */
    @Inject(at = @At("HEAD"), cancellable = true, method = "canSurvive")
    private void dreusImmersiveSlabs$leafSlabSupport(BlockState blockState, LevelReader level, BlockPos blockPos, CallbackInfoReturnable<Boolean> info) {
        // The block directly below is the support the snow would rest on.
        BlockState belowState = level.getBlockState(blockPos.below());

        if (belowState.getBlock() instanceof LeafSlabBlock) {
            // A bottom leaf slab returns false because of the half-block gap above it, while top
            // and double slabs hold snow. Any other support is left to vanilla.
            info.setReturnValue(belowState.getValue(LeafSlabBlock.TYPE) != SlabType.BOTTOM);
        }
    }

    @Inject(at = @At("HEAD"), cancellable = true, method = "getStateForPlacement")
    private void dreusImmersiveSlabs$placeOnBottomGrassSlab(BlockPlaceContext blockPlaceContext, CallbackInfoReturnable<BlockState> blockStateInfo) {
        // Reads the block currently at the position the snow would go into, not the block below
        // it.
        BlockState replaceState = blockPlaceContext.getLevel().getBlockState(blockPlaceContext.getClickedPos());

        if (replaceState.is(DISBlocks.GRASS_SLAB) && replaceState.getValue(GrassSlabBlock.TYPE) == GrassSlabType.BOTTOM_ONLY) {
            // A bottom grass slab turns into the snowy bottom grass slab with one layer.
            blockStateInfo.setReturnValue(DISBlocks.SNOWY_BOTTOM_GRASS_SLAB.defaultBlockState()
                    .setValue(SnowyBottomGrassSlabBlock.LAYERS, 1));
        } else if (replaceState.is(DISBlocks.SNOWY_BOTTOM_GRASS_SLAB)) {
            // Each new placement adds one layer, capped by Math.min, so 2 becomes 3 and 4 stays 4.
            // Any other target leaves vanilla's placement unchanged.
            blockStateInfo.setReturnValue(replaceState.setValue(SnowyBottomGrassSlabBlock.LAYERS,
                    Math.min(4, replaceState.getValue(SnowyBottomGrassSlabBlock.LAYERS) + 1)));
        }
    }
}
