/*
 * A slab built on plain Block with its own five-value TYPE instead of SlabBlock, plus
 * waterlogging. Two halves of it merge into BLOCK_BOTH_GRASS. A half placed into a dirt slab
 * becomes BLOCK_TOP_GRASS or BLOCK_BOTTOM_GRASS, depending on which half the dirt holds.
 * canBeReplaced decides whether a click may merge into an existing half, and getStateForPlacement
 * picks the result. isFullBlock splits the values into two half types and three full types, and
 * the shape, light occlusion, water and placement rules all follow that split.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.DreusImmersiveSlabs;
import com.garralix.dreusimmersiveslabs.GrassSlabType;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.NonNull;
import org.jspecify.annotations.Nullable;

public class PodzolSlabBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * This TYPE is the shared GrassSlabType property, not SlabBlock.TYPE; dirt slab states below
     * are still read with SlabBlock.TYPE.
     */
    public static final EnumProperty<GrassSlabType> TYPE = DreusImmersiveSlabs.GRASS_SLAB_TYPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public PodzolSlabBlock(final BlockBehaviour.Properties properties) {
        super(properties);
        // New states start as a dry bottom half, the same as plain placement before water and
        // click height adjust it.
        this.registerDefaultState(this.defaultBlockState().setValue(TYPE, GrassSlabType.BOTTOM_ONLY).setValue(WATERLOGGED, false));
    }

    @Override
    protected boolean useShapeForLightOcclusion(final BlockState blockState) {
        // Half types let light occlusion follow their half shape, while the full types occlude as
        // a whole cube.
        return !isFullBlock(blockState.getValue(TYPE));
    }

    @Override
    protected void createBlockStateDefinition(final StateDefinition.@NonNull Builder<Block, BlockState> builder) {
        builder.add(TYPE, WATERLOGGED);
    }

    @Override
    protected @NonNull VoxelShape getShape(@NonNull final BlockState blockState, @NonNull final BlockGetter level, @NonNull final BlockPos blockPos, @NonNull final CollisionContext context) {
        return switch (blockState.getValue(TYPE)) {
            case TOP_ONLY -> DreusImmersiveSlabs.SLAB_TOP;
            case BOTTOM_ONLY -> DreusImmersiveSlabs.SLAB_BOTTOM;
            // default covers the three full types, which all use a full cube.
            default -> Shapes.block();
        };
    }

    @Override
    public @Nullable BlockState getStateForPlacement(final BlockPlaceContext context) {
        final BlockPos blockPos = context.getClickedPos();
        final BlockState replacedState = context.getLevel().getBlockState(blockPos);
        // A half merged with a second half becomes a full block, set dry because full types refuse
        // water through placeLiquid and canPlaceLiquid. A full block takes nothing more, so null
        // cancels placement.
        if (replacedState.is(this)) {
            final GrassSlabType replacedType = replacedState.getValue(TYPE);
            if (replacedType == GrassSlabType.TOP_ONLY || replacedType == GrassSlabType.BOTTOM_ONLY){
                return replacedState.setValue(TYPE, GrassSlabType.BLOCK_BOTH_GRASS)
                        .setValue(WATERLOGGED, false);
            } else {
                return null;
            }
        } else if (replacedState.is(DISBlocks.DIRT_SLAB)) {
            // A BOTTOM dirt half puts this block on top, giving BLOCK_TOP_GRASS. A TOP dirt half
            // puts it below, giving BLOCK_BOTTOM_GRASS. A full dirt slab has no room, so null
            // cancels placement.
            return switch (replacedState.getValue(SlabBlock.TYPE)) {
                case BOTTOM -> this.defaultBlockState()
                        .setValue(TYPE, GrassSlabType.BLOCK_TOP_GRASS)
                        .setValue(WATERLOGGED, false);
                case TOP -> this.defaultBlockState()
                        .setValue(TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS)
                        .setValue(WATERLOGGED, false);
                case DOUBLE -> null;
            };
        } else {
            // In plain placement, the half is waterlogged when the fluid already at the position
            // is water.
            final FluidState replacedFluidState = context.getLevel().getFluidState(blockPos);
            final BlockState result = this.defaultBlockState().setValue(TYPE, GrassSlabType.BOTTOM_ONLY).setValue(WATERLOGGED, replacedFluidState.is(Fluids.WATER));
            final Direction clickedFace = context.getClickedFace();
            // A bottom-face click, or a side click above mid-height, places the top half. For
            // example, a side click at y 70.6 on position y 70 gives 0.6 > 0.5 and TOP_ONLY, while
            // a top-face click always gives BOTTOM_ONLY.
            return clickedFace == Direction.DOWN ||
                    (clickedFace != Direction.UP && context.getClickLocation().y - blockPos.getY() > 0.5)
                    ? result.setValue(TYPE, GrassSlabType.TOP_ONLY)
                    : result;
        }
    }

    @Override
    protected boolean canBeReplaced(final BlockState blockState, final BlockPlaceContext context) {
        final ItemStack itemStack = context.getItemInHand();
        final GrassSlabType podzolType = blockState.getValue(TYPE);
        boolean isPodzolSlab = itemStack.is(this.asItem());
        boolean isDirtSlab = itemStack.is(DISBlocks.DIRT_SLAB.asItem());
        // Only a half type accepts a second half, and only from this block's item or a dirt slab
        // item; full types always refuse.
        if(!isFullBlock(podzolType) && (isPodzolSlab || isDirtSlab) ) {
            // A click on a neighbouring block that was redirected into this position may use any
            // face.
            if (!context.replacingClickedOnBlock()) {
                return true;
            } else {
                // above is the hit height within the block. A bottom half accepts its top face or
                // the upper half of a side. A top half accepts its bottom face or the lower half
                // of a side.
                boolean above = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
                final Direction clickedFace = context.getClickedFace();
                return podzolType == GrassSlabType.BOTTOM_ONLY 
                        ? clickedFace == Direction.UP || above && clickedFace.getAxis().isHorizontal() 
                        : clickedFace == Direction.DOWN || !above && clickedFace.getAxis().isHorizontal(); }
        } else {
            return false;
        }
    }

    @Override
    protected FluidState getFluidState(final BlockState blockState) {
        // Waterlogged states report still source water; otherwise the state falls back to Block's
        // empty fluid.
        return blockState.getValue(WATERLOGGED)
            ? Fluids.WATER.getSource(false)
            : super.getFluidState(blockState);
    }
    
    @Override
    public boolean placeLiquid(final LevelAccessor level, final BlockPos blockPos, final BlockState blockState, final FluidState fluidState) {
        // Full types never take water, while halves defer to SimpleWaterloggedBlock, which sets
        // WATERLOGGED.
        return !isFullBlock(blockState.getValue(TYPE)) && SimpleWaterloggedBlock.super.placeLiquid(level, blockPos, blockState, fluidState);
    }
    
    @Override
    public boolean canPlaceLiquid(@Nullable final LivingEntity user, final BlockGetter level, final BlockPos blockPos, final BlockState blockState, final Fluid fluid) {
        // The same full-block check makes buckets and flowing fluids treat full types as unable to
        // hold water.
        return !isFullBlock(blockState.getValue(TYPE)) && SimpleWaterloggedBlock.super.canPlaceLiquid(user, level, blockPos, blockState, fluid);
    }
    
    @Override
    protected BlockState updateShape(final BlockState blockState, final LevelReader level, final ScheduledTickAccess ticks, final BlockPos blockPos, final Direction directionToNeighbour, final BlockPos neighbourPos, final BlockState neighbourState, final RandomSource random) {
        // Block's own updateShape schedules no water tick, unlike SlabBlock's, so a waterlogged
        // half schedules one here to keep its water flowing into changed neighbours.
        if (blockState.getValue(WATERLOGGED)) {
            ticks.scheduleTick(blockPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }

        return super.updateShape(blockState, level, ticks, blockPos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected boolean isPathfindable(final BlockState blockState, final PathComputationType pathComputationType) {
        // Mobs never path across it on land or through the air. Water pathing is allowed only when
        // getFluidState reports water, which here means WATERLOGGED is set.
        return switch (pathComputationType) {
            case LAND, AIR -> false;
            case WATER -> blockState.getFluidState().is(FluidTags.WATER);
        };
    }
    
    private static boolean isFullBlock(final GrassSlabType podzolType) {
        // The switch lists all five GrassSlabType values without a default, so a new value will
        // not compile until it is sorted here.
        return switch (podzolType) {
            case TOP_ONLY, BOTTOM_ONLY -> false;
            case BLOCK_TOP_GRASS, BLOCK_BOTTOM_GRASS, BLOCK_BOTH_GRASS -> true;
        };
    }
}
