// Stand-in for Minecraft's FluidState.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;

    FluidState(Fluid type) {
        this.type = type;
    }

    public Fluid getType() {
        return type;
    }

    public boolean is(Fluid fluid) {
        return type == fluid;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.contains(BuiltInRegistries.FLUID.getKey(type));
    }

    public boolean isEmpty() {
        return type == Fluids.EMPTY;
    }

    public boolean isFull() {
        return !isEmpty();
    }

    /** The block this fluid stands as on its own. */
    public BlockState createLegacyBlock() {
        // Any non-empty fluid gives water here; Minecraft asks the fluid's own type.
        return (isEmpty() ? Blocks.AIR : Blocks.WATER).defaultBlockState();
    }
}
