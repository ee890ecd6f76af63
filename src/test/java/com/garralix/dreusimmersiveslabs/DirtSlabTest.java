/*
 * JUnit tests that drive dirt-family slabs through a Host world: each case sets a state at the
 * origin, uses an item on a face at a click height and reads back the state. They cover dirt and
 * path slab merging, completing grass, podzol and farmland slabs, shovel, hoe and water bottle
 * conversions with tool damage, and a path slab turning to dirt when covered, at placement or by
 * scheduled tick.
 */
package com.garralix.dreusimmersiveslabs;

import static com.garralix.dreusimmersiveslabs.Host.slab;
import static com.garralix.dreusimmersiveslabs.registry.DISBlocks.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.state.properties.SlabType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garralix.dreusimmersiveslabs.blocks.FarmlandSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class DirtSlabTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own world.
     */
    private final Host host = new Host();
    private final BlockPos p = new BlockPos(0, 0, 0);
    private final Item dirt = DIRT_SLAB.asItem(), path = PATH_SLAB.asItem();

    /** Sets state at p, uses item on face of p at height y, and gives the state at p. */
    private BlockState use(BlockState state, Item item, Direction face, double y) {
        host.set(p, state);
        host.use(item, p, face, y);
        return host.at(p);
    }

    private static BlockState wet(BlockState state) {
        // Sets water on any state that has the WATERLOGGED property.
        return state.setValue(SlabBlock.WATERLOGGED, true);
    }

    private static BlockState grass(GrassSlabType type) {
        return GRASS_SLAB.defaultBlockState().setValue(GrassSlabBlock.TYPE, type);
    }

    @Test
    void dirtSlabMergesCompletesGrassAndPodzolAndTakesTools() {
        // The last use argument is the click height in the block: 1 for the top face, 0.25 for a
        // low side click, which on a top slab aims into its empty lower half.
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(DIRT_SLAB, BOTTOM), dirt, UP, 1));
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(DIRT_SLAB, TOP), dirt, NORTH, 0.25));
        // the wrong half of a side places beside
        assertEquals(slab(DIRT_SLAB, BOTTOM), use(slab(DIRT_SLAB, BOTTOM), dirt, NORTH, 0.25));
        // A low side click on a bottom slab misses its empty half, so a bottom slab appears in the
        // north neighbour.
        assertEquals(slab(DIRT_SLAB, BOTTOM), host.at(p.relative(NORTH)));
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(DIRT_SLAB, DOUBLE), dirt, UP, 1));
        // A double takes no more, so the top-face click places a bottom slab above.
        assertEquals(slab(DIRT_SLAB, BOTTOM), host.at(p.above()));

        // A dirt slab completes a single-half grass slab; a waterlogged top-only grass slab loses
        // its water on becoming BLOCK_TOP_GRASS.
        assertEquals(grass(GrassSlabType.BLOCK_BOTTOM_GRASS), use(grass(GrassSlabType.BOTTOM_ONLY), dirt, UP, 1));
        assertEquals(grass(GrassSlabType.BLOCK_TOP_GRASS), use(wet(grass(GrassSlabType.TOP_ONLY)), dirt, DOWN, 0));
        BlockState podzol = PODZOL_SLAB.defaultBlockState();
        // Podzol follows the same grass slab types, here from an east side click high on its
        // filled half.
        assertEquals(podzol.setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS),
                use(podzol.setValue(GrassSlabBlock.TYPE, GrassSlabType.BOTTOM_ONLY), dirt, EAST, 0.75));
        assertEquals(podzol.setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_TOP_GRASS),
                use(wet(podzol.setValue(GrassSlabBlock.TYPE, GrassSlabType.TOP_ONLY)), dirt, DOWN, 0));

        // Shovel makes a path slab and hoe a farmland slab, both keeping water and each costing
        // one durability.
        assertEquals(wet(slab(PATH_SLAB, TOP)), use(wet(slab(DIRT_SLAB, TOP)), Items.IRON_SHOVEL, UP, 1));
        assertEquals(1, host.held.getDamageValue());
        assertEquals(wet(FARMLAND_SLAB.defaultBlockState()), use(wet(slab(DIRT_SLAB, TOP)), Items.IRON_HOE, UP, 1));
        assertEquals(1, host.held.getDamageValue());
        // A double dirt slab tills to the full farmland form, with DIRT_BOTTOM set.
        assertEquals(FARMLAND_SLAB.defaultBlockState().setValue(FarmlandSlabBlock.DIRT_BOTTOM, true),
                use(slab(DIRT_SLAB, DOUBLE), Items.IRON_HOE, UP, 1));
        // a bottom slab is not tilled
        assertEquals(slab(DIRT_SLAB, BOTTOM), use(slab(DIRT_SLAB, BOTTOM), Items.IRON_HOE, UP, 1));
        // Damage stays 0, as the bottom slab was left alone.
        assertEquals(0, host.held.getDamageValue());
    }

    @Test
    void hoeMakesCoarseDirtSlabDirtOfTheSameShape() {
        assertEquals(wet(slab(DIRT_SLAB, TOP)), use(wet(slab(COARSE_DIRT_SLAB, TOP)), Items.IRON_HOE, UP, 1));
        assertEquals(1, host.held.getDamageValue());
    }

    @Test
    void pathSlabMergesWithDirtAndTurnsToDirtWhenCovered() {
        // In a mixed merge the upper half decides: path over dirt gives a path double, dirt over
        // path a dirt double, and the merge drops water.
        assertEquals(slab(PATH_SLAB, DOUBLE), use(slab(DIRT_SLAB, BOTTOM), path, UP, 1));
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(DIRT_SLAB, TOP), path, DOWN, 0));
        assertEquals(slab(PATH_SLAB, DOUBLE), use(wet(slab(PATH_SLAB, TOP)), dirt, DOWN, 0));
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(PATH_SLAB, BOTTOM), dirt, UP, 1));
        assertEquals(slab(PATH_SLAB, DOUBLE), use(slab(PATH_SLAB, BOTTOM), path, UP, 1));

        // placed under a solid block
        host.set(p.above(), Blocks.STONE.defaultBlockState());
        // With stone above, the path double would be covered, so a dirt double forms instead, from
        // a top click or a high side click alike.
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(DIRT_SLAB, BOTTOM), path, UP, 1));
        assertEquals(slab(DIRT_SLAB, DOUBLE), use(slab(PATH_SLAB, BOTTOM), path, NORTH, 0.75));
        host.set(p, Blocks.AIR.defaultBlockState());
        // Clicking the stone's underside puts a top slab in the cleared cell; being covered, it is
        // dirt.
        host.use(path, p.above(), DOWN, 0);
        assertEquals(slab(DIRT_SLAB, TOP), host.at(p));

        // a block set above, by scheduled tick
        assertEquals(wet(slab(DIRT_SLAB, TOP)), covered(wet(slab(PATH_SLAB, TOP)), Blocks.STONE));
        // Stone turns path top and double slabs to dirt, keeping water; a fence gate does not, nor
        // does stone over a bottom slab, whose top is half a block below.
        assertEquals(slab(DIRT_SLAB, DOUBLE), covered(slab(PATH_SLAB, DOUBLE), Blocks.STONE));
        assertEquals(slab(PATH_SLAB, DOUBLE), covered(slab(PATH_SLAB, DOUBLE), Blocks.OAK_FENCE_GATE));
        assertEquals(slab(PATH_SLAB, BOTTOM), covered(slab(PATH_SLAB, BOTTOM), Blocks.STONE));
    }

    private BlockState covered(BlockState state, Block above) {
        // Clears the cell above first so the slab is set uncovered and only the later change above
        // can convert it.
        host.set(p.above(), Blocks.AIR.defaultBlockState());
        host.set(p, state);
        host.set(p.above(), above.defaultBlockState());
        // The conversion waits for a scheduled tick, so the state is read after two ticks.
        host.ticks(2);
        return host.at(p);
    }

    @Test
    void dirtSlabFillsTheDirtUnderAFarmlandSlab() {
        BlockState farmland = FARMLAND_SLAB.defaultBlockState(), filled = farmland.setValue(FarmlandSlabBlock.DIRT_BOTTOM, true);
        // Filling drops the water, since the full form holds none.
        assertEquals(filled, use(wet(farmland), dirt, DOWN, 0));
        // from a neighbour
        host.set(p.relative(EAST), Blocks.STONE.defaultBlockState());
        host.set(p, farmland);
        // Clicking the stone's west face lands in the farmland cell without clicking the farmland
        // itself, so its empty half is filled.
        host.use(dirt, p.relative(EAST), WEST, 0.75);
        assertEquals(filled, host.at(p));
        // the top face and a full one place beside
        assertEquals(farmland, use(farmland, dirt, UP, 1));
        assertEquals(slab(DIRT_SLAB, BOTTOM), host.at(p.above()));
        assertEquals(filled, use(filled, dirt, DOWN, 0));
        assertEquals(slab(DIRT_SLAB, TOP), host.at(p.below()));
    }

    @Test
    void waterBottleMakesMudSlabsOfTheSameShape() {
        // Dirt, coarse dirt and rooted dirt slabs become mud slabs of the same type and water; a
        // full dirt block still becomes mud, and a clay slab is left unchanged.
        assertEquals(slab(MUD_SLAB, BOTTOM), use(slab(DIRT_SLAB, BOTTOM), Items.POTION, UP, 1));
        assertEquals(wet(slab(MUD_SLAB, TOP)), use(wet(slab(COARSE_DIRT_SLAB, TOP)), Items.POTION, UP, 1));
        assertEquals(slab(MUD_SLAB, DOUBLE), use(slab(ROOTED_DIRT_SLAB, DOUBLE), Items.POTION, UP, 1));
        assertEquals(Blocks.MUD.defaultBlockState(), use(Blocks.DIRT.defaultBlockState(), Items.POTION, UP, 1));
        assertEquals(slab(CLAY_SLAB, BOTTOM), use(slab(CLAY_SLAB, BOTTOM), Items.POTION, UP, 1));
    }
}
