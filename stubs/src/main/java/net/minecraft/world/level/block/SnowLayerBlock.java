// Stand-in for Minecraft's SnowLayerBlock: up to 8 layers on a full top face.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * No melting random tick, unlike Minecraft, where snow layers melt in bright block light.
 */
public class SnowLayerBlock extends Block {
    public static final IntegerProperty LAYERS = BlockStateProperties.LAYERS;

    public SnowLayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LAYERS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision also uses this full height here, unlike Minecraft, whose collision box is one
        // layer lower.
        return box(0, 0, 0, 16, 2 * state.getValue(LAYERS), 16);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Minecraft checks SNOW_LAYER_CANNOT_SURVIVE_ON and SNOW_LAYER_CAN_SURVIVE_ON on the block
        // below first; this stub has no such tags.
        return isFaceFull(below.getCollisionShape(level, pos.below()), Direction.UP) || below.is(this) && below.getValue(LAYERS) == 8;
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    /** Snow takes more snow on its top face until it has 8 layers; one layer gives way to anything. */
    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        int layers = state.getValue(LAYERS);
        return context.getItemInHand().is(asItem())
                ? layers < 8 && (!context.replacingClickedOnBlock() || context.getClickedFace() == Direction.UP)
                : layers == 1;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState there = context.getLevel().getBlockState(context.getClickedPos());
        return there.is(this) ? there.setValue(LAYERS, Math.min(8, there.getValue(LAYERS) + 1)) : defaultBlockState();
    }
}
