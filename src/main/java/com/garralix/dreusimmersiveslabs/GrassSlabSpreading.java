/*
 * Converts dirt slabs and full dirt blocks near a spreading block into grass forms.
 * spreadToNearbyDirtSlabs samples random nearby positions and asks spreadStateForTarget which
 * state, if any, a target would become. It writes that state only when canPropagate approves the
 * space above the target. canPropagate adds a no-water rule to canStayAlive, which judges snow,
 * fluid and light dampening above a position.
 */
package com.garralix.dreusimmersiveslabs;

import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SnowyBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LightEngine;

import org.jspecify.annotations.Nullable;

public class GrassSlabSpreading {

    public static void spreadToNearbyDirtSlabs(BlockState spreadingState, ServerLevel level, BlockPos pos, RandomSource random) {
        // The whole attempt is skipped unless the brightest light level above the source is at
        // least 9.
        if (level.getMaxLocalRawBrightness(pos.above()) < 9) return;

        for (int i = 0; i < 4; i++) {
            // Offsets are -1..1 on x and z, and -3..1 on y, because nextInt(5) gives 0..4 and 3 is
            // then subtracted. For example, rolls 2, 0, 1 give the offset (+1, -3, 0).
            BlockPos target = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
            BlockState targetState = level.getBlockState(target);
            BlockState resultState = spreadStateForTarget(spreadingState, targetState, level, target);

            // A null result means the target is neither a dirt slab nor dirt, so only those two
            // are ever converted. The cover check looks at the block above the target, not above
            // the source.
            if (resultState != null && canPropagate(spreadingState, level, target)) {
                level.setBlockAndUpdate(target, resultState);
            }
        }
    }

    public static boolean canPropagate(BlockState spreadingState, LevelReader level, BlockPos pos) {
        BlockPos above = pos.above();
        return canStayAlive(spreadingState, level, pos) && !level.getFluidState(above).is(FluidTags.WATER);
    }

    public static boolean canStayAlive(BlockState spreadingState, LevelReader level, BlockPos pos) {
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);

        // A single snow layer always counts as survivable, and this is checked before the fluid
        // test, so deeper snow falls through to the light test.
        if (aboveState.is(Blocks.SNOW) && aboveState.getValue(SnowLayerBlock.LAYERS) == 1) return true;
        if (aboveState.getFluidState().isFull()) return false;

        // The block survives only if the block above lets some light through upward; a dampening
        // value of 15 means fully blocked.
        return LightEngine.getLightDampeningInto(spreadingState, aboveState, Direction.UP, aboveState.getLightDampening()) < 15;
    }

    public static @Nullable BlockState spreadStateForTarget(BlockState spreadingState, BlockState targetState, LevelReader level, BlockPos target) {
        if (targetState.is(DISBlocks.DIRT_SLAB)) {
            return grassStateForDirtSlab(targetState);
        }

        if (targetState.is(Blocks.DIRT)) {
            // When the spreading state has a SNOWY property, its own state is copied with SNOWY
            // set from whether a snow-tagged block is above the target. Otherwise a default grass
            // block is used.
            return spreadingState.hasProperty(SnowyBlock.SNOWY)
                    ? spreadingState.setValue(SnowyBlock.SNOWY, level.getBlockState(target.above()).is(BlockTags.SNOW))
                    : Blocks.GRASS_BLOCK.defaultBlockState();
        }

        return null;
    }

    /**
     * The slab half is kept and waterlogging is forced off. A double dirt slab becomes the
     * full-block grass slab with grass on top.
     */
    private static BlockState grassStateForDirtSlab(BlockState dirtSlabState) {
        return switch (dirtSlabState.getValue(SlabBlock.TYPE)) {
            case TOP -> DISBlocks.GRASS_SLAB.defaultBlockState()
                    .setValue(GrassSlabBlock.TYPE, GrassSlabType.TOP_ONLY)
                    .setValue(GrassSlabBlock.WATERLOGGED, false);
            case BOTTOM -> DISBlocks.GRASS_SLAB.defaultBlockState()
                    .setValue(GrassSlabBlock.TYPE, GrassSlabType.BOTTOM_ONLY)
                    .setValue(GrassSlabBlock.WATERLOGGED, false);
            case DOUBLE -> DISBlocks.GRASS_SLAB.defaultBlockState()
                    .setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_TOP_GRASS)
                    .setValue(GrassSlabBlock.WATERLOGGED, false);
        };
    }
}
