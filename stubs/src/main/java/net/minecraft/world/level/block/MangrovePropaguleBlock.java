// Stand-in for Minecraft's MangrovePropaguleBlock: a hanging one needs mangrove leaves above.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class MangrovePropaguleBlock extends VegetationBlock {
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;

    public MangrovePropaguleBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only HANGING here; Minecraft's propagule also has AGE, STAGE and WATERLOGGED.
        builder.add(HANGING);
    }

    public static BlockState createNewHangingPropagule() {
        return Blocks.MANGROVE_PROPAGULE.defaultBlockState().setValue(HANGING, true);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Minecraft also lets a standing propagule stand on clay.
        return state.getValue(HANGING) ? level.getBlockState(pos.above()).is(Blocks.MANGROVE_LEAVES) : super.canSurvive(state, level, pos);
    }
}
