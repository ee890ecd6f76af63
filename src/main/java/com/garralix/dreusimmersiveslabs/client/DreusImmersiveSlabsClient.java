/*
 * Registers client-side rendering at startup: a renderer for the falling slab entity and block
 * tint sources for three groups of slabs. Leaf slabs forward to the tint source vanilla uses for
 * their leaves block. Falling slab blocks are found by scanning the block registry and are tinted
 * from their dust color. Grass slabs use grass colors. Each tint source answers three cases: a
 * color with no world, a color in the world at a position, and a terrain particle color.
 */
package com.garralix.dreusimmersiveslabs.client;

import com.garralix.dreusimmersiveslabs.blocks.FallingSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;
import com.garralix.dreusimmersiveslabs.registry.DISEntities;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.state.BlockState;

public class DreusImmersiveSlabsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The renderer is built through its constructor reference each time the registry asks for
        // one.
        EntityRendererRegistry.register(DISEntities.FALLING_SLAB, FallingSlabRenderer::new);
        // Tint each leaf slab like its vanilla leaves. Leaves without a
        // tint source return -1 and render untinted.
        DISBlocks.LEAF_SLABS.forEach(slab -> BlockColorRegistry.register(List.of(new BlockTintSource() {
            // Looks the source up again on every call instead of storing it, asking for tint index
            // 0 of the leaves' default state, so the result follows whatever is registered for
            // those leaves at that moment.
            private BlockTintSource vanilla() {
                return Minecraft.getInstance().getBlockColors()
                        .getTintSource(slab.leaves.defaultBlockState(), 0);
            }

            @Override
            public int color(BlockState state) {
                // The vanilla source is given the leaves' default state, not the slab state, so it
                // only ever sees a state of its own block and the slab's own properties play no
                // part in the color.
                return vanilla() == null ? -1 : vanilla().color(slab.leaves.defaultBlockState());
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // Same forwarding as the no-world case, keeping the biome-dependent level and
                // position.
                return vanilla() == null ? -1 : vanilla().colorInWorld(slab.leaves.defaultBlockState(), level, pos);
            }

            @Override
            public int colorAsTerrainParticle(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                return vanilla() == null ? -1
                        : vanilla().colorAsTerrainParticle(slab.leaves.defaultBlockState(), level, pos);
            }
        }), slab));
        // Falling slabs are tinted with their opaque dust color.
        BuiltInRegistries.BLOCK.forEach(block -> {
            // Every registered block is checked, so any FallingSlabBlock subtype gets this tint
            // source without being listed by name.
            if (block instanceof FallingSlabBlock slab) {
                BlockColorRegistry.register(List.of(new BlockTintSource() {
                    @Override
                    public int color(BlockState state) {
                        // With no world, getDustColor gets a null level and BlockPos.ZERO.
                        // ARGB.opaque sets the alpha to full, so for example a dust color of
                        // 0x123456 becomes 0xFF123456.
                        return ARGB.opaque(slab.getDustColor(state, null, BlockPos.ZERO));
                    }

                    @Override
                    public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                        return ARGB.opaque(slab.getDustColor(state, level, pos));
                    }

                    @Override
                    public int colorAsTerrainParticle(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                        // Particles reuse the in-world color rather than a separate rule.
                        return colorInWorld(state, level, pos);
                    }
                }), slab);
            }
        });
        // Grass slabs use the biome grass color in the world and the
        // default grass color elsewhere.
        BlockColorRegistry.register(List.of(new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                // Temperature 0.5 and downfall 1.0 pick one fixed point of the grass colormap,
                // used where there is no biome to sample.
                return ARGB.opaque(GrassColor.get(0.5, 1.0));
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // The color is averaged over the biomes around pos, so slabs blend with the grass
                // blocks nearby.
                return ARGB.opaque(BiomeColors.getAverageGrassColor(level, pos));
            }

            @Override
            public int colorAsTerrainParticle(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                return ARGB.opaque(BiomeColors.getAverageGrassColor(level, pos));
            }
        }), DISBlocks.GRASS_SLAB, DISBlocks.SNOWY_BOTTOM_GRASS_SLAB);
    }
}
