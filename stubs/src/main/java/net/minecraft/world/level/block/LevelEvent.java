// Stand-in for Minecraft's LevelEvent: the ids of the level events the mod and its jobs send.
package net.minecraft.world.level.block;

public class LevelEvent {
    public static final int DRIPSTONE_DRIP = 1504;
    public static final int PARTICLES_DESTROY_BLOCK = 2001;
}
