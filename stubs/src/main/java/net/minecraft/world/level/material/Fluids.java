// Stand-in for Minecraft's Fluids.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Fluids {
    /**
     * Only two fluids here; Minecraft also registers flowing water and lava.
     */
    public static final Fluid EMPTY = register("empty");
    public static final Fluid WATER = register("water");

    private static Fluid register(String id) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceKey.create(Registries.FLUID, Identifier.withDefaultNamespace(id)), new Fluid());
    }
}
