// Stand-in for Minecraft's AmbientLeavesBlockSoundPlayer: the stand-in plays no ambient sound.
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
    public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
        return new AmbientLeavesBlockSoundPlayer();
    }
}
