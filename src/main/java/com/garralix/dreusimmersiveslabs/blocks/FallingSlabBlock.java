package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A slab that falls as a falling block does: placing it and every neighbour change schedule a
 * tick, and that tick starts a FallingSlabBlockEntity when the space below is free.
 */
public abstract class FallingSlabBlock extends SlabBlock {
    public FallingSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState blockState, Level level, BlockPos blockPos, BlockState oldState, boolean movedByPiston) {
        level.scheduleTick(blockPos, this, getDelayAfterPlace());
    }

    @Override
    protected BlockState updateShape(BlockState blockState, LevelReader level, ScheduledTickAccess ticks, BlockPos blockPos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        ticks.scheduleTick(blockPos, this, getDelayAfterPlace());
        return super.updateShape(blockState, level, ticks, blockPos, direction, neighbourPos, neighbourState, random);
    }

    @Override
    protected void tick(BlockState blockState, ServerLevel level, BlockPos blockPos, RandomSource random) {
        if (FallingBlock.isFree(level.getBlockState(blockPos.below()))) {
            FallingSlabBlockEntity.fall(level, blockPos, blockState);
        }
    }

    protected int getDelayAfterPlace() {
        return 2;
    }

    /**
     * Called once the entity has placed its state. Does nothing here.
     */
    public void onLand(Level level, BlockPos blockPos, BlockState blockState, BlockState replaceableBlockState, FallingSlabBlockEntity fallingSlabBlockEntity) {
    }

    @Override
    public void animateTick(BlockState blockState, Level level, BlockPos blockPos, RandomSource random) {
        // Dust falls from an unsupported slab, 1 in 16 display ticks.
        if (random.nextInt(16) == 0 && FallingBlock.isFree(level.getBlockState(blockPos.below()))) {
            level.addParticle(ColorParticleOption.create(ParticleTypes.FALLING_DUST, getDustColor(blockState, level, blockPos)),
                    blockPos.getX() + random.nextDouble(), blockPos.getY() - 0.05, blockPos.getZ() + random.nextDouble(), 0.0, 0.0, 0.0);
        }
    }

    /**
     * The colour of the falling dust and of the block's tint.
     */
    public abstract int getDustColor(BlockState blockState, BlockGetter level, BlockPos blockPos);
}
