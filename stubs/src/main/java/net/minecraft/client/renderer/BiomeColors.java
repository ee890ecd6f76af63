// Stand-in for Minecraft's BiomeColors: the stand-in has no biomes, so every place is plains.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.GrassColor;

public final class BiomeColors {
    public static int getAverageGrassColor(BlockAndTintGetter level, BlockPos pos) {
        return GrassColor.get(0.8, 0.4);
    }
}
