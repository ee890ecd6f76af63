// Stand-in for Minecraft's EatBlockGoal: a mob grazes the grass at or below it.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.gamerules.GameRules;

public class EatBlockGoal extends Goal {
    private final Mob mob;
    private final Level level;
    private int eatAnimationTick;

    public EatBlockGoal(Mob mob) {
        this.mob = mob;
        this.level = mob.level();
    }

    @Override
    public boolean canUse() {
        // Minecraft rolls 1 in 50 for a baby; here every mob rolls 1 in 1000.
        if (mob.getRandom().nextInt(1000) != 0) return false;
        BlockPos pos = mob.blockPosition();
        return level.getBlockState(pos).is(BlockTags.EDIBLE_FOR_SHEEP) || level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }

    @Override
    public void start() {
        // Minecraft also stops the mob's navigation and broadcasts the eating animation here.
        eatAnimationTick = adjustedTickDelay(40);
    }

    @Override
    public void stop() {
        eatAnimationTick = 0;
    }

    @Override
    public boolean canContinueToUse() {
        return eatAnimationTick > 0;
    }

    @Override
    public void tick() {
        eatAnimationTick = Math.max(0, eatAnimationTick - 1);
        if (eatAnimationTick != adjustedTickDelay(4)) return;
        BlockPos pos = mob.blockPosition();
        boolean griefing = getServerLevel(level).getGameRules().get(GameRules.MOB_GRIEFING);
        if (level.getBlockState(pos).is(BlockTags.EDIBLE_FOR_SHEEP)) {
            if (griefing) level.destroyBlock(pos, false);
            mob.ate();
        } else if (level.getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)) {
            if (griefing) {
                level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, pos.below(), Block.getId(Blocks.GRASS_BLOCK.defaultBlockState()));
                level.setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
            mob.ate();
        }
    }
}
