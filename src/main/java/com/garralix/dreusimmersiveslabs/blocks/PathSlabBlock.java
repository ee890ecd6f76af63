/*
 * Half-height path slab that reverts to a dirt slab once its upper surface is covered. Placement
 * merges it with an existing path half or with a dirt slab. A result that would start out covered
 * is placed as dirt straight away. Later, a change to the block above makes updateShape schedule a
 * tick one tick ahead. The tick then swaps the state through toDirtSlab and turnToDirtSlab,
 * pushing overlapped entities upward.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.DreusImmersiveSlabs;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class PathSlabBlock extends SlabBlock {
    public PathSlabBlock(final BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(final BlockPlaceContext context) {
        // This is the slab already at the position, which is read before the new state is chosen.
        // When canBeReplaced lets a click merge into this position, this holds the existing half.
        final BlockState replacedState = context.getLevel().getBlockState(context.getClickedPos());
        final BlockState blockState;
        // Placing onto a dirt slab merges into a full block; a covered path surface becomes dirt
        if (replacedState.is(DISBlocks.DIRT_SLAB)) {
            // A TOP dirt half sits above the new path, which would be covered at once, so the pair
            // becomes dirt. A BOTTOM dirt half sits below it, which leaves the path surface open.
            // A merged full block is always set dry. A full dirt slab has no room left, so null
            // cancels placement.
            blockState = switch (replacedState.getValue(TYPE)) {
                case TOP -> DISBlocks.DIRT_SLAB.defaultBlockState()
                        .setValue(TYPE, SlabType.DOUBLE)
                        .setValue(WATERLOGGED, false);
                case BOTTOM -> DISBlocks.PATH_SLAB.defaultBlockState()
                        .setValue(TYPE, SlabType.DOUBLE)
                        .setValue(WATERLOGGED, false);
                case DOUBLE -> null;
            };
        } else {
            // SlabBlock handles plain placement, including merging two path halves and waterlogging.
            blockState = super.getStateForPlacement(context);
        }
        // A merged or plain result that would already be covered is placed directly as dirt,
        // lifting any entity the dirt shape would overlap.
        return blockState != null && !blockState.canSurvive(context.getLevel(), context.getClickedPos())
                ? Block.pushEntitiesUp(blockState, toDirtSlab(blockState), context.getLevel(), context.getClickedPos())
                : blockState;
    }

    @Override
    protected @NonNull VoxelShape getShape(@NonNull final BlockState blockState, @NonNull final BlockGetter level, @NonNull final BlockPos blockPos, @NonNull final CollisionContext context) {
        // Each slab half maps to a shared SHORT_ constant from DreusImmersiveSlabs instead of the
        // shapes SlabBlock uses.
        return switch (blockState.getValue(TYPE)) {
            case TOP -> DreusImmersiveSlabs.SHORT_SLAB_TOP;
            case BOTTOM -> DreusImmersiveSlabs.SHORT_SLAB_BOTTOM;
            case DOUBLE -> DreusImmersiveSlabs.SHORT_BLOCK;
        };}

    @Override
    protected void tick(BlockState blockState, final ServerLevel level, final BlockPos blockPos, final RandomSource random) {
        // The tick scheduled by updateShape lands here, and this method receives the ServerLevel
        // that the conversion needs.
        turnToDirtSlab(blockState, level, blockPos);
    }

    @Override
    protected boolean canSurvive(BlockState blockState, final LevelReader level, final BlockPos blockPos) {
        // A bottom half's surface is at mid-height, so the block above never covers it. TOP and
        // DOUBLE states need a non-solid block above, and fence gates are accepted whatever
        // isSolid reports.
        if (blockState.getValue(PathSlabBlock.TYPE) == SlabType.BOTTOM) {
            return true;
        }
        final BlockState aboveState = level.getBlockState(blockPos.above());
        return !aboveState.isSolid() || aboveState.getBlock() instanceof FenceGateBlock;
    }

    @Override
    protected BlockState updateShape(final BlockState blockState, final LevelReader level, final ScheduledTickAccess ticks, final BlockPos blockPos, final Direction directionToNeighbour, final BlockPos neighbourPos, final BlockState neighbourState, final RandomSource random) {
        // Only a change above matters, matching canSurvive. The conversion is deferred to tick
        // because pushing entities and emitting a game event need the ServerLevel that tick gets,
        // and this method only has a LevelReader. super still runs so SlabBlock's waterlogging
        // upkeep applies.
        if (directionToNeighbour == Direction.UP && !blockState.canSurvive(level, blockPos)) {
            ticks.scheduleTick(blockPos, this, 1);
        }

        return super.updateShape(blockState, level, ticks, blockPos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected boolean canBeReplaced(final BlockState blockState, final BlockPlaceContext context) {
        final ItemStack itemStack = context.getItemInHand();
        final SlabType slabType = blockState.getValue(TYPE);
        boolean isDirtSlab = itemStack.is(DISBlocks.DIRT_SLAB.asItem());
        boolean isPathSlab = itemStack.is(this.asItem());
        // Only a half slab accepts a second half, and only from a dirt slab or path slab item.
        // getStateForPlacement then picks the merged result.
        if (slabType != SlabType.DOUBLE && (isDirtSlab || isPathSlab)) {
            // A click on a neighbouring block that was redirected into this position may use any
            // face.
            if (!context.replacingClickedOnBlock()) {
                return true;
            } else {
                // above measures the hit height within the block: a click at y 64.7 on a slab at y
                // 64 gives 0.7 > 0.5. A bottom half accepts its top face or the upper half of a
                // side. A top half accepts its bottom face or the lower half of a side.
                boolean above = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
                final Direction clickedFace = context.getClickedFace();
                return slabType == SlabType.BOTTOM
                        ? clickedFace == Direction.UP || above && clickedFace.getAxis().isHorizontal()
                        : clickedFace == Direction.DOWN || !above && clickedFace.getAxis().isHorizontal();
            }
        }
        return false;
    }

    private static BlockState toDirtSlab(final BlockState blockState) {
        // BOTTOM returns the path state unchanged because canSurvive always passes for it. TOP
        // keeps its waterlogging, while a full block holds no water and is set dry.
        return switch (blockState.getValue(TYPE)) {
            case TOP -> DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(TYPE, SlabType.TOP)
                    .setValue(WATERLOGGED, blockState.getValue(WATERLOGGED));
            case BOTTOM -> blockState;
            case DOUBLE -> DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(TYPE, SlabType.DOUBLE)
                    .setValue(WATERLOGGED, false);
        };
    }

    private static void turnToDirtSlab(final BlockState blockState, final ServerLevel level, final BlockPos blockPos) {
        // Entities overlapping the new shape are lifted before setBlockAndUpdate, and the game
        // event then reports the state that was actually set.
        final BlockState dirtSlabState = toDirtSlab(blockState);
        final BlockState setState = Block.pushEntitiesUp(blockState, dirtSlabState, level, blockPos);
        level.setBlockAndUpdate(blockPos, setState);
        level.gameEvent(GameEvent.BLOCK_CHANGE, blockPos, GameEvent.Context.of(setState));
    }
}
