// Stand-in for Minecraft's GrassColor: a blend from dry to lush green in place of the colormap.
package net.minecraft.world.level;

public final class GrassColor {
    public static int get(double temperature, double downfall) {
        double lush = Math.max(0, Math.min(1, temperature)) * Math.max(0, Math.min(1, downfall));
        return (int) (0xBF + (0x47 - 0xBF) * lush) << 16 | (int) (0xB7 + (0xCD - 0xB7) * lush) << 8 | (int) (0x55 + (0x33 - 0x55) * lush);
    }
}
