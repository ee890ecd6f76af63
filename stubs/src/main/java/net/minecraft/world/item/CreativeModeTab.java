// Stand-in for Minecraft's CreativeModeTab.
package net.minecraft.world.item;

public final class CreativeModeTab {
    public interface Output {
        void accept(Item item);
    }
}
