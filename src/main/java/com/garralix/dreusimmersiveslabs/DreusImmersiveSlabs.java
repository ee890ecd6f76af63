package com.garralix.dreusimmersiveslabs;

import com.garralix.dreusimmersiveslabs.registry.DISBlocks;
import com.garralix.dreusimmersiveslabs.registry.DISEntities;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Main entry point: registers the blocks, their items and the falling slab entity type.
 */
public class DreusImmersiveSlabs implements ModInitializer {
    public static final String MOD_ID = "dreus_immersive_slabs";
    public static final EnumProperty<GrassSlabType> GRASS_SLAB_TYPE = EnumProperty.create("type", GrassSlabType.class);

    // Half slabs in sixteenths of a block, and the path slab's, a sixteenth lower at the top as a
    // dirt path is.
    public static final VoxelShape SLAB_TOP = Block.box(0, 8, 0, 16, 16, 16);
    public static final VoxelShape SLAB_BOTTOM = Block.box(0, 0, 0, 16, 8, 16);
    public static final VoxelShape SHORT_SLAB_TOP = Block.box(0, 8, 0, 16, 15, 16);
    public static final VoxelShape SHORT_SLAB_BOTTOM = Block.box(0, 0, 0, 16, 7, 16);
    public static final VoxelShape SHORT_BLOCK = Block.box(0, 0, 0, 16, 15, 16);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        DISBlocks.registerModBlocks();
        DISEntities.register();
    }
}
