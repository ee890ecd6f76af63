// Stand-in for Minecraft's EnvironmentAttribute: a value the environment gives a place.
package net.minecraft.world.attribute;

public record EnvironmentAttribute<T>(String name, T defaultValue) {
}
