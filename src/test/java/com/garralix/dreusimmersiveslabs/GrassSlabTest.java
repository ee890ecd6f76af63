/*
 * Exercises the grass and podzol slab blocks in a fresh Host level. Items and tools are used
 * through simulated clicks, growth and decay are driven by forced random ticks, and sheep
 * behaviour is driven by whole level ticks. Each test lays its cases out at separate x or z
 * positions, then compares what Host.at reads back with expected states built by the helpers s,
 * wet and dirt. Grass-bearing slabs carry the mod's GrassSlabType property while plain dirt slabs
 * use vanilla SlabType, so expected states for the two are built differently.
 */
package com.garralix.dreusimmersiveslabs;

import static com.garralix.dreusimmersiveslabs.GrassSlabType.*;
import static net.minecraft.core.Direction.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garralix.dreusimmersiveslabs.blocks.FarmlandSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.SnowyBottomGrassSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gamerules.GameRules;

import org.junit.jupiter.api.Test;

class GrassSlabTest {
    /**
     * JUnit 5 creates a new test instance for every test method by default, so each test gets its
     * own Host with an empty level and player.
     */
    private final Host host = new Host();
    private static final Block G = DISBlocks.GRASS_SLAB, P = DISBlocks.PODZOL_SLAB;
    private static final Item GRASS = G.asItem(), DIRT = DISBlocks.DIRT_SLAB.asItem(), PODZOL = P.asItem();
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    private static BlockPos p(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    /**
     * Sets GrassSlabType on a default state. It is used for podzol slabs as well, so the podzol
     * slab has to carry the same GrassSlabBlock.TYPE property or setValue throws.
     */
    private static BlockState s(Block block, GrassSlabType type) {
        return block.defaultBlockState().setValue(GrassSlabBlock.TYPE, type);
    }

    private static BlockState wet(BlockState state) {
        return state.setValue(GrassSlabBlock.WATERLOGGED, true);
    }

    /**
     * Dirt slabs have the vanilla SlabType property, so they are built through Host.slab rather
     * than s.
     */
    private static BlockState dirt(SlabType type) {
        return Host.slab(DISBlocks.DIRT_SLAB, type);
    }

    /**
     * The sheep starts sheared because a sheep regrows its wool when it eats, so isSheared turning
     * false is how the tests detect a bite. It is centred on block column x at z 0.5; callers pass
     * y 0.5 to stand on a bottom half and 1 to stand on a full slab.
     */
    private static Sheep sheep(Host h, int x, double y) {
        Sheep sheep = EntityType.SHEEP.create(h.level);
        sheep.setSheared(true);
        sheep.setPos(x + 0.5, y, 0.5);
        h.level.addFreshEntity(sheep);
        return sheep;
    }

    @Test
    void grassSlabHalvesByClickCompletedByGrassOrDirtWaterloggedAndSnowy() {
        host.set(p(0, 0, 0), STONE);
        // Clicking the top of stone puts a bottom half in the cell above it.
        host.useOnTop(GRASS, p(0, 0, 0));
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(0, 1, 0)));
        host.use(GRASS, p(0, 1, 0), EAST, 0.25); // lower side of a bottom half: beside it
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(1, 1, 0)));
        // Clicking the top of a lone bottom grass half merges into that cell, giving a full slab
        // with grass on both layers.
        host.useOnTop(GRASS, p(0, 1, 0));
        assertEquals(s(G, BLOCK_BOTH_GRASS), host.at(p(0, 1, 0)));
        host.useOnTop(GRASS, p(0, 1, 0)); // a full block is not replaced
        assertEquals(s(G, BLOCK_BOTH_GRASS), host.at(p(0, 1, 0)));
        // The repeated click instead placed a new bottom half in the cell above.
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(0, 2, 0)));
        // Dirt added on top of a grass bottom half leaves grass on the lower layer only.
        host.useOnTop(DIRT, p(1, 1, 0));
        assertEquals(s(G, BLOCK_BOTTOM_GRASS), host.at(p(1, 1, 0)));
        // Clicking the underside of stone puts a top half below it; dirt clicked on that half's
        // underside then fills its lower layer, leaving grass on top.
        host.use(GRASS, p(0, 0, 0), DOWN, 0);
        host.use(DIRT, p(0, -1, 0), DOWN, 0);
        assertEquals(s(G, BLOCK_TOP_GRASS), host.at(p(0, -1, 0)));
        // Grass added onto a vanilla-style bottom dirt slab yields the same full slab with grass
        // on top.
        host.set(p(3, 0, 0), dirt(SlabType.BOTTOM));
        host.useOnTop(GRASS, p(3, 0, 0));
        assertEquals(s(G, BLOCK_TOP_GRASS), host.at(p(3, 0, 0)));

        host.set(p(5, 0, 0), STONE);
        host.set(p(5, 1, 0), Blocks.WATER.defaultBlockState());
        // A half placed into a water cell becomes waterlogged, and completing it into a full slab
        // drops the waterlogging.
        host.useOnTop(GRASS, p(5, 0, 0));
        assertEquals(wet(s(G, BOTTOM_ONLY)), host.at(p(5, 1, 0)));
        host.useOnTop(GRASS, p(5, 1, 0));
        assertEquals(s(G, BLOCK_BOTH_GRASS), host.at(p(5, 1, 0)));

        // snowy: a top half placed under snow, a top half given snow
        host.set(p(7, 1, 0), Blocks.SNOW.defaultBlockState());
        host.set(p(8, 0, 0), STONE);
        // A click high up (0.75) on the west face of stone places a top half in the cell west of
        // it, right under the snow layer at (7, 1, 0), so it is placed snowy; the second case
        // instead gets SNOWY from snow used on it.
        host.use(GRASS, p(8, 0, 0), WEST, 0.75);
        BlockState snowyTop = s(G, TOP_ONLY).setValue(GrassSlabBlock.SNOWY, true);
        assertEquals(snowyTop, host.at(p(7, 0, 0)));
        host.set(p(10, 0, 0), s(G, TOP_ONLY));
        host.useOnTop(Items.SNOW, p(10, 0, 0));
        assertEquals(snowyTop, host.at(p(10, 0, 0)));
    }

    @Test
    void randomTicksDecayCoveredGrass() {
        // Stone covers the waterlogged top half at x 0 and the slab at x 3, while x 6 and x 9 are
        // open above.
        host.set(p(0, 1, 0), STONE);
        host.set(p(0, 0, 0), wet(s(G, TOP_ONLY)));
        host.set(p(3, 1, 0), STONE);
        host.set(p(3, 0, 0), s(G, BLOCK_TOP_GRASS));
        host.set(p(6, 0, 0), s(G, BLOCK_BOTH_GRASS));
        host.set(p(9, 0, 0), s(G, BLOCK_BOTTOM_GRASS));
        // A hundred rounds of random ticks over x = 0, 3, 6 and 9 are taken as enough for each
        // decay to happen.
        for (int i = 0; i < 100; i++) {
            for (int x = 0; x < 10; x += 3) host.level.randomTick(p(x, 0, 0));
        }
        // Covered grass turns into the matching dirt slab and keeps its waterlogging. A full slab
        // with grass on both layers loses only the lower grass, which its own upper half covers,
        // and grass under a dirt upper half decays as well.
        assertEquals(wet(dirt(SlabType.TOP)), host.at(p(0, 0, 0)));
        assertEquals(dirt(SlabType.DOUBLE), host.at(p(3, 0, 0)));
        assertEquals(s(G, BLOCK_TOP_GRASS), host.at(p(6, 0, 0)));
        assertEquals(dirt(SlabType.DOUBLE), host.at(p(9, 0, 0)));
    }

    @Test
    void randomTicksSpreadGrassToDirtSlabsAndDirtInLight() {
        // Around the bottom grass half at the origin sit a bottom and a double dirt slab, a dirt
        // block one lower diagonally, and a top dirt slab shaded by stone. The source at x 10 sits
        // under stone three blocks up, and the one at x 20 is a full slab with grass on both
        // layers.
        host.set(p(0, 0, 0), s(G, BOTTOM_ONLY));
        host.set(p(1, 0, 0), dirt(SlabType.BOTTOM));
        host.set(p(0, 0, 1), dirt(SlabType.DOUBLE));
        host.set(p(-1, -1, 0), Blocks.DIRT.defaultBlockState());
        host.set(p(0, 1, -1), STONE);
        host.set(p(0, 0, -1), dirt(SlabType.TOP)); // covered
        host.set(p(10, 3, 0), STONE); // dark source
        host.set(p(10, 0, 0), s(G, BOTTOM_ONLY));
        host.set(p(11, 0, 0), dirt(SlabType.BOTTOM));
        host.set(p(21, 0, 0), dirt(SlabType.BOTTOM));
        for (int i = 0; i < 300; i++) {
            // Resetting every round keeps this source with grass on both layers, since a random
            // tick can turn it into BLOCK_TOP_GRASS, as the decay test shows.
            host.set(p(20, 0, 0), s(G, BLOCK_BOTH_GRASS)); // grass on top too
            // Ticks the three sources at x = 0, 10 and 20.
            for (int x = 0; x < 21; x += 10) host.level.randomTick(p(x, 0, 0));
        }
        // Spread gives a bottom dirt slab a grass bottom half, a double dirt slab grass on top,
        // and a dirt block a grass block. The shaded top slab and the neighbour of the darkened
        // source stay dirt, while the neighbour of the both-grass source at x 21 gets grass.
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(1, 0, 0)));
        assertEquals(s(G, BLOCK_TOP_GRASS), host.at(p(0, 0, 1)));
        assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), host.at(p(-1, -1, 0)));
        assertEquals(dirt(SlabType.TOP), host.at(p(0, 0, -1)));
        assertEquals(dirt(SlabType.BOTTOM), host.at(p(11, 0, 0)));
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(21, 0, 0)));
    }

    @Test
    void shovelMakesPathSlabsHoeFarmlandSlabsButNotFromBottomHalves() {
        host.set(p(0, 0, 0), wet(s(G, BOTTOM_ONLY)));
        // The shovel keeps waterlogging and costs one point of durability. host.held is a fresh
        // stack on every use, so each damage check counts a single use.
        host.useOnTop(Items.IRON_SHOVEL, p(0, 0, 0));
        assertEquals(Host.slab(DISBlocks.PATH_SLAB, SlabType.BOTTOM).setValue(GrassSlabBlock.WATERLOGGED, true), host.at(p(0, 0, 0)));
        assertEquals(1, host.held.getDamageValue());
        // A full slab with grass only on its lower layer becomes a double path slab.
        host.set(p(2, 0, 0), s(G, BLOCK_BOTTOM_GRASS));
        host.useOnTop(Items.IRON_SHOVEL, p(2, 0, 0));
        assertEquals(Host.slab(DISBlocks.PATH_SLAB, SlabType.DOUBLE), host.at(p(2, 0, 0)));
        host.set(p(4, 0, 0), wet(s(G, TOP_ONLY)));
        // The hoe turns a waterlogged top grass half into a waterlogged farmland slab, and a full
        // slab with grass on both layers into farmland with DIRT_BOTTOM set.
        host.useOnTop(Items.IRON_HOE, p(4, 0, 0));
        BlockState farmland = DISBlocks.FARMLAND_SLAB.defaultBlockState();
        assertEquals(farmland.setValue(FarmlandSlabBlock.WATERLOGGED, true), host.at(p(4, 0, 0)));
        assertEquals(1, host.held.getDamageValue());
        host.set(p(6, 0, 0), s(G, BLOCK_BOTH_GRASS));
        host.useOnTop(Items.IRON_HOE, p(6, 0, 0));
        assertEquals(farmland.setValue(FarmlandSlabBlock.DIRT_BOTTOM, true), host.at(p(6, 0, 0)));
        // On a lone bottom half the hoe does nothing and takes no durability.
        host.set(p(8, 0, 0), s(G, BOTTOM_ONLY));
        host.useOnTop(Items.IRON_HOE, p(8, 0, 0));
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(8, 0, 0)));
        assertEquals(0, host.held.getDamageValue());
    }

    @Test
    void grassBlockSpreadsOntoDirtSlabsAndDecaysUnderSolidBlock() {
        host.set(p(0, 0, 0), Blocks.GRASS_BLOCK.defaultBlockState());
        host.set(p(1, 0, 0), dirt(SlabType.BOTTOM));
        host.set(p(-1, -1, 0), dirt(SlabType.DOUBLE));
        host.set(p(0, 0, 1), Blocks.DIRT.defaultBlockState());
        host.set(p(0, 1, -1), STONE);
        host.set(p(0, 0, -1), dirt(SlabType.TOP));
        for (int i = 0; i < 300; i++) host.level.randomTick(p(0, 0, 0));
        // Spread from a grass block gives the bottom dirt slab a grass bottom half, the double
        // dirt slab grass on top and the dirt block grass, while the top dirt slab under stone
        // stays dirt.
        assertEquals(s(G, BOTTOM_ONLY), host.at(p(1, 0, 0)));
        assertEquals(s(G, BLOCK_TOP_GRASS), host.at(p(-1, -1, 0)));
        assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), host.at(p(0, 0, 1)));
        assertEquals(dirt(SlabType.TOP), host.at(p(0, 0, -1)));
        // Once stone is placed on top, the very next random tick turns the grass block into dirt.
        host.set(p(0, 1, 0), STONE);
        host.level.randomTick(p(0, 0, 0));
        assertEquals(Blocks.DIRT.defaultBlockState(), host.at(p(0, 0, 0)));
    }

    @Test
    void podzolSlabHalvesByClickCompletedByPodzolOrDirtAndWaterlogging() {
        host.set(p(0, 0, 0), STONE);
        // Podzol placement mirrors grass: a lone bottom half, completion to both layers, and a top
        // half under stone.
        host.useOnTop(PODZOL, p(0, 0, 0));
        assertEquals(s(P, BOTTOM_ONLY), host.at(p(0, 1, 0)));
        host.useOnTop(PODZOL, p(0, 1, 0));
        assertEquals(s(P, BLOCK_BOTH_GRASS), host.at(p(0, 1, 0)));
        host.use(PODZOL, p(0, 0, 0), DOWN, 0);
        assertEquals(s(P, TOP_ONLY), host.at(p(0, -1, 0)));
        // A water bucket used on a top half waterlogs it. Adding dirt to its lower layer makes a
        // full slab that is no longer waterlogged, and a bucket used on a full slab changes
        // nothing.
        host.useOnTop(Items.WATER_BUCKET, p(0, -1, 0));
        assertEquals(wet(s(P, TOP_ONLY)), host.at(p(0, -1, 0)));
        host.use(DIRT, p(0, -1, 0), DOWN, 0);
        assertEquals(s(P, BLOCK_TOP_GRASS), host.at(p(0, -1, 0)));
        host.useOnTop(Items.WATER_BUCKET, p(0, 1, 0));
        assertEquals(s(P, BLOCK_BOTH_GRASS), host.at(p(0, 1, 0)));
        host.set(p(3, 0, 0), dirt(SlabType.BOTTOM));
        host.useOnTop(PODZOL, p(3, 0, 0));
        assertEquals(s(P, BLOCK_TOP_GRASS), host.at(p(3, 0, 0)));
        host.set(p(5, 0, 0), STONE);
        host.set(p(5, 1, 0), Blocks.WATER.defaultBlockState());
        // Placed into water, the podzol half is waterlogged; dirt on top completes it with podzol
        // kept on the lower layer.
        host.useOnTop(PODZOL, p(5, 0, 0));
        assertEquals(wet(s(P, BOTTOM_ONLY)), host.at(p(5, 1, 0)));
        host.useOnTop(DIRT, p(5, 1, 0));
        assertEquals(s(P, BLOCK_BOTTOM_GRASS), host.at(p(5, 1, 0)));
    }

    @Test
    void sheepGrazeGrassSlabsAsMobGriefingAllows() {
        // grazed lists the expected state after grazing for each type in GrassSlabType's declared
        // order, so reordering that enum breaks this test. The waterlogged bottom dirt entry
        // matches the BOTTOM_ONLY case, which is set up waterlogged.
        GrassSlabType[] types = GrassSlabType.values();
        BlockState[] grazed = {dirt(SlabType.TOP), wet(dirt(SlabType.BOTTOM)), dirt(SlabType.DOUBLE), s(G, BLOCK_BOTTOM_GRASS), s(G, BLOCK_BOTTOM_GRASS)};
        // Five sheep stand on the slab types at x = 0, 2, 4, 6 and 8, and a sixth stands at x 10.
        Sheep[] sheep = new Sheep[6];
        for (int i = 0; i < 5; i++) {
            // The loop expects five enum values. Only the bottom-only slab is waterlogged, and its
            // sheep stands lower, at y 0.5.
            host.set(p(2 * i, 0, 0), types[i] == BOTTOM_ONLY ? wet(s(G, BOTTOM_ONLY)) : s(G, types[i]));
            sheep[i] = sheep(host, 2 * i, types[i] == BOTTOM_ONLY ? 0.5 : 1);
        }
        // one bite only: short grass eaten, the slab under it kept
        host.set(p(10, 0, 0), s(G, TOP_ONLY));
        host.set(p(10, 1, 0), Blocks.SHORT_GRASS.defaultBlockState());
        sheep[5] = sheep(host, 10, 1);
        host.ticks(100); // the goal starts at 1 in 1000 a tick, as on grass blocks
        // After 100 ticks the slab at x 0 is still whole and its sheep still sheared, so no bite
        // has happened yet.
        assertEquals(s(G, TOP_ONLY), host.at(p(0, 0, 0)));
        assertTrue(sheep[0].isSheared());
        // Two hundred more ticks give every sheep time to graze.
        host.ticks(200);
        for (int i = 0; i < 5; i++) {
            assertEquals(grazed[i], host.at(p(2 * i, 0, 0)), types[i].toString());
            // Only the sheep on BLOCK_BOTTOM_GRASS stays sheared, its grass being under the dirt
            // upper half; every other sheep has eaten.
            assertEquals(types[i] == BLOCK_BOTTOM_GRASS, sheep[i].isSheared());
        }
        // The short grass is gone while the top half under it is unchanged.
        assertTrue(host.at(p(10, 1, 0)).isAir());
        assertEquals(s(G, TOP_ONLY), host.at(p(10, 0, 0)));
        assertFalse(sheep[5].isSheared());

        // In a second Host with mob griefing off, the slab stays intact, yet the sheep still
        // regrows its wool, so the meal counts without changing the block.
        Host off = new Host();
        off.level.getGameRules().set(GameRules.MOB_GRIEFING, false);
        off.set(p(0, 0, 0), s(G, BOTTOM_ONLY));
        Sheep eater = sheep(off, 0, 0.5);
        off.ticks(300);
        assertEquals(s(G, BOTTOM_ONLY), off.at(p(0, 0, 0)));
        assertFalse(eater.isSheared());
    }

    @Test
    void snowOnDryLoneBottomGrassSlabAddsLayersUpToFour() {
        host.set(p(0, 0, 0), s(G, BOTTOM_ONLY));
        // Five snow clicks grow the layers from 1 to 4, and the fifth click leaves them at 4, as
        // Math.min(i, 4) expects.
        for (int i = 1; i <= 5; i++) {
            host.useOnTop(Items.SNOW, p(0, 0, 0));
            assertEquals(DISBlocks.SNOWY_BOTTOM_GRASS_SLAB.defaultBlockState().setValue(SnowyBottomGrassSlabBlock.LAYERS, Math.min(i, 4)), host.at(p(0, 0, 0)));
        }
        // On a waterlogged bottom half, snow is refused: the slab is unchanged and nothing is
        // placed in the cell above.
        host.set(p(2, 0, 0), wet(s(G, BOTTOM_ONLY)));
        host.useOnTop(Items.SNOW, p(2, 0, 0));
        assertEquals(wet(s(G, BOTTOM_ONLY)), host.at(p(2, 0, 0)));
        assertTrue(host.at(p(2, 1, 0)).isAir());
    }
}
