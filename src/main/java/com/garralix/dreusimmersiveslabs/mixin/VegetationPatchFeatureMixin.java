/*
 * Lets vegetation patches such as moss patches grow over slabs. In placeGroundPatch, the
 * isFaceSturdy check is redirected so that the top of a qualifying slab counts as ground. In
 * placeGround, the setBlock call is redirected so that a moss block landing on such a slab becomes
 * a moss slab. The first hook lets slab positions be chosen as ground, and the second keeps their
 * slab shape when moss is written.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.SlabInteractions;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.VegetationPatchFeature;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;
import net.minecraft.world.level.levelgen.feature.stateproviders.SimpleStateProvider;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(VegetationPatchFeature.class)
public class VegetationPatchFeatureMixin {

    /**
     * These are the feature's own configuration fields, read here to tell whether it is a moss
     * patch.
     */
    @Shadow @Final protected HolderSet<Block> replaceable;
    @Shadow @Final protected Holder<BlockStateProvider> groundState;

    /**
     * Besides sturdy faces, also accept the top face of a dry moss-replaceable slab
     * when the feature replaces moss-replaceable blocks and its ground state is a moss block.
     */
    @Redirect(method = "placeGroundPatch",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;isFaceSturdy(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Z"))
    private boolean dreusImmersiveSlabs$mossSurface(BlockState state, BlockGetter level, BlockPos pos, Direction face,
                                                    @Local(argsOnly = true) RandomSource random) {
        // Because && binds tighter than ||, a sturdy face passes on its own; otherwise every
        // listed condition must hold. unwrapKey is empty unless the replaceable set is a named
        // tag, so a direct block list never matches. The SlabBlock check comes before reading
        // WATERLOGGED so the property is only read on slab states. The ground state is only tested
        // when its provider is a SimpleStateProvider. The cast assumes the getter passed in is a
        // WorldGenLevel.
        return state.isFaceSturdy(level, pos, face) ||
                this.replaceable.unwrapKey().filter(BlockTags.MOSS_REPLACEABLE::equals).isPresent()
                        && face == Direction.UP
                        && state.is(SlabInteractions.MOSS_REPLACEABLE_SLABS)
                        && state.getBlock() instanceof SlabBlock
                        && !state.getValue(SlabBlock.WATERLOGGED)
                        && this.groundState.value() instanceof SimpleStateProvider simple
                        && simple.getState((WorldGenLevel)level, random, pos).is(Blocks.MOSS_BLOCK);
    }

    /**
     * When a moss block would be placed onto a moss-replaceable slab,
     * place a moss slab with the same shape instead.
     */
    @Redirect(method = "placeGround",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/WorldGenLevel;setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;I)Z"))
    private boolean dreusImmersiveSlabs$preserveSlab(WorldGenLevel level, BlockPos pos, BlockState result, int flags) {
        // The current state is read before the write, since the replacement depends on what is
        // being overwritten.
        BlockState old = level.getBlockState(pos);
        if (result.is(Blocks.MOSS_BLOCK)
                && old.getBlock() instanceof SlabBlock
                && old.is(SlabInteractions.MOSS_REPLACEABLE_SLABS)) {
            // copyShape builds the moss slab state from the old slab's state, so the placed slab
            // keeps the old one's shape.
            result = SlabInteractions.copyShape(old, DISBlocks.MOSS_SLAB);
        }
        // The original flags and the boolean result are passed through unchanged, whether or not
        // the state was swapped.
        return level.setBlock(pos, result, flags);
    }
}
