/*
 * Lets a hanging mangrove propagule decide its survival from a leaf slab above it; in every other
 * case vanilla's canSurvive runs unchanged.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.blocks.LeafSlabBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MangrovePropaguleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MangrovePropaguleBlock.class)
public abstract class MangrovePropaguleBlockMixin {
    /** A hanging propagule below a leaf slab survives only under a
     * mangrove leaf slab that isn't a top slab. */
    @Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
    private void dis$attachedSlab(BlockState state, LevelReader level, BlockPos pos,
                                  CallbackInfoReturnable<Boolean> cir) {
        // Propagules that are not hanging are left to vanilla.
        if (!state.getValue(MangrovePropaguleBlock.HANGING)) return;
        BlockState above = level.getBlockState(pos.above());
        // Only a leaf slab directly above is handled here; a leaf slab of any other leaves type
        // makes the propagule fail.
        if (above.getBlock() instanceof LeafSlabBlock slab) {
            // A bottom or double mangrove leaf slab fills the lower half, so its underside meets
            // the propagule. A top slab leaves a half-block gap and returns false.
            cir.setReturnValue(slab.leaves == Blocks.MANGROVE_LEAVES
                    && above.getValue(LeafSlabBlock.TYPE) != SlabType.TOP);
        }
    }
}
