/*
 * A coarse dirt slab that a hoe turns into a plain dirt slab. The new slab keeps the same half and
 * waterlogging. SlabToolInteractions.transform applies the change and plays the till sound. Any
 * other item falls through to the default slab interaction.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class CoarseDirtSlabBlock extends SlabBlock {
    public CoarseDirtSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult blockHitResult) {
        if (itemStack.is(ItemTags.HOES)) {
            // The state is built field by field, so a double coarse slab becomes a double dirt
            // slab and a waterlogged one stays waterlogged.
            BlockState tilled = DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, blockState.getValue(SlabBlock.TYPE))
                    .setValue(SlabBlock.WATERLOGGED, blockState.getValue(SlabBlock.WATERLOGGED));

            return SlabToolInteractions.transform(
                    itemStack, tilled, level, blockPos, player, hand, SoundEvents.HOE_TILL
            );
        }

        // Non-hoe items, including the same slab item, use SlabBlock's normal handling.
        return super.useItemOn(itemStack, blockState, level, blockPos, player, hand, blockHitResult);
    }
}
