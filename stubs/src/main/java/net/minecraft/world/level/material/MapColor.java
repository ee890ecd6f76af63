// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public final class MapColor {
    public static final MapColor NONE = new MapColor(0);
    public final int col;

    /**
     * Lacks Minecraft's id argument and field.
     */
    public MapColor(int col) {
        this.col = col;
    }
}
