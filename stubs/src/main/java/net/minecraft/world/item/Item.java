// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class Item {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Map<DataComponentType<?>, Object> components;
    final int maxDamage;

    public Item(Properties properties) {
        this.components = properties.components;
        this.maxDamage = properties.maxDamage;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private int maxDamage;

        public Properties setId(ResourceKey<Item> id) {
            // The id is dropped, while Minecraft keeps it and fails to build an item without one.
            return this;
        }

        /** The stand-in has no translations, so there is no description id to take. */
        public Properties useBlockDescriptionPrefix() {
            return this;
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties durability(int maxDamage) {
            // Minecraft also limits the stack size to 1.
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
