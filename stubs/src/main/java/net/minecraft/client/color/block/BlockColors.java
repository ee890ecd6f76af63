// Stand-in for Minecraft's BlockColors: the tint sources of each block, with those of the vanilla leaves.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    private final Map<Block, List<BlockTintSource>> sources = new HashMap<>();

    public BlockColors() {
        register(List.of(state -> 0xFF48B518), Blocks.OAK_LEAVES, Blocks.JUNGLE_LEAVES, Blocks.ACACIA_LEAVES, Blocks.DARK_OAK_LEAVES);
        register(List.of(state -> 0xFF92C648), Blocks.MANGROVE_LEAVES);
        register(List.of(state -> 0xFF619961), Blocks.SPRUCE_LEAVES);
        register(List.of(state -> 0xFF80A755), Blocks.BIRCH_LEAVES);
    }

    public void register(List<BlockTintSource> tints, Block... blocks) {
        for (Block block : blocks) sources.put(block, tints);
    }

    /** The block's tint source at that index, or null. */
    public BlockTintSource getTintSource(BlockState state, int index) {
        List<BlockTintSource> tints = sources.get(state.getBlock());
        return tints == null || index >= tints.size() ? null : tints.get(index);
    }
}
