// Stand-in for Minecraft's BlockRenderDispatcher: keeps the block states it draws and where.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, double x, double y, double z) {
        drawn.add(new Drawn(state, x, y, z));
    }

    public record Drawn(BlockState state, double x, double y, double z) {
    }
}
