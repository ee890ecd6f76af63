// Stand-in for Minecraft's Bootstrap: loads the vanilla blocks, items and fluids.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
    public static void bootStrap() {
        Objects.requireNonNull(Fluids.WATER);
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.SNOW);
    }
}
