/*
 * Gives a rooted dirt slab two interactions. Bone meal places hanging roots into the air cell
 * below a bottom or double slab. A hoe builds a dirt slab state from this one through
 * SlabInteractions.copyShape and hands it to SlabToolInteractions.transform with the till sound;
 * every other item falls through to the usual slab handling.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.SlabInteractions;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Bone meal hangs roots under a bottom or double slab; a hoe turns it into a dirt slab.
 */
public class RootedDirtSlabBlock extends SlabBlock implements BonemealableBlock {
    public RootedDirtSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // A top slab leaves its lower half empty, so nothing can hang from it.
        return blockState.getValue(TYPE) != SlabType.TOP && level.getBlockState(blockPos.below()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // Every valid bone meal use succeeds, so each one tries to hang roots.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos blockPos, BlockState blockState, BonemealSource source) {
        // Validity is checked again here, so roots go only into air under a bottom or double slab.
        if (isValidBonemealTarget(level, blockPos, blockState, source)) {
            // UPDATE_CLIENTS sends the new roots to clients.
            level.setBlock(blockPos.below(), Blocks.HANGING_ROOTS.defaultBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult blockHitResult) {
        // Hoeing works on every slab type; the shape and waterlogging carry over to the dirt slab.
        if (itemStack.is(ItemTags.HOES)) {
            // The target dirt slab state is built before the call; transform receives it with the
            // tool, player and hand, and its result is returned.
            return SlabToolInteractions.transform(
                    itemStack, SlabInteractions.copyShape(blockState, DISBlocks.DIRT_SLAB), level, blockPos, player, hand, SoundEvents.HOE_TILL
            );
        }
        // Any item that is not a hoe gets the plain slab behaviour.
        return super.useItemOn(itemStack, blockState, level, blockPos, player, hand, blockHitResult);
    }
}
