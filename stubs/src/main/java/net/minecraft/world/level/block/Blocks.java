// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and its jobs meet.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

/**
 * Several blocks are plain Block here where Minecraft uses a dedicated class (farmland, mud, dirt
 * path, rooted dirt, hanging roots), so they lack that class's behaviour, and most properties such
 * as strength and sound are left unset.
 */
public final class Blocks {
    private static final String[] COLORS = {"white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
            "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black"};
    private static final int[] MAP_COLORS = {0xFFFFFF, 0xD87F33, 0xB24CD8, 0x6699D8, 0xE5E533, 0x7FCC19, 0xF27FA5, 0x4C4C4C,
            0x999999, 0x4C7F99, 0x7F3FB2, 0x334CB2, 0x664C33, 0x667F33, 0x993333, 0x191919};

    public static final Block AIR = register("air", new Block(Properties.of().noCollision().replaceable()));
    public static final Block WATER = register("water", new LiquidBlock(Properties.of().noCollision().replaceable()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().mapColor(new MapColor(0x976D4D))));
    public static final Block GRASS_BLOCK = register("grass_block", new GrassBlock(Properties.of().randomTicks()));
    public static final Block PODZOL = register("podzol", new SnowyBlock(Properties.of()));
    public static final Block COARSE_DIRT = register("coarse_dirt", new Block(Properties.of()));
    public static final Block DIRT_PATH = register("dirt_path", new Block(Properties.of()));
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().randomTicks()));
    public static final Block MUD = register("mud", new Block(Properties.of()));
    public static final Block CLAY = register("clay", new Block(Properties.of()));
    public static final Block MOSS_BLOCK = register("moss_block", new MossBlock(Properties.of()));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(Properties.of()));
    public static final Block PACKED_MUD = register("packed_mud", new Block(Properties.of()));
    public static final Block GLASS = register("glass", new Block(Properties.of().noOcclusion()));
    public static final Block GRAVEL = register("gravel", new ColoredFallingBlock(new ColorRGBA(0xFF807C7B), Properties.of()));
    public static final Block SAND = register("sand", new ColoredFallingBlock(new ColorRGBA(0xFFDBD3A0), Properties.of()));
    public static final Block RED_SAND = register("red_sand", new ColoredFallingBlock(new ColorRGBA(0xFFA95821), Properties.of()));
    public static final Block SNOW = register("snow", new SnowLayerBlock(Properties.of().replaceable()));
    public static final Block SHORT_GRASS = register("short_grass", new VegetationBlock(Properties.of().noCollision().replaceable()));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", new MushroomBlock(Properties.of().noCollision()));
    public static final Block MANGROVE_PROPAGULE = register("mangrove_propagule", new MangrovePropaguleBlock(Properties.of().noCollision()));
    public static final Block HANGING_ROOTS = register("hanging_roots", new Block(Properties.of().noCollision().replaceable()));
    public static final Block POINTED_DRIPSTONE = register("pointed_dripstone", new PointedDripstoneBlock(Properties.of().noOcclusion().randomTicks()));
    public static final Block COMPOSTER = register("composter", new ComposterBlock(Properties.of().noOcclusion()));
    public static final Block OAK_FENCE_GATE = register("oak_fence_gate", new FenceGateBlock(Properties.of().noOcclusion()));
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Block ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final Block CHERRY_LEAVES = leaves("cherry_leaves");
    public static final Block PALE_OAK_LEAVES = leaves("pale_oak_leaves");
    public static final Block AZALEA_LEAVES = leaves("azalea_leaves");
    public static final Block FLOWERING_AZALEA_LEAVES = leaves("flowering_azalea_leaves");
    public static final ColorSet CONCRETE_POWDER = new ColorSet("concrete_powder", false);
    public static final ColorSet CONCRETE_SLAB = new ColorSet("concrete_slab", true);

    private static Block leaves(String id) {
        // Leaves here get no spawn rule, strength or sound; Minecraft's leaves pass ocelotOrParrot
        // as their spawn check.
        return register(id, new LeavesBlock(AmbientLeavesBlockSoundPlayer.noAmbientSound(), Properties.of().noOcclusion().randomTicks()));
    }

    private static <B extends Block> B register(String id, B block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(id)), block);
    }

    /** Ocelots and parrots may spawn on leaves. */
    public static boolean ocelotOrParrot(BlockState state, BlockGetter level, BlockPos pos, EntityType<?> type) {
        return type == EntityType.OCELOT || type == EntityType.PARROT;
    }

    /** One block of each dye colour: concrete powders or concrete slabs. */
    public static final class ColorSet {
        private final Block[] blocks = new Block[16];

        /**
         * ColorSet exists only in this stub; Minecraft's Blocks has one field per colour, and its
         * concrete powders are falling blocks that harden into concrete in water, while here they
         * are plain blocks.
         */
        private ColorSet(String kind, boolean slab) {
            for (int i = 0; i < 16; i++) {
                Properties properties = Properties.of().mapColor(new MapColor(MAP_COLORS[i]));
                blocks[i] = register(COLORS[i] + "_" + kind, slab ? new SlabBlock(properties) : new Block(properties));
            }
        }

        public Block white() { return blocks[0]; }
        public Block orange() { return blocks[1]; }
        public Block magenta() { return blocks[2]; }
        public Block lightBlue() { return blocks[3]; }
        public Block yellow() { return blocks[4]; }
        public Block lime() { return blocks[5]; }
        public Block pink() { return blocks[6]; }
        public Block gray() { return blocks[7]; }
        public Block lightGray() { return blocks[8]; }
        public Block cyan() { return blocks[9]; }
        public Block purple() { return blocks[10]; }
        public Block blue() { return blocks[11]; }
        public Block brown() { return blocks[12]; }
        public Block green() { return blocks[13]; }
        public Block red() { return blocks[14]; }
        public Block black() { return blocks[15]; }
    }
}
