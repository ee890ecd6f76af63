// Stand-in for Minecraft's LiquidBlock, as still water.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Always a still water source; Minecraft's follows its fluid and LEVEL.
        return Fluids.WATER.getSource(false);
    }
}
