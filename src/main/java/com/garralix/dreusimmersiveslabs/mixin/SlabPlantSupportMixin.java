/*
 * Stops plants from surviving on a bottom soil slab. The hook sits on the shared block state
 * canSurvive, so it sees every block. It filters to six plant classes by instanceof, and only ever
 * forces false, leaving every other result to the plant's own check.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.SlabInteractions;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BambooSaplingBlock;
import net.minecraft.world.level.block.BambooStalkBlock;
import net.minecraft.world.level.block.BigDripleafBlock;
import net.minecraft.world.level.block.BigDripleafStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.VegetationBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targeting BlockStateBase makes the hook cover all blocks, including plant classes that do not
 * override canSurvive themselves.
 */
@Mixin(BlockBehaviour.BlockStateBase.class)
public class SlabPlantSupportMixin {
    /**
     * Plants (vegetation, dripleaf, sugar cane, bamboo) can't survive on a bottom soil slab.
     */
    @Inject(method = "canSurvive", at = @At("HEAD"), cancellable = true)
    private void dreusImmersiveSlabs$requirePlantSurface(LevelReader level, BlockPos pos, CallbackInfoReturnable<Boolean> ci) {
        // The mixin instance is the block state itself, so it is cast through Object to reach
        // getBlock.
        Block plant = ((BlockState) (Object) this).getBlock();
        if (!(plant instanceof VegetationBlock) && !(plant instanceof BigDripleafBlock)
                && !(plant instanceof BigDripleafStemBlock) && !(plant instanceof SugarCaneBlock)
                && !(plant instanceof BambooStalkBlock) && !(plant instanceof BambooSaplingBlock)) return;

        // The plant's support is taken to be the block directly below it.
        BlockState support = level.getBlockState(pos.below());
        // Relies on plantSubstrate returning non-null only for states with a SlabBlock.TYPE. Top
        // and double soil slabs fall through to the plant's own rules.
        if (SlabInteractions.plantSubstrate(support) != null
                && support.getValue(SlabBlock.TYPE) == SlabType.BOTTOM) {
            ci.setReturnValue(false);
        }
    }
}
