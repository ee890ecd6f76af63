// Stand-in for Minecraft's SpeleothemBlock: a column of pointed blocks growing toward its tip.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class SpeleothemBlock extends Block {
    public static final EnumProperty<Direction> TIP_DIRECTION = BlockStateProperties.VERTICAL_DIRECTION;

    public SpeleothemBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TIP_DIRECTION);
    }

    /** The last block of the column from pos along its tip direction, or null past range. */
    protected static BlockPos findTip(BlockState state, LevelAccessor level, BlockPos pos, int range, boolean allowTerminator) {
        Direction direction = state.getValue(TIP_DIRECTION);
        for (int i = 0; i < range; i++) {
            BlockState next = level.getBlockState(pos.relative(direction));
            if (!next.is(state.getBlock()) || next.getValue(TIP_DIRECTION) != direction) return pos;
            pos = pos.relative(direction);
        }
        return null;
    }
}
