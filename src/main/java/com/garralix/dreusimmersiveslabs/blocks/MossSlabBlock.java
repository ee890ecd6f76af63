/*
 * Lets a moss slab take bone meal like the moss block, when its top half holds moss and the cell
 * above is air. Once valid it always succeeds, and the growth itself is handed to the moss block's
 * own bone meal handling at this position.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * Takes bone meal as the moss block does, when it is a top or double slab with air above.
 */
public class MossSlabBlock extends SlabBlock implements BonemealableBlock {
    public MossSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // A bottom slab is excluded; a top or double slab also needs air above.
        return blockState.getValue(TYPE) != SlabType.BOTTOM && level.getBlockState(blockPos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // Every valid use succeeds, so each bone meal spreads moss.
        return true;
    }

    /**
     * Passes the moss block's default state, not this slab's, so the moss block's handler runs as
     * if a moss block stood here.
     */
    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // The moss block's own moss patch, spread from here.
        ((BonemealableBlock) Blocks.MOSS_BLOCK).performBonemeal(level, random, blockPos, Blocks.MOSS_BLOCK.defaultBlockState(), source);
    }
}
