// Stand-in for Minecraft's Level: block states by position, entities, weather, and lists of the
// particles, sounds, level events and game events it is given.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public abstract class Level implements LevelAccessor, BlockAndTintGetter {
    /**
     * Seeded with 0, so every level rolls the same sequence, unlike Minecraft's unseeded level
     * random.
     */
    public final RandomSource random = RandomSource.create(0);
    public final List<Entity> entities = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();
    public final List<GameEvent> gameEvents = new ArrayList<>();
    public boolean raining;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final EnvironmentAttributes environmentAttributes = new EnvironmentAttributes();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Stores the state, lets it react to being placed, and hands it to the six neighbours'
     * updateShape unless flag 16 is set.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        pos = pos.immutable();
        blocks.put(pos, state);
        state.onPlace(this, pos, old, false);
        if ((flags & 16) == 0) {
            for (Direction direction : Direction.values()) {
                BlockPos neighbourPos = pos.relative(direction);
                BlockState neighbour = getBlockState(neighbourPos);
                // Shape updates recurse with no depth limit, unlike Minecraft's, and stop only
                // where a neighbour's state comes back unchanged; no neighborChanged calls are
                // made.
                setBlock(neighbourPos, neighbour.updateShape(this, this, neighbourPos, direction.getOpposite(), pos, getBlockState(pos), random), flags & ~1);
            }
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        // The drop argument is ignored: no items drop and no break effect plays, unlike Minecraft.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** 15 under open sky, 0 under a block that lets no light through. */
    public int getMaxLocalRawBrightness(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            // Only stored blocks at or above pos in its column count, with no light engine or sky
            // darkening.
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY() && entry.getValue().getLightDampening() >= 15) return 0;
        }
        return 15;
    }

    public boolean isRainingAt(BlockPos pos) {
        // Minecraft also checks the heightmap and biome precipitation; here brightness alone
        // decides.
        return raining && getMaxLocalRawBrightness(pos) == 15;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z));
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(type, pos, data));
    }

    public void gameEvent(GameEvent event, BlockPos pos, GameEvent.Context context) {
        gameEvents.add(event);
    }

    public EnvironmentAttributes environmentAttributes() {
        return environmentAttributes;
    }

    /** The stand-in has no biomes: every leaf tint is the plains foliage colour. */
    public int getClientLeafTintColor(BlockPos pos) {
        return 0xFF77AB2F;
    }

    /** The client's display tick of one block, as for a block in view. */
    public void animateTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        state.getBlock().animateTick(state, this, pos, random);
    }

    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public record LevelEvent(int type, BlockPos pos, int data) {
    }
}
