/*
 * Overrides where mushrooms may be placed when the ground block is a soil slab. Any block that
 * plantSubstrate does not map to a soil block is left to vanilla's mayPlaceOn.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.SlabInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.MushroomBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MushroomBlock.class)
public class MushroomBlockMixin {
    /**
     * On a soil slab, a mushroom may be placed unless it is a bottom slab, and only if the slab's soil block
     * renders solid.
     */
    @Inject(method = "mayPlaceOn", at = @At("HEAD"), cancellable = true)
    private void dreusImmersiveSlabs$soilSurface(BlockState state, BlockGetter level, BlockPos pos, CallbackInfoReturnable<Boolean> ci) {
        // A non-null result marks state as a soil slab. The code then relies on it having the
        // SlabBlock.TYPE property.
        Block substrate = SlabInteractions.plantSubstrate(state);
        if (substrate != null) {
            // Both conditions must hold. For example, a top slab whose soil block renders solid
            // allows the mushroom, and a bottom slab always refuses it, whatever the soil.
            ci.setReturnValue(state.getValue(SlabBlock.TYPE) != SlabType.BOTTOM
                    && substrate.defaultBlockState().isSolidRender());
        }
    }
}
