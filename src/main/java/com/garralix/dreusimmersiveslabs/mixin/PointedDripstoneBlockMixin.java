package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.SlabInteractions;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SpeleothemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PointedDripstoneBlock.class)
public class PointedDripstoneBlockMixin {
    /**
     * When a downward dripstone hangs under a mud slab, this replaces vanilla's fluid transfer and may dry the
     * mud slab into a clay slab.
     *
     * The base chance is 0.17578125; a bottom slab dries twice as often, and a top slab never dries.
     */
    @Inject(method = "maybeTransferFluid", at = @At("HEAD"), cancellable = true)
    private static void dreusImmersiveSlabs$dryMud(
            BlockState dripstone,
            ServerLevel level,
            BlockPos pos,
            float roll,
            CallbackInfo ci
    ) {
        // downward-pointing dripstone at the top of its column only
        if (dripstone.getValue(SpeleothemBlock.TIP_DIRECTION) != Direction.DOWN) return;
        // Dripstone directly above means this is not the top of the column.
        if (level.getBlockState(pos.above()).is(dripstone.getBlock())) return;

        // Samples the block just above the dripstone when it is a mud slab, otherwise the block
        // two above.
        BlockPos humiditySample = level.getBlockState(pos.above()).is(DISBlocks.MUD_SLAB) ? pos.above() : pos.above(2);
        BlockState humiditySlabState = level.getBlockState(humiditySample);

        // check if mud
        if(!humiditySlabState.is(DISBlocks.MUD_SLAB)) return;

        // From here on vanilla's fluid transfer is skipped, even when no drying happens.
        ci.cancel();

        // Top slabs, waterlogged slabs and places where water evaporates never dry.
        if(humiditySlabState.getValue(SlabBlock.TYPE) == SlabType.TOP || humiditySlabState.getValue(SlabBlock.WATERLOGGED) || level.environmentAttributes().getValue(EnvironmentAttributes.WATER_EVAPORATES, humiditySample)) return;

        // 0.17578125 for a double slab, 0.3515625 for a bottom slab. Drying happens only when roll
        // is below this value.
        float chance = 0.17578125F * (humiditySlabState.getValue(SlabBlock.TYPE) == SlabType.BOTTOM ? 2 : 1);
        if (roll >= chance) return;

        // find the tip of the dripstone for the drip effect
        BlockPos tip = SpeleothemBlockAccessor.dreusImmersiveSlabs$findTip(dripstone, level, pos, 11, false);
        // Without a tip within 11 blocks, the mud stays mud.
        if (tip == null) return;

        // set block to clay
        BlockState clayState = SlabInteractions.copyShape(humiditySlabState, DISBlocks.CLAY_SLAB);
        level.setBlockAndUpdate(humiditySample, clayState);
        // push entities up out of the new clay slab's shape
        Block.pushEntitiesUp(humiditySlabState, clayState, level, humiditySample);
        level.gameEvent(GameEvent.BLOCK_CHANGE, humiditySample, GameEvent.Context.of(clayState));
        level.levelEvent(LevelEvent.DRIPSTONE_DRIP, tip, 0);
    }
}
