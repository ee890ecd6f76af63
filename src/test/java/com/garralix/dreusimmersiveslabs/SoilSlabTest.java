/*
 * Tests soil slab blocks in a fresh Host level: dripstone drying mud slabs into clay, bone-mealed
 * moss spreading onto soil slabs, and which halves can hold plants. It also covers how deep
 * entities rest on mud, rooted dirt hanging roots, and hoe conversion. Most checks set a block
 * with Host.set, act by a click or a random tick, and compare the state read back. The drying
 * helper repeats this many times and counts outcomes, because drying is random.
 */
package com.garralix.dreusimmersiveslabs;

import static com.garralix.dreusimmersiveslabs.Host.slab;
import static com.garralix.dreusimmersiveslabs.registry.DISBlocks.*;
import static net.minecraft.world.level.block.state.properties.SlabType.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SpeleothemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class SoilSlabTest {
    private final Host host = new Host();
    /**
     * The upper dripstone lives at p, and tests place soil above it.
     */
    private final BlockPos p = new BlockPos(0, 1, 0);
    private final BlockState air = Blocks.AIR.defaultBlockState(), stone = Blocks.STONE.defaultBlockState();

    private static BlockState wet(BlockState state) {
        return state.setValue(SlabBlock.WATERLOGGED, true);
    }

    /** Random ticks the dripstone at p n times over a fresh mud slab at mud; counts the clay slabs of its shape. */
    private int dried(BlockState mud, BlockPos at, int n) {
        int clay = 0;
        for (int i = 0; i < n; i++) {
            // The mud is reset every round, so each random tick of the dripstone at p sees a fresh
            // slab. A drying counts only when the result is a clay slab of the same shape, as
            // copied by SlabInteractions.copyShape.
            host.set(at, mud);
            host.level.randomTick(p);
            if (host.at(at).equals(SlabInteractions.copyShape(mud, CLAY_SLAB))) clay++;
        }
        return clay;
    }

    @Test
    void dripstoneDriesMudSlabsIntoClaySlabs() {
        // Two downward dripstones are stacked, with the tip at p.below() and the mud directly on
        // the upper one at p.above().
        BlockState drip = Blocks.POINTED_DRIPSTONE.defaultBlockState().setValue(SpeleothemBlock.TIP_DIRECTION, Direction.DOWN);
        host.set(p, drip);
        host.set(p.below(), drip);
        int bottom = dried(slab(MUD_SLAB, BOTTOM), p.above(), 2000);
        // The count is random, so the test accepts a range: out of 2000 ticks, between 621 and 789
        // bottom slabs must dry.
        assertTrue(bottom > 620 && bottom < 790, "bottom " + bottom);
        // Each drying records exactly one level event; the first has id 1504 at the tip,
        // p.below().
        assertEquals(new Level.LevelEvent(1504, p.below(), 0), host.level.levelEvents.get(0));
        assertEquals(bottom, host.level.levelEvents.size());
        // With stone between the dripstone and the mud at p.above(2), a double slab still dries,
        // but only 291 to 414 times in 2000. A top slab, a waterlogged bottom slab, and any slab
        // once the level's WATER_EVAPORATES attribute is on never dry.
        host.set(p.above(), stone);
        int full = dried(slab(MUD_SLAB, DOUBLE), p.above(2), 2000);
        assertTrue(full > 290 && full < 415, "double " + full);
        assertEquals(0, dried(slab(MUD_SLAB, TOP), p.above(2), 300));
        assertEquals(0, dried(wet(slab(MUD_SLAB, BOTTOM)), p.above(2), 300));
        host.level.environmentAttributes().set(EnvironmentAttributes.WATER_EVAPORATES, true);
        assertEquals(0, dried(slab(MUD_SLAB, BOTTOM), p.above(2), 300));
    }

    @Test
    void mossPatchTurnsMossReplaceableSlabsIntoMossSlabs() {
        host.set(p, Blocks.MOSS_BLOCK.defaultBlockState());
        // Bone meal on the moss block turns the dirt, rooted dirt and mud slabs among these
        // neighbours into moss slabs of the same shape and plain dirt into a moss block. The
        // waterlogged coarse dirt slab and the clay slab stay as they were.
        List<BlockPos> at = List.of(p.offset(1, 0, 0), p.offset(-1, 0, 0), p.offset(0, 0, 1), p.offset(0, 0, -1), p.offset(2, 0, 0), p.offset(-1, 0, -1));
        List<BlockState> before = List.of(slab(DIRT_SLAB, BOTTOM), wet(slab(COARSE_DIRT_SLAB, BOTTOM)), slab(ROOTED_DIRT_SLAB, TOP), slab(MUD_SLAB, DOUBLE),
                slab(CLAY_SLAB, BOTTOM), Blocks.DIRT.defaultBlockState());
        List<BlockState> after = List.of(slab(MOSS_SLAB, BOTTOM), before.get(1), slab(MOSS_SLAB, TOP), slab(MOSS_SLAB, DOUBLE),
                before.get(4), Blocks.MOSS_BLOCK.defaultBlockState());
        for (int i = 0; i < at.size(); i++) host.set(at.get(i), before.get(i));
        host.useOnTop(Items.BONE_MEAL, p);
        for (int i = 0; i < at.size(); i++) assertEquals(after.get(i), host.at(at.get(i)));

        // from a top moss slab, which stays one
        BlockPos q = new BlockPos(20, 1, 0), r = q.offset(1, 0, 0);
        host.set(q, slab(MOSS_SLAB, TOP));
        host.set(r, slab(DIRT_SLAB, BOTTOM));
        host.useOnTop(Items.BONE_MEAL, q);
        assertEquals(slab(MOSS_SLAB, BOTTOM), host.at(r));
        assertEquals(slab(MOSS_SLAB, TOP), host.at(q));
        // not from a bottom one
        host.set(q, slab(MOSS_SLAB, BOTTOM));
        host.set(r, slab(DIRT_SLAB, BOTTOM));
        host.useOnTop(Items.BONE_MEAL, q);
        assertEquals(slab(DIRT_SLAB, BOTTOM), host.at(r));
    }

    @Test
    void plantsNeedTopOrDoubleSoilSlabs() {
        // For each soil, short grass placement fails on a bottom half but works on a top half, and
        // turning the soil into a bottom half under a placed plant removes the plant.
        for (Block soil : List.of(MUD_SLAB, MOSS_SLAB, ROOTED_DIRT_SLAB)) {
            host.set(p.above(), air);
            host.set(p, slab(soil, BOTTOM));
            assertEquals(InteractionResult.FAIL, host.useOnTop(Items.SHORT_GRASS, p));
            host.set(p, slab(soil, TOP));
            assertEquals(InteractionResult.SUCCESS, host.useOnTop(Items.SHORT_GRASS, p));
            // a standing plant dies when its soil becomes a bottom slab
            host.set(p, slab(soil, BOTTOM));
            assertEquals(air, host.at(p.above()));
        }
        // Mushrooms need a top half, or a double one for clay, and a top dirt slab refuses them.
        for (Block soil : List.of(MUD_SLAB, CLAY_SLAB, MOSS_SLAB, ROOTED_DIRT_SLAB)) {
            host.set(p.above(), air);
            host.set(p, slab(soil, BOTTOM));
            assertEquals(InteractionResult.FAIL, host.useOnTop(Items.BROWN_MUSHROOM, p));
            host.set(p, slab(soil, soil == CLAY_SLAB ? DOUBLE : TOP));
            assertEquals(InteractionResult.SUCCESS, host.useOnTop(Items.BROWN_MUSHROOM, p));
        }
        host.set(p.above(), air);
        host.set(p, slab(DIRT_SLAB, TOP));
        assertEquals(InteractionResult.FAIL, host.useOnTop(Items.BROWN_MUSHROOM, p));
    }

    /** Drops a sheep from 3 blocks above state at x; gives the height it rests at above the block. */
    private double rest(int x, BlockState state) {
        // The block sits at z 5, away from the other cases, and the sheep is given 60 ticks to
        // fall and settle.
        host.set(new BlockPos(x, 0, 5), state);
        Entity sheep = EntityType.SHEEP.create(host.level);
        sheep.setPos(x + 0.5, 3, 5.5);
        host.level.addFreshEntity(sheep);
        host.ticks(60);
        return sheep.getY();
    }

    @Test
    void mudSlabSinksAndRootedDirtSlabHangsRootsAndTakesAHoe() {
        // A bottom mud slab lets an entity sink 2/16 below its top, so it rests at 0.375 instead
        // of 0.5 as on clay; top and double mud slabs give 0.875.
        assertEquals(0.5 - 2 / 16.0, rest(0, slab(MUD_SLAB, BOTTOM)));
        assertEquals(0.5, rest(2, slab(CLAY_SLAB, BOTTOM)));
        assertEquals(1 - 2 / 16.0, rest(4, slab(MUD_SLAB, TOP)));
        assertEquals(1 - 2 / 16.0, rest(6, slab(MUD_SLAB, DOUBLE)));

        // Bone meal hangs roots below a bottom or double rooted dirt slab but not below a top one,
        // and not when the cell below holds stone.
        for (SlabType type : List.of(BOTTOM, DOUBLE, TOP)) {
            host.set(p.below(), air);
            host.set(p, slab(ROOTED_DIRT_SLAB, type));
            host.useOnTop(Items.BONE_MEAL, p);
            assertEquals(type == TOP ? air : Blocks.HANGING_ROOTS.defaultBlockState(), host.at(p.below()));
        }
        host.set(p.below(), stone);
        host.set(p, slab(ROOTED_DIRT_SLAB, BOTTOM));
        host.useOnTop(Items.BONE_MEAL, p);
        assertEquals(stone, host.at(p.below()));

        // A hoe turns a waterlogged top rooted dirt slab into a waterlogged top dirt slab, at the
        // cost of one durability point.
        host.set(p, wet(slab(ROOTED_DIRT_SLAB, TOP)));
        host.useOnTop(Items.IRON_HOE, p);
        assertEquals(wet(slab(DIRT_SLAB, TOP)), host.at(p));
        assertEquals(1, host.held.getDamageValue());
    }
}
