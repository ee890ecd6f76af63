// Stand-in for Minecraft's ServerPlayer: uses the item in a hand on a clicked block.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    /** The block takes the item first; where it passes, the item is used on the block. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = getItemInHand(hand);
        BlockState state = level().getBlockState(hit.getBlockPos());
        InteractionResult result = state.useItemOn(stack, level(), this, hand, hit);
        if (result != InteractionResult.PASS && result != InteractionResult.TRY_WITH_EMPTY_HAND || stack.isEmpty()) return result;
        return stack.useOn(new UseOnContext(level(), this, hand, stack, hit));
    }
}
