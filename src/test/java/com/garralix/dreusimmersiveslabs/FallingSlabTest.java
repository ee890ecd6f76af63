/*
 * JUnit tests for falling slabs in a Host world laid out in the x-y plane at z 0, with columns a
 * few x apart so cases do not touch. They check the tick delay before a fall, how a slab lands,
 * merges with its own kind, drops as an item or lands in water, the colour and height of the dust
 * it sheds, and how concrete powder slabs harden into concrete slabs in or beside water.
 */
package com.garralix.dreusimmersiveslabs;

import static net.minecraft.world.level.block.state.properties.SlabType.BOTTOM;
import static net.minecraft.world.level.block.state.properties.SlabType.DOUBLE;
import static net.minecraft.world.level.block.state.properties.SlabType.TOP;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.garralix.dreusimmersiveslabs.blocks.FallingSlabBlockEntity;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;

import org.junit.jupiter.api.Test;

class FallingSlabTest {
    private static final BlockState STONE = Blocks.STONE.defaultBlockState(), WATER = Blocks.WATER.defaultBlockState();
    /**
     * POWDER is the white powder slab and CONCRETE the white concrete slab it hardens into.
     */
    private static final Block POWDER = DISBlocks.WHITE_CONCRETE_POWDER_SLAB, CONCRETE = Blocks.CONCRETE_SLAB.white();
    private final Host host = new Host();

    private static BlockPos p(int x, int y) {
        // Column x, height y, always at z 0.
        return new BlockPos(x, y, 0);
    }

    private static BlockState s(Block block, SlabType type, boolean wet) {
        return Host.slab(block, type).setValue(SlabBlock.WATERLOGGED, wet);
    }

    /** Drops state from y 6 of column x onto what is at y 1 over stone, up to the tick it lands. */
    private void drop(int x, BlockState onto, BlockState state) {
        host.set(p(x, 0), STONE);
        host.set(p(x, 1), onto);
        host.set(p(x, 6), state);
        // The first two ticks always run, letting the placement delay of 2 pass so the entity
        // exists; after that the loop stops once no entity is left, or at 40 ticks.
        for (int i = 0; i < 40 && (i < 2 || !host.level.entities.isEmpty()); i++) host.ticks(1);
    }

    @Test
    void unsupportedSlabFallsAfterItsTickAndLandsAsBottomSlabMergingWithItsKind() {
        host.set(p(0, 0), STONE);
        host.set(p(0, 6), s(DISBlocks.SAND_SLAB, TOP, true));
        host.ticks(1);
        // After one tick the delay of 2 has not run out, so nothing has fallen.
        assertTrue(host.level.entities.isEmpty());
        host.ticks(1);
        // At the second tick the entity carries the state dry, while its cell keeps the slab's
        // water as a water block.
        assertFalse(((FallingSlabBlockEntity) host.level.entities.get(0)).getBlockState().getValue(SlabBlock.WATERLOGGED));
        assertEquals(WATER, host.at(p(0, 6)));
        // At 0.04 more speed each tick, a five-block fall needs 0.04·n(n+1)/2 ≥ 5, about 16 ticks,
        // well within 40.
        host.ticks(40);
        assertTrue(host.level.entities.isEmpty());
        assertEquals(s(DISBlocks.SAND_SLAB, BOTTOM, false), host.at(p(0, 1)));
        // A second slab, set where the water was, lands on the first bottom sand slab and makes a
        // double.
        host.set(p(0, 6), DISBlocks.SAND_SLAB.defaultBlockState());
        host.ticks(40);
        assertEquals(s(DISBlocks.SAND_SLAB, DOUBLE, false), host.at(p(0, 1)));

        // Other kinds stay apart, and it drops as its item; a double lands as a double; into water
        // as a waterlogged bottom; a waterlogged slab below holds it up.
        drop(2, s(DISBlocks.SAND_SLAB, BOTTOM, false), DISBlocks.RED_SAND_SLAB.defaultBlockState());
        assertEquals(s(DISBlocks.SAND_SLAB, BOTTOM, false), host.at(p(2, 1)));
        assertTrue(host.at(p(2, 2)).isAir());
        // Removing the item entity empties the list, so later drop calls can stop as soon as their
        // slab lands.
        ItemStack item = ((ItemEntity) host.level.entities.remove(0)).getItem();
        assertEquals(List.of(DISBlocks.RED_SAND_SLAB.asItem(), 1), List.of(item.getItem(), item.getCount()));
        drop(4, Blocks.AIR.defaultBlockState(), s(DISBlocks.RED_SAND_SLAB, DOUBLE, false));
        assertEquals(s(DISBlocks.RED_SAND_SLAB, DOUBLE, false), host.at(p(4, 1)));
        drop(6, WATER, s(DISBlocks.GRAVEL_SLAB, TOP, false));
        assertEquals(s(DISBlocks.GRAVEL_SLAB, BOTTOM, true), host.at(p(6, 1)));
        // A waterlogged slab below is not free space, so the sand slab above stays put.
        host.set(p(8, 1), s(DISBlocks.DIRT_SLAB, TOP, true));
        host.set(p(8, 2), s(DISBlocks.SAND_SLAB, TOP, false));
        host.ticks(4);
        assertEquals(s(DISBlocks.SAND_SLAB, TOP, false), host.at(p(8, 2)));
    }

