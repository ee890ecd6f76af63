/*
 * Registers the mod's slab blocks, and one block item for each, under the dreus_immersive_slabs
 * namespace, then sets leaf-slab flammability and adds creative tab entries. Each public block
 * field is filled by a static initializer that calls registerBlock, so all registration happens in
 * declaration order when the class is first initialized. registerLeaves wraps registerBlock and
 * records each leaf slab in LEAF_SLABS. registerModBlocks later reads that list to set fire
 * behaviour and to list those slabs first in the natural blocks tab. Calling registerModBlocks
 * initializes the class first, so every block and item is already registered when its body runs.
 */
package com.garralix.dreusimmersiveslabs.registry;

import com.garralix.dreusimmersiveslabs.DreusImmersiveSlabs;
import com.garralix.dreusimmersiveslabs.blocks.CoarseDirtSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.ColoredFallingSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.ConcretePowderSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.DirtSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.FarmlandSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.GlassSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.GrassSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.LeafSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.MossSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.MudSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.PathSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.PodzolSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.RootedDirtSlabBlock;
import com.garralix.dreusimmersiveslabs.blocks.SnowyBottomGrassSlabBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.ColorRGBA;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.SlabType;

public class DISBlocks {

    /**
     * Must stay declared above the leaf slab fields. Static initializers run top to bottom and
     * registerLeaves adds to this list, so if it were declared lower it would still be null at
     * that point and the add would throw a NullPointerException. It holds the slabs in declaration
     * order, oak first and flowering azalea last, which is also their order in the creative tab.
     */
    public static final List<LeafSlabBlock> LEAF_SLABS = new ArrayList<>();

    /**
     * Each leaf slab copies every property of its vanilla leaves block and keeps a reference to
     * it. registerBlock later uses that reference to tell the flowering azalea slab apart when it
     * picks a compost chance.
     */
    public static final Block OAK_LEAVES_SLAB = registerLeaves("oak_leaves_slab", Blocks.OAK_LEAVES);
    public static final Block SPRUCE_LEAVES_SLAB = registerLeaves("spruce_leaves_slab", Blocks.SPRUCE_LEAVES);
    public static final Block BIRCH_LEAVES_SLAB = registerLeaves("birch_leaves_slab", Blocks.BIRCH_LEAVES);
    public static final Block JUNGLE_LEAVES_SLAB = registerLeaves("jungle_leaves_slab", Blocks.JUNGLE_LEAVES);
    public static final Block ACACIA_LEAVES_SLAB = registerLeaves("acacia_leaves_slab", Blocks.ACACIA_LEAVES);
    public static final Block DARK_OAK_LEAVES_SLAB = registerLeaves("dark_oak_leaves_slab", Blocks.DARK_OAK_LEAVES);
    public static final Block MANGROVE_LEAVES_SLAB = registerLeaves("mangrove_leaves_slab", Blocks.MANGROVE_LEAVES);
    public static final Block CHERRY_LEAVES_SLAB = registerLeaves("cherry_leaves_slab", Blocks.CHERRY_LEAVES);
    public static final Block PALE_OAK_LEAVES_SLAB = registerLeaves("pale_oak_leaves_slab", Blocks.PALE_OAK_LEAVES);
    public static final Block AZALEA_LEAVES_SLAB = registerLeaves("azalea_leaves_slab", Blocks.AZALEA_LEAVES);
    public static final Block FLOWERING_AZALEA_LEAVES_SLAB = registerLeaves("flowering_azalea_leaves_slab", Blocks.FLOWERING_AZALEA_LEAVES);

    private static Block registerLeaves(String name, Block leaves) {
        // The cast holds because this factory always builds a LeafSlabBlock. The spawn rule
        // rejects a BOTTOM slab outright and otherwise defers to the vanilla ocelot-or-parrot
        // check for the same state and position.
        LeafSlabBlock slab = (LeafSlabBlock) registerBlock(
                name,
                properties -> new LeafSlabBlock(leaves, properties),
                // Ocelots and parrots may only spawn on top or double leaf slabs
                BlockBehaviour.Properties.ofFullCopy(leaves).isValidSpawn((state, level, pos, type) -> state.getValue(LeafSlabBlock.TYPE) != SlabType.BOTTOM && Blocks.ocelotOrParrot(state, level, pos, type))
        );
        // The slab is added only after registerBlock has returned, so an exception during
        // registration leaves it out of the list.
        LEAF_SLABS.add(slab);
        return slab;
    }

