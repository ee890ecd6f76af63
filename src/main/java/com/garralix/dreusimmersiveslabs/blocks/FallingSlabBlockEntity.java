package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.registry.DISEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;

/**
 * A falling slab. It carries the slab's state, dry, and places it where it lands.
 */
public class FallingSlabBlockEntity extends Entity {
    private BlockState blockState;
    private double speed;

    public FallingSlabBlockEntity(EntityType<? extends FallingSlabBlockEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts the slab at blockPos falling. The cell keeps the slab's water.
     */
    public static FallingSlabBlockEntity fall(Level level, BlockPos blockPos, BlockState blockState) {
        FallingSlabBlockEntity entity = DISEntities.FALLING_SLAB.create(level);
        entity.blockState = blockState.setValue(SlabBlock.WATERLOGGED, false);
        entity.setPos(blockPos.getX() + 0.5, blockPos.getY(), blockPos.getZ() + 0.5);
        level.setBlock(blockPos, blockState.getFluidState().createLegacyBlock(), Block.UPDATE_ALL);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Override
    public void tick() {
        speed = Math.min(speed + 0.04, 2.0);
        move(-speed);
        if (!onGround()) return;
        discard();
        Level level = level();
        BlockPos blockPos = blockPosition();
        BlockState replaced = level.getBlockState(blockPos);
        FallingSlabBlock block = (FallingSlabBlock) blockState.getBlock();
        BlockState placed = null;
        // A single slab lands as a bottom slab, and completes a bottom slab of its own block.
        if (replaced.is(block) && replaced.getValue(SlabBlock.TYPE) == SlabType.BOTTOM) {
            placed = blockState.setValue(SlabBlock.TYPE, SlabType.DOUBLE);
        } else if (block instanceof ConcretePowderSlabBlock powder && powder.canMergeWithConcrete(replaced)) {
            placed = powder.solidified(blockState.setValue(SlabBlock.TYPE, SlabType.DOUBLE));
        } else if (replaced.canBeReplaced()) {
            SlabType type = blockState.getValue(SlabBlock.TYPE) == SlabType.DOUBLE ? SlabType.DOUBLE : SlabType.BOTTOM;
            placed = blockState.setValue(SlabBlock.TYPE, type)
                    .setValue(SlabBlock.WATERLOGGED, type == SlabType.BOTTOM && replaced.getFluidState().is(Fluids.WATER));
        }
        // Where it cannot be placed, it drops its item as a falling block does, two for a double.
        if (placed != null && level.setBlock(blockPos, placed, Block.UPDATE_ALL)) {
            block.onLand(level, blockPos, placed, replaced, this);
        } else if (level instanceof ServerLevel serverLevel) {
            spawnAtLocation(serverLevel, new ItemStack(block.asItem(), blockState.getValue(SlabBlock.TYPE) == SlabType.DOUBLE ? 2 : 1));
        }
    }
}
