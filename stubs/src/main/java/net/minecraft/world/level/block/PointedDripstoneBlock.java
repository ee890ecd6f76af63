// Stand-in for Minecraft's PointedDripstoneBlock: a dripstone hanging from the block under mud
// draws the mud's water and dries it into clay, unless water evaporates there.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.block.state.BlockState;

public class PointedDripstoneBlock extends SpeleothemBlock {
    public PointedDripstoneBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        maybeTransferFluid(state, level, pos, random.nextFloat());
    }

    public static void maybeTransferFluid(BlockState state, ServerLevel level, BlockPos pos, float roll) {
        if (roll >= 0.17578125F || state.getValue(TIP_DIRECTION) != Direction.DOWN || level.getBlockState(pos.above()).is(state.getBlock())) return;
        // Only mud to clay here; Minecraft's also fills a cauldron below the tip with the fluid
        // above.
        BlockPos source = pos.above(2);
        if (!level.getBlockState(source).is(Blocks.MUD) || level.environmentAttributes().getValue(EnvironmentAttributes.WATER_EVAPORATES, source)) return;
        BlockPos tip = findTip(state, level, pos, 11, false);
        if (tip == null) return;
        level.setBlockAndUpdate(source, Blocks.CLAY.defaultBlockState());
        level.levelEvent(LevelEvent.DRIPSTONE_DRIP, tip, 0);
    }
}
