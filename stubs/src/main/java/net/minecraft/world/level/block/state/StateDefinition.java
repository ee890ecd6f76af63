// Stand-in for Minecraft's StateDefinition: collects a block's state properties.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition {
    public static final class Builder<O, S> {
        public final List<Property<?>> properties = new ArrayList<>();

        /**
         * Duplicates pass here; Minecraft's builder rejects them.
         */
        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }
    }
}
