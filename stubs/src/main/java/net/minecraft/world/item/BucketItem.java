// Stand-in for Minecraft's BucketItem, as a water bucket: fills a block that takes water, else
// places water beside the clicked face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof SimpleWaterloggedBlock block && block.canPlaceLiquid(context.getPlayer(), level, pos, state, Fluids.WATER)) {
            // The stack is left unchanged, while Minecraft's water bucket turns into an empty
            // bucket outside creative mode.
            return block.placeLiquid(level, pos, state, Fluids.WATER.getSource(false)) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        BlockPos beside = pos.relative(context.getClickedFace());
        // Unlike Minecraft, there is no evaporation check here.
        return level.getBlockState(beside).canBeReplaced() && level.setBlockAndUpdate(beside, Blocks.WATER.defaultBlockState())
                ? InteractionResult.SUCCESS : InteractionResult.FAIL;
    }
}