    /**
     * Each of these slabs copies all properties of its source block via ofFullCopy. Clay and
     * packed mud use the plain SlabBlock and get no behaviour beyond a standard slab.
     */
    public static final Block DIRT_SLAB = registerBlock("dirt_slab", DirtSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.DIRT));
    public static final Block GRASS_SLAB = registerBlock("grass_slab", GrassSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK));
    public static final Block SNOWY_BOTTOM_GRASS_SLAB = registerBlock("snowy_bottom_grass_slab", SnowyBottomGrassSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK));
    public static final Block PODZOL_SLAB = registerBlock("podzol_slab", PodzolSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.PODZOL));
    public static final Block COARSE_DIRT_SLAB = registerBlock("coarse_dirt_slab", CoarseDirtSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.COARSE_DIRT));
    public static final Block PATH_SLAB = registerBlock("path_slab", PathSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.DIRT_PATH));
    public static final Block FARMLAND_SLAB = registerBlock("farmland_slab", FarmlandSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.FARMLAND));
    public static final Block MUD_SLAB = registerBlock("mud_slab", MudSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.MUD));
    public static final Block CLAY_SLAB = registerBlock("clay_slab", SlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.CLAY));
    public static final Block MOSS_SLAB = registerBlock("moss_slab", MossSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.MOSS_BLOCK));
    public static final Block ROOTED_DIRT_SLAB = registerBlock("rooted_dirt_slab", RootedDirtSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.ROOTED_DIRT));
    public static final Block PACKED_MUD_SLAB = registerBlock("packed_mud_slab", SlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.PACKED_MUD));
    public static final Block GLASS_SLAB = registerBlock("glass_slab", GlassSlabBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS));

    /**
     * The dust colour is read once, during class initialization, from the vanilla block's default
     * state with a null level and BlockPos.ZERO. It is therefore fixed for the slab's lifetime and
     * does not vary by world or position. The cast requires the vanilla block to be a
     * FallingBlock.
     */
    public static final Block GRAVEL_SLAB = registerBlock(
            "gravel_slab",
            properties -> new ColoredFallingSlabBlock(new ColorRGBA(((FallingBlock) Blocks.GRAVEL).getDustColor(Blocks.GRAVEL.defaultBlockState(), null, BlockPos.ZERO)), properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.GRAVEL)
    );
    public static final Block SAND_SLAB = registerBlock(
            "sand_slab",
            properties -> new ColoredFallingSlabBlock(new ColorRGBA(((FallingBlock) Blocks.SAND).getDustColor(Blocks.SAND.defaultBlockState(), null, BlockPos.ZERO)), properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.SAND)
    );
    public static final Block RED_SAND_SLAB = registerBlock(
            "red_sand_slab",
            properties -> new ColoredFallingSlabBlock(new ColorRGBA(((FallingBlock) Blocks.RED_SAND).getDustColor(Blocks.RED_SAND.defaultBlockState(), null, BlockPos.ZERO)), properties),
            BlockBehaviour.Properties.ofFullCopy(Blocks.RED_SAND)
    );

    /**
     * Each powder slab copies the properties of its colour's vanilla concrete powder and is given
     * the same colour's entry from Blocks.CONCRETE_SLAB. Nothing here checks that the two colour
     * accessors on a line agree, so both must be changed together.
     */
    public static final Block WHITE_CONCRETE_POWDER_SLAB = registerBlock("white_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.white(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.white()));
    public static final Block ORANGE_CONCRETE_POWDER_SLAB = registerBlock("orange_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.orange(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.orange()));
    public static final Block MAGENTA_CONCRETE_POWDER_SLAB = registerBlock("magenta_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.magenta(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.magenta()));
    public static final Block LIGHT_BLUE_CONCRETE_POWDER_SLAB = registerBlock("light_blue_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.lightBlue(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.lightBlue()));
    public static final Block YELLOW_CONCRETE_POWDER_SLAB = registerBlock("yellow_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.yellow(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.yellow()));
    public static final Block LIME_CONCRETE_POWDER_SLAB = registerBlock("lime_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.lime(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.lime()));
    public static final Block PINK_CONCRETE_POWDER_SLAB = registerBlock("pink_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.pink(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.pink()));
    public static final Block GRAY_CONCRETE_POWDER_SLAB = registerBlock("gray_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.gray(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.gray()));
    public static final Block LIGHT_GRAY_CONCRETE_POWDER_SLAB = registerBlock("light_gray_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.lightGray(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.lightGray()));
    public static final Block CYAN_CONCRETE_POWDER_SLAB = registerBlock("cyan_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.cyan(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.cyan()));
    public static final Block PURPLE_CONCRETE_POWDER_SLAB = registerBlock("purple_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.purple(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.purple()));
    public static final Block BLUE_CONCRETE_POWDER_SLAB = registerBlock("blue_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.blue(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.blue()));
    public static final Block BROWN_CONCRETE_POWDER_SLAB = registerBlock("brown_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.brown(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.brown()));
    public static final Block GREEN_CONCRETE_POWDER_SLAB = registerBlock("green_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.green(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.green()));
    public static final Block RED_CONCRETE_POWDER_SLAB = registerBlock("red_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.red(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.red()));
    public static final Block BLACK_CONCRETE_POWDER_SLAB = registerBlock("black_concrete_powder_slab", properties -> new ConcretePowderSlabBlock(Blocks.CONCRETE_SLAB.black(), properties), BlockBehaviour.Properties.ofFullCopy(Blocks.CONCRETE_POWDER.black()));

    /**
     * Builds one block and its block item under the same path. For example, the name "dirt_slab"
     * gives both the block id and the item id dreus_immersive_slabs:dirt_slab, so a name can be
     * used only once across calls.
     */
    private static Block registerBlock(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("dreus_immersive_slabs", name));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("dreus_immersive_slabs", name));

        // The block key is set on the settings before the factory runs, so the block is
        // constructed already carrying its id. useBlockDescriptionPrefix makes the item reuse the
        // block's translation key.
        Block block = blockFactory.apply(settings.setId(blockKey));
        Item.Properties itemSettings = new Item.Properties().setId(itemKey).useBlockDescriptionPrefix();
        // Only leaf slab items get a compostable component. It points at an int provider key built
        // by DreusImmersiveSlabs.id: the flowering azalea slab uses
        // compostable/flowering_leaf_slab and every other leaf slab uses compostable/leaf_slab.
        if (block instanceof LeafSlabBlock slab) {
            String provider = slab.leaves == Blocks.FLOWERING_AZALEA_LEAVES ? "compostable/flowering_leaf_slab" : "compostable/leaf_slab";
            itemSettings.component(DataComponents.COMPOSTABLE, new Compostable(ResourceKey.create(Registries.CONTEXT_INT_PROVIDER, DreusImmersiveSlabs.id(provider))));
        }
        BlockItem blockItem = new BlockItem(block, itemSettings);
        // The block is registered before its item, and the block returned is the same instance the
        // static field keeps.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        return block;
    }

    /**
     * Gives every slab in LEAF_SLABS a burn chance of 30 and a spread chance of 60 in Fabric's
     * flammability registry, then adds creative tab listeners. Each call adds another pair of
     * listeners, so calling it twice would list every slab twice in each tab.
     */
    public static void registerModBlocks() {
        for (LeafSlabBlock slab : LEAF_SLABS) {
            FlammableBlockRegistry.getDefaultInstance().add(slab, 30, 60);
        }
        // Listeners run when a tab's contents are built, not at registration, and asItem returns
        // the item registered with each block. The leaf slabs come first, in list order, followed
        // by the soil, clay, moss, gravel and sand slabs in the order written.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS)
                .register(creativeTab -> {
                    LEAF_SLABS.forEach(slab -> creativeTab.accept(slab.asItem()));
                    creativeTab.accept(DIRT_SLAB.asItem());
                    creativeTab.accept(GRASS_SLAB.asItem());
                    creativeTab.accept(PODZOL_SLAB.asItem());
                    creativeTab.accept(COARSE_DIRT_SLAB.asItem());
                    creativeTab.accept(PATH_SLAB.asItem());
                    creativeTab.accept(FARMLAND_SLAB.asItem());
                    creativeTab.accept(MUD_SLAB.asItem());
                    creativeTab.accept(CLAY_SLAB.asItem());
                    creativeTab.accept(MOSS_SLAB.asItem());
                    creativeTab.accept(ROOTED_DIRT_SLAB.asItem());
                    creativeTab.accept(PACKED_MUD_SLAB.asItem());
                    creativeTab.accept(GRAVEL_SLAB.asItem());
                    creativeTab.accept(SAND_SLAB.asItem());
                    creativeTab.accept(RED_SAND_SLAB.asItem());
                });
        // The glass slab comes first, then the sixteen concrete powder slabs in order from white
        // to black.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COLORED_BLOCKS)
                .register(creativeTab -> {
                    creativeTab.accept(GLASS_SLAB.asItem());
                    creativeTab.accept(WHITE_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(ORANGE_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(MAGENTA_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(LIGHT_BLUE_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(YELLOW_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(LIME_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(PINK_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(GRAY_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(LIGHT_GRAY_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(CYAN_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(PURPLE_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(BLUE_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(BROWN_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(GREEN_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(RED_CONCRETE_POWDER_SLAB.asItem());
                    creativeTab.accept(BLACK_CONCRETE_POWDER_SLAB.asItem());
                });
    }
}
