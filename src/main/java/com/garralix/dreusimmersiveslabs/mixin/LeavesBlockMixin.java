/*
 * Changes face culling between leaf slabs and leaves so that a face is hidden only when the two
 * shapes cover each other. The injection runs before vanilla's skipRendering and sets the result
 * whenever a leaf slab is on either side and the neighbor is a LeavesBlock. Any other pair falls
 * through to vanilla.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.blocks.LeafSlabBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LeavesBlock.class)
public abstract class LeavesBlockMixin {
    /**
     * Vanilla's flag for cutout leaves rendering; when it is set, no face is skipped here.
     */
    @Shadow
    private static volatile boolean cutoutLeaves;

    /**
     * Between leaf slabs and leaves, skips a face only where the two shapes actually touch (and leaves aren't
     * rendered as cutout).
     */
    @Inject(method = "skipRendering", at = @At("HEAD"), cancellable = true)
    private void dis$slabFaces(BlockState state, BlockState neighbor, Direction face,
            CallbackInfoReturnable<Boolean> cir) {
        if (!(state.getBlock() instanceof LeafSlabBlock) && !(neighbor.getBlock() instanceof LeafSlabBlock)) return;
        if (!(neighbor.getBlock() instanceof LeavesBlock)) return;
        // A full leaves block counts as DOUBLE so that it goes through the same touch rules as a
        // slab.
        SlabType own = state.getBlock() instanceof LeafSlabBlock ? state.getValue(LeafSlabBlock.TYPE) : SlabType.DOUBLE;
        SlabType neighborSlab = neighbor.getBlock() instanceof LeafSlabBlock
                ? neighbor.getValue(LeafSlabBlock.TYPE) : SlabType.DOUBLE;
        boolean touches = switch (face) {
            // Upward, the own block must fill its top half and the neighbor its bottom half. For
            // example, a TOP slab under a BOTTOM slab touches, but a BOTTOM slab never does,
            // because there is a gap above it.
            case UP -> own != SlabType.BOTTOM && neighborSlab != SlabType.TOP;
            case DOWN -> own != SlabType.TOP && neighborSlab != SlabType.BOTTOM;
            // Sideways, the faces meet only if the neighbor is full or both are on the same half.
            // For example, BOTTOM next to TOP does not touch, and DOUBLE next to BOTTOM does not
            // either, so the upper part of the face stays drawn.
            default -> neighborSlab == SlabType.DOUBLE || own == neighborSlab;
        };
        cir.setReturnValue(!cutoutLeaves && touches);
    }
}
