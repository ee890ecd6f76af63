package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.GrassSlabType;
import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gamerules.GameRules;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets mobs using EatBlockGoal graze grass slabs as well as vanilla grass.
 */
@Mixin(EatBlockGoal.class)
public abstract class EatBlockGoalMixin extends Goal {
    @Shadow
    @Final
    private Mob mob;

    @Shadow
    @Final
    private Level level;

    @Shadow
    private int eatAnimationTick;

    /** Also lets the goal start when a grazeable grass slab is at or
     * below the mob. At the final return only, so vanilla's random chance has passed. */
    @Inject(method = "canUse", at = @At("TAIL"), cancellable = true)
    private void dreusImmersiveSlabs$canEatGrassSlab(CallbackInfoReturnable<Boolean> info) {
        // Vanilla already found something to eat; keep its answer.
        if (info.getReturnValue()) {
            return;
        }

        BlockPos blockPos = this.mob.blockPosition();
        // Only runs when vanilla said false, so this can widen canUse but never narrow it.
        info.setReturnValue(
                isGrazeableGrassSlab(this.level.getBlockState(blockPos))
                        || isGrazeableGrassSlab(this.level.getBlockState(blockPos.below())));
    }

    /** On the eating tick, before vanilla eats, grazes a grass slab at the
     * mob, or else below it, when vanilla finds nothing to eat. */
    @Inject(method = "tick", at = @At("HEAD"))
    private void dreusImmersiveSlabs$eatGrassSlab(CallbackInfo info) {
        // Acts on one tick only, the one whose countdown brings eatAnimationTick to
        // adjustedTickDelay(4); every other tick is left to vanilla.
        if (this.eatAnimationTick - 1 != adjustedTickDelay(4)) {
            return;
        }

        BlockPos blockPos = this.mob.blockPosition();
        // Vanilla has a target here, so a slab is not grazed as well on the same tick.
        if (this.level.getBlockState(blockPos).is(BlockTags.EDIBLE_FOR_SHEEP)
                || this.level.getBlockState(blockPos.below()).is(Blocks.GRASS_BLOCK)) {
            return;
        }

        // A slab at the mob's position takes priority over one below it.
        if (!tryEatGrassSlab(blockPos)) {
            tryEatGrassSlab(blockPos.below());
        }
    }

    /** Grazes the grass slab at `blockPos`; returns false when there is
     * nothing to graze there. */
    private boolean tryEatGrassSlab(BlockPos blockPos) {
        BlockState blockState = this.level.getBlockState(blockPos);
        BlockState grazedState = grazedState(blockState);
        if (grazedState == null) {
            return false;
        }

        // Without mobGriefing the block is left unchanged, yet the mob still counts as having
        // eaten and true is returned.
        if (getServerLevel(this.level).getGameRules().get(GameRules.MOB_GRIEFING)) {
            // Break effects use the id of the old grass slab state; flag 2 sends the change to
            // clients.
            this.level.levelEvent(LevelEvent.PARTICLES_DESTROY_BLOCK, blockPos, Block.getId(blockState));
            this.level.setBlock(blockPos, grazedState, Block.UPDATE_CLIENTS);
        }
        this.mob.ate();
        return true;
    }

    private static boolean isGrazeableGrassSlab(BlockState blockState) {
        return grazedState(blockState) != null;
    }

    /** The state `blockState` decays to when grazed, or `null` when it
     * isn't a grazeable grass slab. */
    private static BlockState grazedState(BlockState blockState) {
        if (!blockState.is(DISBlocks.GRASS_SLAB)) {
            return null;
        }

        // Exhaustive switch: a new GrassSlabType constant needs a case here.
        return switch (blockState.getValue(GrassSlabBlock.TYPE)) {
            // A single grass slab becomes a dirt slab of the same half.
            case TOP_ONLY -> DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, SlabType.TOP)
                    .setValue(SlabBlock.WATERLOGGED, blockState.getValue(GrassSlabBlock.WATERLOGGED));
            case BOTTOM_ONLY -> DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, SlabType.BOTTOM)
                    .setValue(SlabBlock.WATERLOGGED, blockState.getValue(GrassSlabBlock.WATERLOGGED));
            // A full block with grass only on top becomes a double dirt slab.
            case BLOCK_TOP_GRASS -> DISBlocks.DIRT_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                    .setValue(SlabBlock.WATERLOGGED, false);
            // Grass on both faces loses only its top grass; only TYPE changes, so waterlogging
            // carries over.
            case BLOCK_BOTH_GRASS -> blockState
                    .setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS);
            // No grass on top left to graze.
            case BLOCK_BOTTOM_GRASS -> null;
        };
    }
}
