// Stand-in for Minecraft's Compostable component: names the int provider of composter layers.
package net.minecraft.world.item.component;

import net.minecraft.resources.ResourceKey;

public record Compostable(ResourceKey<Object> chance) {
}
