package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A falling slab whose dust colour is fixed, as its vanilla block's is.
 */
public class ColoredFallingSlabBlock extends FallingSlabBlock {
    private final ColorRGBA dustColor;

    public ColoredFallingSlabBlock(ColorRGBA dustColor, Properties properties) {
        super(properties);
        this.dustColor = dustColor;
    }

    @Override
    public int getDustColor(BlockState blockState, BlockGetter level, BlockPos blockPos) {
        return dustColor.rgba();
    }
}
