// Stand-in for Minecraft's VegetationPatchFeature: within a radius, replaceable blocks with a
// sturdy top face under air become the ground state.
package net.minecraft.world.level.levelgen.feature;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider;

public class VegetationPatchFeature {
    protected final HolderSet<Block> replaceable;
    protected final Holder<BlockStateProvider> groundState;
    private final int radius;

    public VegetationPatchFeature(HolderSet<Block> replaceable, Holder<BlockStateProvider> groundState, int radius) {
        this.replaceable = replaceable;
        this.groundState = groundState;
        this.radius = radius;
    }

    /**
     * Lays no vegetation, unlike Minecraft; true when any block was replaced.
     */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return !placeGroundPatch(level, random, origin).isEmpty();
    }

    protected Set<BlockPos> placeGroundPatch(WorldGenLevel level, RandomSource random, BlockPos origin) {
        Set<BlockPos> ground = new HashSet<>();
        // Tries every cube position (27 for radius 1) with no randomness, where Minecraft shapes
        // an irregular random patch.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    BlockPos below = origin.offset(dx, dy - 1, dz);
                    if (level.getBlockState(below.above()).isAir() && level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                            && placeGround(level, random, below)) ground.add(below);
                }
            }
        }
        return ground;
    }

    protected boolean placeGround(WorldGenLevel level, RandomSource random, BlockPos pos) {
        return level.getBlockState(pos).is(replaceable.key()) && level.setBlock(pos, groundState.value().getState(level, random, pos), Block.UPDATE_CLIENTS);
    }
}
