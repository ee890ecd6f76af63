/*
 * Takes over the random tick of grass blocks so that decay and spreading both go through
 * GrassSlabSpreading, which lets grass spread onto dirt slabs as well as ordinary targets. Other
 * SpreadingSnowyBlock subclasses fall through to the original tick untouched.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.GrassSlabSpreading;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GrassBlock;
import net.minecraft.world.level.block.SpreadingSnowyBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SpreadingSnowyBlock.class)
public class SpreadingSnowyBlockMixin {
    /**
     * Replaces the grass block's random tick: decay and spreading are decided
     * through GrassSlabSpreading, so grass can also spread onto dirt slabs.
     */
    @Inject(at = @At("HEAD"), method = "randomTick", cancellable = true)
    private void dreusImmersiveSlabs$spreadToDirtSlabs(BlockState blockState, ServerLevel level, BlockPos blockPos,
                                                        RandomSource random, CallbackInfo info) {
        // Any block that is not a GrassBlock returns without cancelling, so the original method
        // still runs for it.
        if (!((Object) this instanceof GrassBlock)) return;
        // Cancelling before any other work means the original body never runs for grass, on the
        // decay path or the spread path.
        info.cancel();

        if (!GrassSlabSpreading.canStayAlive(blockState, level, blockPos)) {
            level.setBlockAndUpdate(blockPos, Blocks.DIRT.defaultBlockState());
            return;
        }

        // Spreading needs a brightness of at least 9 at the block above the grass.
        if (level.getMaxLocalRawBrightness(blockPos.above()) >= 9) {
            BlockState spreadingState = ((Block) (Object) this).defaultBlockState();
            for (int i = 0; i < 4; i++) {
                // Each offset covers x and z in -1..1 and y in -3..1. For example, nextInt(5)
                // returning 0 gives three blocks down, and returning 4 gives one up.
                BlockPos testPos = blockPos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
                BlockState testState = level.getBlockState(testPos);
                BlockState spreadState = GrassSlabSpreading.spreadStateForTarget(spreadingState, testState, level, testPos);
                // A null spread state means this target cannot take grass, so the attempt is
                // skipped.
                if (spreadState != null && GrassSlabSpreading.canPropagate(spreadingState, level, testPos)) {
                    level.setBlockAndUpdate(testPos, spreadState);
                }
            }
        }
    }
}
