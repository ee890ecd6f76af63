/*
 * Checks leaf and glass slab behaviour in a fresh Host level. It covers which half a click places
 * and when a lone half is completed, where snow and hanging mangrove propagules may sit, and which
 * faces are drawn between neighbours. It also covers where leaf and drip particles appear and
 * which mobs may spawn on each slab type. Cases loop over the three SlabType values wherever the
 * rule depends on the half.
 */
package com.garralix.dreusimmersiveslabs;

import static net.minecraft.core.Direction.*;
import static net.minecraft.world.level.block.state.properties.SlabType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.garralix.dreusimmersiveslabs.blocks.LeafSlabBlock;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MangrovePropaguleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class LeafAndGlassSlabTest {
    private static final Block OAK = DISBlocks.OAK_LEAVES_SLAB, MANGROVE = DISBlocks.MANGROVE_LEAVES_SLAB, CHERRY = DISBlocks.CHERRY_LEAVES_SLAB;
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private final Host host = new Host();

    /**
     * Reads the vanilla slab TYPE of the leaf slab at pos.
     */
    private SlabType type(BlockPos pos) {
        return host.at(pos).getValue(LeafSlabBlock.TYPE);
    }

    @Test
    void leafSlabHalfByClickAndLoneSlabCompletedIntoPersistentDouble() {
        Item oak = OAK.asItem();
        // Clicks on top of stone, under it, high on its north side and low on its south side give
        // BOTTOM, TOP, TOP and BOTTOM halves, so on a side face the click height picks the half.
        BlockPos s = new BlockPos(0, 5, 0), q = new BlockPos(4, 5, 0);
        host.set(s, STONE);
        host.useOnTop(oak, s);
        host.use(oak, s, DOWN, 0);
        host.use(oak, s, NORTH, 0.75);
        host.use(oak, s, SOUTH, 0.25);
        assertEquals(List.of(BOTTOM, TOP, TOP, BOTTOM), List.of(type(s.above()), type(s.below()), type(s.relative(NORTH)), type(s.relative(SOUTH))));
        // Clicking the stone's underside again merges into the top half below it.
        host.use(oak, s, DOWN, 0);
        assertEquals(DOUBLE, type(s.below()));

        host.set(q, Host.slab(OAK, BOTTOM));
        // A spruce leaf slab clicked on top and an oak one clicked on the underside both leave the
        // oak bottom half at q as it was. Only oak clicked on its top completes it, and the
        // resulting double is PERSISTENT.
        host.useOnTop(DISBlocks.SPRUCE_LEAVES_SLAB.asItem(), q);
        host.use(oak, q, DOWN, 0);
        assertEquals(Host.slab(OAK, BOTTOM), host.at(q));
        host.useOnTop(oak, q);
        assertEquals(Host.slab(OAK, DOUBLE).setValue(LeavesBlock.PERSISTENT, true), host.at(q));
    }

    @Test
    void snowRestsOnTopAndDoubleLeafSlabsOnly() {
        for (SlabType t : SlabType.values()) {
            // Cases sit at x 0, 2 and 4 by ordinal; snow is placed above only top and double
            // slabs.
            BlockPos pos = new BlockPos(2 * t.ordinal(), 0, 0);
            host.set(pos, Host.slab(OAK, t));
            host.useOnTop(Items.SNOW, pos);
            assertEquals(t != BOTTOM, host.at(pos.above()).is(Blocks.SNOW), t.name());
        }
    }

    @Test
    void hangingPropaguleOnlyUnderBottomOrDoubleMangroveSlabAndBoneMealHangsOne() {
        BlockState hanging = MangrovePropaguleBlock.createNewHangingPropagule();
        int x = 0;
        // Six cases, mangrove and oak for each slab type, spaced by x += 2 from x 2 to x 12.
        for (SlabType t : SlabType.values()) for (Block b : List.of(MANGROVE, OAK)) {
            boolean hangs = b == MANGROVE && t != TOP;
            BlockPos pos = new BlockPos(x += 2, 0, 0), up = pos.above(5);
            // A propagule set first, with a slab then placed above it, survives only under a
            // bottom or double mangrove slab.
            host.set(pos, hanging);
            host.set(pos.above(), Host.slab(b, t));
            assertEquals(hangs, host.at(pos).equals(hanging), t.name());
            // Bone meal on a slab five blocks higher must hang a new propagule below it in exactly
            // the same cases.
            host.set(up, Host.slab(b, t));
            host.useOnTop(Items.BONE_MEAL, up);
            assertEquals(hangs, host.at(up.below()).equals(hanging), t.name());
        }
        // With stone in the cell below, bone meal hangs nothing.
        BlockPos pos = new BlockPos(0, 9, 0);
        host.set(pos, Host.slab(MANGROVE, BOTTOM));
        host.set(pos.below(), STONE);
        host.useOnTop(Items.BONE_MEAL, pos);
        assertEquals(STONE, host.at(pos.below()));
    }

    private static boolean draws(BlockState state, BlockState next, Direction face) {
        return Block.shouldRenderFace(state, next, face);
    }

    /** Faces between halves of slab, and with full, are hidden only where the two touch. */
    private static void hideWhereTouching(Block slab, BlockState full) {
        // A top half's top face is hidden under a bottom half because the two faces meet. A bottom
        // half's top face under a full block stays drawn across the half-block gap. Two bottom
        // halves side by side hide their shared side, but a bottom half beside a top half does
        // not.
        BlockState b = Host.slab(slab, BOTTOM), t = Host.slab(slab, TOP), d = Host.slab(slab, DOUBLE);
        assertTrue(draws(b, full, UP) && draws(t, t, UP) && draws(t, full, DOWN) && draws(b, b, DOWN) && draws(b, t, NORTH) && draws(d, b, EAST));
        assertFalse(draws(t, b, UP) || draws(d, full, UP) || draws(b, t, DOWN) || draws(b, b, NORTH) || draws(b, full, SOUTH) || draws(d, d, EAST));
    }

    @Test
    void leafSlabFacesHideOnlyWhereTheyTouchNeverWithCutoutLeaves() {
        // Leaves beside a bottom leaf slab keep their side face, since the slab covers only half
        // of it, but hide the face under the slab; with cutout leaves on, every such face is
        // drawn.
        BlockState leaves = Blocks.SPRUCE_LEAVES.defaultBlockState(), b = Host.slab(OAK, BOTTOM);
        hideWhereTouching(OAK, leaves);
        assertTrue(draws(leaves, b, NORTH));
        assertFalse(draws(leaves, b, UP));
        LeavesBlock.setCutoutLeaves(true);
        try {
            assertTrue(draws(b, b, NORTH) && draws(leaves, b, UP) && draws(Host.slab(OAK, TOP), leaves, UP));
        } finally {
            LeavesBlock.setCutoutLeaves(false);
        }
    }

    @Test
    void glassSlabFacesHideOnlyWhereTheyTouch() {
        hideWhereTouching(DISBlocks.GLASS_SLAB, Blocks.GLASS.defaultBlockState());
    }

    private static final BlockPos P = new BlockPos(0, 5, 0);

    /** The particles of 1000 display ticks of state at P, all at height y. */
    private Set<ParticleOptions> below(BlockState state, double y) {
        // Particles from earlier calls are cleared first, so only this state's particles are
        // counted.
        host.set(P, state);
        host.level.particles.clear();
        for (int i = 0; i < 1000; i++) host.level.animateTick(P);
        host.level.particles.forEach(pt -> assertEquals(y, pt.y(), 1e-9));
        return host.level.particles.stream().map(pt -> pt.type()).collect(Collectors.toSet());
    }

    @Test
    void dripsAndFallingLeavesBelowTheSlab() {
        // With rain and stone below, a top cherry slab drips and drops leaves from y 5.45, just
        // under its lower face at 5.5. A bottom slab on stone gives none, so its y is never
        // checked. With air below, the bottom slab's particles start at 4.95. Without rain, an oak
        // double gives only tinted leaves in the level's leaf tint at P.
        Set<ParticleOptions> both = Set.of(ParticleTypes.DRIPPING_WATER, ParticleTypes.CHERRY_LEAVES);
        host.level.raining = true;
        host.set(P.below(), STONE);
        assertEquals(both, below(Host.slab(CHERRY, TOP), 5.45));
        assertEquals(Set.of(), below(Host.slab(CHERRY, BOTTOM), 0));
        host.set(P.below(), Blocks.AIR.defaultBlockState());
        assertEquals(both, below(Host.slab(CHERRY, BOTTOM), 4.95));
        host.level.raining = false;
        assertEquals(Set.of(ColorParticleOption.create(ParticleTypes.TINTED_LEAVES, host.level.getClientLeafTintColor(P))), below(Host.slab(OAK, DOUBLE), 4.95));
    }

    @Test
    void ocelotsAndParrotsSpawnOnTopAndDoubleLeafSlabsOnly() {
        for (SlabType t : SlabType.values()) {
            BlockState s = Host.slab(OAK, t);
            // Ocelots and parrots may spawn on top and double oak leaf slabs only, and sheep may
            // spawn on none of them.
            assertEquals(t != BOTTOM, s.isValidSpawn(host.level, P, EntityType.OCELOT));
            assertEquals(t != BOTTOM, s.isValidSpawn(host.level, P, EntityType.PARROT));
            assertFalse(s.isValidSpawn(host.level, P, EntityType.SHEEP));
        }
    }
}