    @Test
    void unsupportedSlabDropsDustInItsColour() {
        Block[] slabs = {DISBlocks.GRAVEL_SLAB, DISBlocks.SAND_SLAB, DISBlocks.RED_SAND_SLAB};
        // Expected dust colours, in the same order as slabs.
        int[] colours = {0xFF807C7B, 0xFFDBD3A0, 0xFFA95821};
        for (int i = 0; i < 3; i++) {
            ColorParticleOption dust = ColorParticleOption.create(ParticleTypes.FALLING_DUST, colours[i]);
            host.set(p(i, 5), slabs[i].defaultBlockState());
            host.level.particles.clear();
            // At 1 in 16, 200 display ticks with no dust would have odds (15/16)^200, about
            // 2.5e-6.
            for (int n = 0; n < 200; n++) host.level.animateTick(p(i, 5));
            assertFalse(host.level.particles.isEmpty());
            host.level.particles.forEach(pt -> assertEquals(dust, pt.type()));
            // Dust starts 0.05 below the slab's cell at y 5, hence 4.95.
            host.level.particles.forEach(pt -> assertEquals(4.95, pt.y(), 1e-9));
        }
        // Stone below supports the slab, so no dust falls.
        host.set(p(0, 4), STONE);
        host.level.particles.clear();
        for (int n = 0; n < 200; n++) host.level.animateTick(p(0, 5));
        assertTrue(host.level.particles.isEmpty());
    }

    @Test
    void powderSlabHardensInOrBesideWaterOnLandingInWaterWhenWaterComesAndWhenWaterlogged() {
        // Stone floor under every third column, x 0 to 15.
        for (int x = 0; x < 16; x += 3) host.set(p(x, 0), STONE);
        host.set(p(0, 1), WATER);
        // Placed into water it hardens at once and keeps the water; with water only beside it, at
        // x 4, it hardens dry.
        host.useOnTop(POWDER.asItem(), p(0, 0));
        assertEquals(s(CONCRETE, BOTTOM, true), host.at(p(0, 1)));
        host.set(p(4, 1), WATER);
        host.useOnTop(POWDER.asItem(), p(3, 0));
        assertEquals(s(CONCRETE, BOTTOM, false), host.at(p(3, 1)));

        // Falling into water, it lands as waterlogged concrete.
        drop(9, WATER, POWDER.defaultBlockState());
        assertEquals(s(CONCRETE, BOTTOM, true), host.at(p(9, 1)));
        // With no water it stays powder through ticks; water set beside at x 13 hardens it at
        // once.
        host.set(p(12, 1), POWDER.defaultBlockState());
        host.ticks(3);
        assertEquals(s(POWDER, BOTTOM, false), host.at(p(12, 1)));
        host.set(p(13, 1), WATER);
        assertEquals(s(CONCRETE, BOTTOM, false), host.at(p(12, 1)));
        host.set(p(15, 1), s(POWDER, TOP, false));
        // Water from a bucket waterlogs a top powder slab, which two ticks later is concrete,
        // still waterlogged.
        host.useOnTop(Items.WATER_BUCKET, p(15, 1));
        host.ticks(2);
        assertEquals(s(CONCRETE, TOP, true), host.at(p(15, 1)));

        // Water below counts only where the slab stands in water.
        host.set(p(6, 0), WATER);
        host.set(p(7, 1), STONE);
        // A low click on the stone's west face places the slab at x 6, y 1, over water at y 0,
        // which leaves it powder.
        host.use(POWDER.asItem(), p(7, 1), Direction.WEST, 0.25);
        assertEquals(s(POWDER, BOTTOM, false), host.at(p(6, 1)));
    }

    @Test
    void powderLandingOnWaterloggedBottomConcreteOfItsColourMergesWithIt() {
        // Onto waterlogged bottom concrete of the same colour it merges into a dry double.
        drop(0, s(CONCRETE, BOTTOM, true), POWDER.defaultBlockState());
        assertEquals(s(CONCRETE, DOUBLE, false), host.at(p(0, 1)));
        // Dry concrete, or concrete of another colour, does not merge, so both powder slabs drop
        // as items, two in all.
        drop(2, s(CONCRETE, BOTTOM, false), POWDER.defaultBlockState());
        assertEquals(s(CONCRETE, BOTTOM, false), host.at(p(2, 1)));
        drop(4, s(CONCRETE, BOTTOM, true), DISBlocks.ORANGE_CONCRETE_POWDER_SLAB.defaultBlockState());
        assertEquals(s(CONCRETE, BOTTOM, true), host.at(p(4, 1)));
        assertEquals(2, host.level.entities.stream().filter(ItemEntity.class::isInstance).count());
        // placed by hand onto one, it rests there
        host.set(p(6, 1), s(CONCRETE, BOTTOM, true));
        // Placed by hand on top, it is supported, so after ticks it stays powder at y 2 and the
        // concrete below is unchanged.
        host.useOnTop(POWDER.asItem(), p(6, 1));
        host.ticks(4);
        assertEquals(s(CONCRETE, BOTTOM, true), host.at(p(6, 1)));
        assertEquals(s(POWDER, BOTTOM, false), host.at(p(6, 2)));
    }
}
