// Stand-in for Minecraft's PotionItem, as a water bottle: it turns the clicked block into mud when
// the block is in #minecraft:convertable_to_mud.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (context.getClickedFace() == Direction.DOWN || !state.is(BlockTags.CONVERTABLE_TO_MUD)) return InteractionResult.PASS;
        // Unlike Minecraft, any potion counts, not only water, and the stack only shrinks: no
        // glass bottle is handed back and no sound or particles play.
        context.getItemInHand().shrink(1);
        level.setBlockAndUpdate(pos, Blocks.MUD.defaultBlockState());
        return InteractionResult.SUCCESS;
    }
}
