// Stand-in for Minecraft's Items: the vanilla items the jobs use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Registers only these nine items, while Minecraft's Items registers every vanilla item.
 */
public final class Items {
    public static final Item SNOW = block("snow", Blocks.SNOW);
    public static final Item SHORT_GRASS = block("short_grass", Blocks.SHORT_GRASS);
    public static final Item BROWN_MUSHROOM = block("brown_mushroom", Blocks.BROWN_MUSHROOM);
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item IRON_HOE = register("iron_hoe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_SHOVEL = register("iron_shovel", new Item(new Item.Properties().durability(250)));
    public static final Item BONE_MEAL = register("bone_meal", new BoneMealItem(new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties()));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(new Item.Properties()));

    private static Item block(String id, Block block) {
        return register(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(id)), item);
    }
}
