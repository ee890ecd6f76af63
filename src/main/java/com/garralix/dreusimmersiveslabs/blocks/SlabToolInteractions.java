/*
 * A shared helper for tool use on slabs that sets a new block state, plays the given sound and
 * wears the tool by one durability point.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

final class SlabToolInteractions {
    private SlabToolInteractions() {
    }

    static InteractionResult transform(final ItemStack itemStack, final BlockState blockState, final Level level, final BlockPos blockPos, final Player player, final InteractionHand hand, final Holder<SoundEvent> soundEvent) {
        // The sound plays on every call, while the block change and the durability loss happen
        // only for a ServerPlayer, that is, on the server.
        level.playSound(player, blockPos, soundEvent.value(), SoundSource.BLOCKS, 1.0F, 1.0F);
        if (player instanceof ServerPlayer serverPlayer) {
            level.setBlockAndUpdate(blockPos, blockState);
            // When the stack breaks, the callback reports the equipment slot matching the hand
            // that was used.
            itemStack.hurtAndBreak(1, (ServerLevel)level, serverPlayer, (item) -> player.onEquippedItemBroken(item, hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND));
        }

        // SUCCESS is returned on both sides.
        return InteractionResult.SUCCESS;
    }
}
