/*
 * Static helpers for slab conversions that are shared by other code. They copy a slab's half and
 * waterlogging onto another slab block, redirect mud conversion for dirt-like slabs, and map
 * certain slabs to their full-block material. The class cannot be instantiated.
 */
package com.garralix.dreusimmersiveslabs;

import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public final class SlabInteractions {

    /**
     * Block tag key in this mod's namespace; which blocks belong to it comes from tag data, not
     * from this class.
     */
    public static final TagKey<Block> MOSS_REPLACEABLE_SLABS = TagKey.create(
            Registries.BLOCK, Identifier.fromNamespaceAndPath("dreus_immersive_slabs", "moss_replaceable_slabs")
    );

    private SlabInteractions() {}

    /**
     * Both blocks must have the SlabBlock TYPE and WATERLOGGED properties, or getValue/setValue
     * throws.
     */
    public static BlockState copyShape(BlockState source, Block target) {
        return target.defaultBlockState()
                .setValue(SlabBlock.TYPE, source.getValue(SlabBlock.TYPE))
                .setValue(SlabBlock.WATERLOGGED, source.getValue(SlabBlock.WATERLOGGED));
    }

    /**
     * Dirt, coarse dirt and rooted dirt slabs become a mud slab with the same half and
     * waterlogging. Any other source gets the caller's vanillaResult back unchanged.
     */
    public static BlockState mudConversion(BlockState source, BlockState vanillaResult) {
        if (source.is(DISBlocks.DIRT_SLAB)
                || source.is(DISBlocks.COARSE_DIRT_SLAB)
                || source.is(DISBlocks.ROOTED_DIRT_SLAB)
        ) {
            return copyShape(source, DISBlocks.MUD_SLAB);
        }
        return vanillaResult;
    }

    /**
     * Returns the full block that stands in for the mud, clay, moss or rooted dirt slab, and null
     * for every other state.
     */
    public static @Nullable Block plantSubstrate(BlockState state) {
        if (state.is(DISBlocks.MUD_SLAB)) return Blocks.MUD;
        if (state.is(DISBlocks.CLAY_SLAB)) return Blocks.CLAY;
        if (state.is(DISBlocks.MOSS_SLAB)) return Blocks.MOSS_BLOCK;
        if (state.is(DISBlocks.ROOTED_DIRT_SLAB)) return Blocks.ROOTED_DIRT;
        return null;
    }
}
