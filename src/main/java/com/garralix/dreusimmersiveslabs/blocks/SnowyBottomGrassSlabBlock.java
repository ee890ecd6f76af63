/*
 * Stands for a bottom grass slab under snow as one block whose LAYERS count sets its height. The
 * height-dependent shape is also its light occlusion shape, and a snow item used on it replaces
 * the state so one more layer can be added.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A lone bottom grass slab under 1 to 4 layers of snow, each two sixteenths deep.
 */
public class SnowyBottomGrassSlabBlock extends Block {
    /**
     * Ranges 1 to 4; at 4 the shape reaches the full block height of 16.
     */
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 4);

    public SnowyBottomGrassSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LAYERS);
    }

    @Override
    protected VoxelShape getShape(BlockState blockState, BlockGetter level, BlockPos blockPos, CollisionContext context) {
        // Height is 8 plus 2 per layer: 1 layer gives 10, 3 give 14, 4 give 16.
        return box(0, 0, 0, 16, 8 + 2 * blockState.getValue(LAYERS), 16);
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState blockState) {
        // Light occlusion follows the layered shape rather than a full cube.
        return true;
    }

    @Override
    protected boolean canBeReplaced(BlockState blockState, BlockPlaceContext context) {
        // Snow may be added until there are 4 layers.
        return context.getItemInHand().is(Blocks.SNOW.asItem()) && blockState.getValue(LAYERS) < 4;
    }
}
