// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType DRIPPING_WATER = new SimpleParticleType("dripping_water");
    public static final SimpleParticleType CHERRY_LEAVES = new SimpleParticleType("cherry_leaves");
    public static final SimpleParticleType PALE_OAK_LEAVES = new SimpleParticleType("pale_oak_leaves");
    public static final SimpleParticleType TINTED_LEAVES = new SimpleParticleType("tinted_leaves");
    /**
     * A plain type here, where Minecraft's takes a block state option.
     */
    public static final SimpleParticleType FALLING_DUST = new SimpleParticleType("falling_dust");
}
