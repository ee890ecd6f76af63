// Stand-in for Minecraft's BoneMealItem: grows the clicked bonemealable block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.state.BlockState;

public class BoneMealItem extends Item {
    public BoneMealItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        ServerLevel level = (ServerLevel) context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = level.getBlockState(pos);
        // Minecraft also grows seagrass in water beside a clicked block that takes no bone meal;
        // here that case passes.
        if (!(state.getBlock() instanceof BonemealableBlock block) || !block.isValidBonemealTarget(level, pos, state, BonemealSource.BONE_MEAL)) {
            return InteractionResult.PASS;
        }
        if (block.isBonemealSuccess(level, level.random, pos, state, BonemealSource.BONE_MEAL)) {
            block.performBonemeal(level, level.random, pos, state, BonemealSource.BONE_MEAL);
        }
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
