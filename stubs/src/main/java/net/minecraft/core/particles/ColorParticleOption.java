// Stand-in for Minecraft's ColorParticleOption: a particle type with a colour.
package net.minecraft.core.particles;

public record ColorParticleOption(SimpleParticleType type, int color) implements ParticleOptions {
    public static ColorParticleOption create(SimpleParticleType type, int color) {
        return new ColorParticleOption(type, color);
    }
}
