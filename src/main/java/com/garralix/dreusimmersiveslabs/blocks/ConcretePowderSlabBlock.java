/*
 * A falling concrete powder slab that turns into the concrete block given to it whenever water
 * reaches it. shouldSolidify decides this from the state being replaced, or from water touching
 * the block through a non-sturdy face. It is checked on placement, on landing, on shape updates
 * and on scheduled ticks. placeLiquid schedules a tick so that a slab waterlogged later still
 * converts there. Each conversion goes through solidified, which keeps the slab half and
 * waterlogging.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;

import org.jspecify.annotations.Nullable;

public class ConcretePowderSlabBlock extends FallingSlabBlock {
    /**
     * Target block for solidification; it must accept the slab TYPE and WATERLOGGED properties
     * that solidified copies.
     */
    private final Block concrete;

    public ConcretePowderSlabBlock(Block concrete, Properties properties) {
        super(properties);
        this.concrete = concrete;
    }

    public BlockState solidified(BlockState fallingState) {
        return concrete.defaultBlockState()
                .setValue(TYPE, fallingState.getValue(TYPE))
                .setValue(WATERLOGGED, fallingState.getValue(WATERLOGGED));
    }

    /**
     * True only for a bottom, waterlogged state of this slab's own concrete block.
     */
    public boolean canMergeWithConcrete(BlockState restingState) {
        return restingState.is(concrete)
                && restingState.getValue(TYPE) == SlabType.BOTTOM
                && restingState.getValue(WATERLOGGED);
    }

    @Override
    protected void tick(BlockState blockState, ServerLevel serverLevel, BlockPos blockPos, RandomSource randomSource) {
        // Solidifying takes priority, so a slab that should harden is replaced before any falling
        // behaviour from the superclass runs.
        if (shouldSolidify(serverLevel, blockPos, blockState)) {
            serverLevel.setBlock(blockPos, this.solidified(blockState), Block.UPDATE_ALL);
        } else {
            super.tick(blockState, serverLevel, blockPos, randomSource);
        }
    }

    @Override
    public boolean placeLiquid(LevelAccessor levelAccessor, BlockPos blockPos, BlockState blockState, FluidState fluidState) {
        // Solidification is deferred to tick rather than done here, and a tick is scheduled only
        // when the superclass actually accepted the liquid.
        if (!super.placeLiquid(levelAccessor, blockPos, blockState, fluidState)) return false;
        levelAccessor.scheduleTick(blockPos, this, getDelayAfterPlace());
        return true;
    }

    @Override
    public void onLand(Level level, BlockPos blockPos, BlockState blockState, BlockState replaceableBlockState, FallingSlabBlockEntity fallingSlabBlockEntity) {
        // The test uses the state that was at the landing spot, so landing into water hardens the
        // slab. The landed falling state supplies the half and waterlogging that are copied.
        if (shouldSolidify(level, blockPos, replaceableBlockState)) {
            level.setBlock(blockPos, this.solidified(blockState), Block.UPDATE_ALL);
        }
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext blockPlaceContext) {
        // The state already at the clicked position is checked, so placing into water gives
        // concrete at once. A null from the superclass is passed through unchanged.
        BlockState state = super.getStateForPlacement(blockPlaceContext);
        return state != null
                && shouldSolidify(
                blockPlaceContext.getLevel(),
                blockPlaceContext.getClickedPos(),
                blockPlaceContext.getLevel().getBlockState(blockPlaceContext.getClickedPos())
        ) ? this.solidified(state) : state;
    }

    private static boolean shouldSolidify(BlockGetter blockGetter, BlockPos blockPos, BlockState replacedState) {
        // The replaced state's own fluid counts first; for updateShape this is the slab itself, so
        // a waterlogged powder slab always solidifies.
        return replacedState.getFluidState().is(FluidTags.WATER) || touchesLiquid(blockGetter, blockPos);
    }

    private static boolean touchesLiquid(BlockGetter blockGetter, BlockPos blockPos) {
        BlockPos.MutableBlockPos mutableBlockPos = blockPos.mutable();
        // Direction.values() starts with DOWN while the cursor is still on blockPos, so the block
        // below is checked only when the position itself holds water. For the later directions the
        // condition is always true.
        for (Direction direction : Direction.values()) {
            BlockState blockState = blockGetter.getBlockState(mutableBlockPos);
            if (direction != Direction.DOWN || blockState.getFluidState().is(FluidTags.WATER)) {
                mutableBlockPos.setWithOffset(blockPos, direction);
                blockState = blockGetter.getBlockState(mutableBlockPos);
                // A neighbour counts only if it holds water and its state does not report a sturdy
                // face opposite the direction being checked.
                if (blockState.getFluidState().is(FluidTags.WATER)
                        && !blockState.isFaceSturdy(blockGetter, blockPos, direction.getOpposite())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected BlockState updateShape(
            BlockState blockState,
            LevelReader levelReader,
            ScheduledTickAccess scheduledTickAccess,
            BlockPos blockPos,
            Direction direction,
            BlockPos neighbourPos,
            BlockState neighbourState,
            RandomSource randomSource
    ) {
        // For example, a waterlogged TOP powder slab becomes a waterlogged TOP slab of the
        // concrete block on the next shape update.
        return shouldSolidify(levelReader, blockPos, blockState)
                ? this.solidified(blockState)
                : super.updateShape(blockState, levelReader, scheduledTickAccess, blockPos, direction, neighbourPos, neighbourState, randomSource);
    }

    @Override
    public int getDustColor(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos) {
        // The dust colour is the slab state's map colour, read as its raw col integer.
        return blockState.getMapColor(blockGetter, blockPos).col;
    }
}
