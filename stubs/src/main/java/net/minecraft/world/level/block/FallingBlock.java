// Stand-in for Minecraft's FallingBlock: blocks that fall, each with its dust colour.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public abstract class FallingBlock extends Block {
    protected FallingBlock(Properties properties) {
        super(properties);
    }

    /** Whether a falling block passes through this state. */
    public static boolean isFree(BlockState state) {
        return state.isAir() || state.getBlock() instanceof LiquidBlock || state.canBeReplaced();
    }

    public abstract int getDustColor(BlockState state, BlockGetter level, BlockPos pos);
}
