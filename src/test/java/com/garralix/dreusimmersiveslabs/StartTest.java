/*
 * Checks what the mod's start-up leaves registered and how the client shows its slabs. One test
 * counts the mod's blocks and items, the falling-slab entity type, leaf-slab flammability and the
 * exact order of two creative tabs. Another measures leaf-slab compost chances over 1000 tries.
 * The last renders a falling sand slab and compares slab tints with those of vanilla blocks. Each
 * test gets its own Host, since JUnit 5 makes a fresh instance per test method.
 */
package com.garralix.dreusimmersiveslabs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garralix.dreusimmersiveslabs.blocks.FallingSlabBlockEntity;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;
import com.garralix.dreusimmersiveslabs.registry.DISEntities;

import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GrassColor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class StartTest {
    private final Host host = new Host();

    private static List<String> ids(Stream<Item> items) {
        return items.map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList();
    }

    @Test
    void startRegistersBlocksItemsEntityFlammabilityTabsAndCompost() {
        // Counts only ids in the mod's namespace, so vanilla blocks don't count toward the 43.
        List<String> blocks = BuiltInRegistries.BLOCK.keySet().stream()
                .filter(id -> id.getNamespace().equals(DreusImmersiveSlabs.MOD_ID)).map(id -> id.getPath()).toList();
        assertEquals(43, blocks.size());
        // Each block's item must share its block's id.
        blocks.forEach(path -> assertEquals(DreusImmersiveSlabs.id(path),
                BuiltInRegistries.ITEM.getKey(BuiltInRegistries.BLOCK.getValue(DreusImmersiveSlabs.id(path)).asItem())));
        assertEquals(DISEntities.FALLING_SLAB, BuiltInRegistries.ENTITY_TYPE.getValue(DreusImmersiveSlabs.id("falling_slab")));

        assertEquals(11, DISBlocks.LEAF_SLABS.size());
        // All 11 leaf slabs must burn at 30 and spread at 60, and the dirt slab must have no entry
        // at all.
        DISBlocks.LEAF_SLABS.forEach(slab -> assertEquals(new FlammableBlockRegistry.Entry(30, 60), FlammableBlockRegistry.getDefaultInstance().get(slab)));
        assertNull(FlammableBlockRegistry.getDefaultInstance().get(DISBlocks.DIRT_SLAB));

        List<String> natural = ids(CreativeModeTabs.contents(CreativeModeTabs.NATURAL_BLOCKS).stream());
        // The leaf slabs come first in LEAF_SLABS order, then exactly these 14 ids; the second
        // list runs to the end, so any extra item fails the test.
        assertEquals(ids(DISBlocks.LEAF_SLABS.stream().map(Block::asItem)), natural.subList(0, 11));
        assertEquals(List.of("dirt_slab", "grass_slab", "podzol_slab", "coarse_dirt_slab", "path_slab", "farmland_slab", "mud_slab", "clay_slab",
                "moss_slab", "rooted_dirt_slab", "packed_mud_slab", "gravel_slab", "sand_slab", "red_sand_slab"), natural.subList(11, natural.size()));
        List<String> colored = ids(CreativeModeTabs.contents(CreativeModeTabs.COLORED_BLOCKS).stream());
        // The glass slab comes first, then 16 ids that are checked only by their
        // _concrete_powder_slab suffix.
        assertEquals(17, colored.size());
        assertEquals("glass_slab", colored.get(0));
        assertTrue(colored.subList(1, 17).stream().allMatch(id -> id.endsWith("_concrete_powder_slab")));

        assertNull(new ItemStack(DISBlocks.DIRT_SLAB.asItem(), 1).get(DataComponents.COMPOSTABLE));
    }

    /** Layers a composter gains from 1000 slabs, each put into an empty composter. */
    private int compost(Block slab) {
        BlockPos pos = new BlockPos(0, 0, 0);
        int layers = 0;
        for (int i = 0; i < 1000; i++) {
            // A new empty composter each round makes every use a separate try, so the sum counts
            // the layers gained from 1000 first uses.
            host.set(pos, Blocks.COMPOSTER.defaultBlockState());
            host.useOnTop(slab.asItem(), pos);
            layers += host.at(pos).getValue(ComposterBlock.LEVEL);
        }
        return layers;
    }

    @Test
    void leafSlabsCompostAtTheirProvidersChance() {
        int leaf = compost(DISBlocks.OAK_LEAVES_SLAB);
        int flowering = compost(DISBlocks.FLOWERING_AZALEA_LEAVES_SLAB);
        // The bounds centre on 300 and 500, which are chances of 0.3 and 0.5. At one layer per
        // success, the spread for 1000 tries is about 15, which leaves some four deviations each
        // side.
        assertTrue(leaf > 240 && leaf < 360, "leaf slab layers " + leaf);
        assertTrue(flowering > 440 && flowering < 560, "flowering leaf slab layers " + flowering);
    }

    @Test
    void clientStartRegistersTheRendererAndTints() {
        BlockPos pos = new BlockPos(2, 5, 3);
        host.set(pos, DISBlocks.SAND_SLAB.defaultBlockState());
        // Three ticks let the sand slab turn into a falling entity, which is expected to be the
        // level's first entity.
        host.ticks(3);
        FallingSlabBlockEntity entity = (FallingSlabBlockEntity) host.level.entities.get(0);
        BlockRenderDispatcher renderer = Minecraft.getInstance().blockRenderer;
        Minecraft.getInstance().render(entity);
        // The block must be drawn at the entity's position moved back 0.5 on x and z, which is its
        // block corner.
        assertEquals(new BlockRenderDispatcher.Drawn(entity.getBlockState(), entity.getX() - 0.5, entity.getY(), entity.getZ() - 0.5), renderer.drawn.get(renderer.drawn.size() - 1));
        // Placed at x=2, the entity's centre is at 2.5, so the drawn corner is at 2.0.
        assertEquals(2.0, entity.getX() - 0.5);

        BlockColors colors = Minecraft.getInstance().getBlockColors();
        BlockState oak = DISBlocks.OAK_LEAVES_SLAB.defaultBlockState();
        // Leaf slabs must reuse their vanilla leaves' tint: oak is compared outside a world and
        // spruce in the world.
        assertEquals(colors.getTintSource(Blocks.OAK_LEAVES.defaultBlockState(), 0).color(Blocks.OAK_LEAVES.defaultBlockState()), colors.getTintSource(oak, 0).color(oak));
        assertEquals(colors.getTintSource(Blocks.SPRUCE_LEAVES.defaultBlockState(), 0).colorInWorld(Blocks.SPRUCE_LEAVES.defaultBlockState(), host.level, pos),
                colors.getTintSource(DISBlocks.SPRUCE_LEAVES_SLAB.defaultBlockState(), 0).colorInWorld(DISBlocks.SPRUCE_LEAVES_SLAB.defaultBlockState(), host.level, pos));
        BlockState cherry = DISBlocks.CHERRY_LEAVES_SLAB.defaultBlockState();
        // -1 is 0xFFFFFFFF, opaque white, so cherry slab particles are untinted.
        assertEquals(-1, colors.getTintSource(cherry, 0).colorAsTerrainParticle(cherry, host.level, pos));

        BlockState sand = Host.slab(DISBlocks.SAND_SLAB, SlabType.TOP);
        assertEquals(0xFFDBD3A0, colors.getTintSource(sand, 0).color(sand));
        BlockState white = DISBlocks.WHITE_CONCRETE_POWDER_SLAB.defaultBlockState();
        assertEquals(0xFFFFFFFF, colors.getTintSource(white, 0).colorInWorld(white, host.level, pos));
        for (Block grass : List.of(DISBlocks.GRASS_SLAB, DISBlocks.SNOWY_BOTTOM_GRASS_SLAB)) {
            // Both grass slabs must give the grass colour at 0.5 and 1.0 with the alpha forced to
            // FF.
            assertEquals(0xFF000000 | GrassColor.get(0.5, 1.0), colors.getTintSource(grass.defaultBlockState(), 0).color(grass.defaultBlockState()));
        }
    }
}
