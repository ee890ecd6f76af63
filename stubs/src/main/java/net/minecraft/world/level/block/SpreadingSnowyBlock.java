// Stand-in for Minecraft's SpreadingSnowyBlock: covered, it decays to dirt; in light, it spreads
// to nearby dirt.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LightEngine;

public class SpreadingSnowyBlock extends SnowyBlock {
    public SpreadingSnowyBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState above = level.getBlockState(pos.above());
        // Minecraft spares it under a single snow layer; here only light dampening counts.
        if (LightEngine.getLightDampeningInto(state, above, Direction.UP, above.getLightDampening()) >= 15) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
        } else if (level.getMaxLocalRawBrightness(pos.above()) >= 9) {
            for (int i = 0; i < 4; i++) {
                BlockPos target = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
                // Minecraft also checks the target's cover and sets its SNOWY.
                if (level.getBlockState(target).is(Blocks.DIRT)) level.setBlockAndUpdate(target, defaultBlockState());
            }
        }
    }
}
