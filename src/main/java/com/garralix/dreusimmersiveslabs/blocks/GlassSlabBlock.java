package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * Hides a face it shares with another glass slab or with glass, only where the two touch, by the
 * same rule as leaf slabs.
 */
public class GlassSlabBlock extends SlabBlock {
    public GlassSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected boolean skipRendering(BlockState blockState, BlockState neighbour, Direction face) {
        if (!neighbour.is(this) && !neighbour.is(Blocks.GLASS)) {
            return super.skipRendering(blockState, neighbour, face);
        }
        // Glass counts as a double slab.
        SlabType own = blockState.getValue(TYPE);
        SlabType other = neighbour.is(this) ? neighbour.getValue(TYPE) : SlabType.DOUBLE;
        return face == Direction.UP ? own != SlabType.BOTTOM && other != SlabType.TOP
                : face == Direction.DOWN ? own != SlabType.TOP && other != SlabType.BOTTOM
                : other == SlabType.DOUBLE || own == other;
    }
}
