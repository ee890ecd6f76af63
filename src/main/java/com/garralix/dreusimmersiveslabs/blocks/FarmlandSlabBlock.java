/*
 * Models a farmland slab as one block with two flags instead of a slab type. DIRT_BOTTOM says
 * whether the lower half holds dirt, and WATERLOGGED holds water only while it does not. The
 * outline is the short top slab or the short full block, both ending a sixteenth below the top,
 * and the shape is used for light occlusion only in the half form. A dirt slab item used on the
 * half form replaces this state to fill the lower half, and the liquid methods refuse water once
 * that half is filled.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.DreusImmersiveSlabs;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

/**
 * Farmland in the top half, over empty space or, with DIRT_BOTTOM, over dirt. Only the half slab
 * holds water.
 */
public class FarmlandSlabBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * True once the lower half is dirt; the state then stands for farmland over dirt and takes no
     * water.
     */
    public static final BooleanProperty DIRT_BOTTOM = BooleanProperty.create("dirt_bottom");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public FarmlandSlabBlock(Properties properties) {
        super(properties);
        // Defaults to the half form, dry: farmland in the top half over empty space.
        this.registerDefaultState(this.defaultBlockState().setValue(DIRT_BOTTOM, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(DIRT_BOTTOM, WATERLOGGED);
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState blockState) {
        // Only the half form uses its shape for light occlusion, so light can pass through its
        // empty lower half.
        return !blockState.getValue(DIRT_BOTTOM);
    }

    @Override
    protected VoxelShape getShape(BlockState blockState, BlockGetter level, BlockPos blockPos, CollisionContext context) {
        // Both shapes end at 15 sixteenths: the half form spans 8 to 15, the full form 0 to 15.
        return blockState.getValue(DIRT_BOTTOM) ? DreusImmersiveSlabs.SHORT_BLOCK : DreusImmersiveSlabs.SHORT_SLAB_TOP;
    }

    @Override
    protected boolean canBeReplaced(BlockState blockState, BlockPlaceContext context) {
        // A dirt slab item fills the empty bottom half, by the click rules of a top slab.
        if (blockState.getValue(DIRT_BOTTOM) || !context.getItemInHand().is(DISBlocks.DIRT_SLAB.asItem())) {
            // Refused once the bottom is dirt, or for any item but a dirt slab, so those place
            // beside as usual.
            return false;
        }
        if (!context.replacingClickedOnBlock()) {
            // Not clicked on this block itself, as from a neighbour's face: the empty half is
            // filled.
            return true;
        }
        // Click height within the block: a click at y 0.75 on a block at y 0 gives 0.75, the upper
        // half.
        boolean above = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
        Direction clickedFace = context.getClickedFace();
        // The bottom face, or a side clicked low, aims into the empty lower half; the top face or
        // a high side click places beside, as on a top slab.
        return clickedFace == Direction.DOWN || !above && clickedFace.getAxis().isHorizontal();
    }

    @Override
    protected FluidState getFluidState(BlockState blockState) {
        return blockState.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(blockState);
    }

    @Override
    public boolean canPlaceLiquid(@Nullable LivingEntity user, BlockGetter level, BlockPos blockPos, BlockState blockState, Fluid fluid) {
        // The bottom-filled check gates the interface default, so the full form never takes water.
        return !blockState.getValue(DIRT_BOTTOM) && SimpleWaterloggedBlock.super.canPlaceLiquid(user, level, blockPos, blockState, fluid);
    }

    @Override
    public boolean placeLiquid(LevelAccessor level, BlockPos blockPos, BlockState blockState, FluidState fluidState) {
        // Same gate for placing the liquid, so a full form cannot be waterlogged by a bucket
        // either.
        return !blockState.getValue(DIRT_BOTTOM) && SimpleWaterloggedBlock.super.placeLiquid(level, blockPos, blockState, fluidState);
    }
}
