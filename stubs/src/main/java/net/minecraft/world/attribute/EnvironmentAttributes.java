// Stand-in for Minecraft's EnvironmentAttributes: the attributes, and a level's values of them.
package net.minecraft.world.attribute;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class EnvironmentAttributes {
    public static final EnvironmentAttribute<Boolean> WATER_EVAPORATES = new EnvironmentAttribute<>("water_evaporates", false);
    private final Map<EnvironmentAttribute<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getValue(EnvironmentAttribute<T> attribute, BlockPos pos) {
        // The position is ignored here, unlike Minecraft, where a value can vary by biome.
        return (T) values.getOrDefault(attribute, attribute.defaultValue());
    }

    public <T> void set(EnvironmentAttribute<T> attribute, T value) {
        values.put(attribute, value);
    }
}
