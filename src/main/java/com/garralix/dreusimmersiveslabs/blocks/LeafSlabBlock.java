/*
 * Makes a leaves block that can also be a bottom, top or double slab, keeping the LeavesBlock
 * state properties such as PERSISTENT and WATERLOGGED. Placement and replacement follow slab rules
 * based on the clicked face and height, and merging two slabs gives a persistent double. On the
 * client, animateTick spawns dripping-water and falling-leaf particles from the slab's lower face,
 * with the leaf particle and its rate chosen by the mirrored leaves block. Bonemeal on an eligible
 * mangrove slab hangs a propagule in the air below.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.MangrovePropaguleBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// Adds a slab TYPE on top of the LeavesBlock state properties.
public class LeafSlabBlock extends LeavesBlock implements BonemealableBlock {
    public static final EnumProperty<SlabType> TYPE = BlockStateProperties.SLAB_TYPE;
    /**
     * Box coordinates are in sixteenths of a block, so BOTTOM covers heights 0–8 and TOP covers
     * 8–16.
     */
    private static final VoxelShape BOTTOM = Block.box(0, 0, 0, 16, 8, 16);
    private static final VoxelShape TOP = Block.box(0, 8, 0, 16, 16, 16);

    // The full leaves block this slab mirrors; selects particles and bonemeal behaviour.
    public final Block leaves;

    public LeafSlabBlock(Block leaves, BlockBehaviour.Properties properties) {
        // Leaf slabs play no ambient leaf sound.
        super(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties);
        this.leaves = leaves;
        this.registerDefaultState(this.defaultBlockState().setValue(TYPE, SlabType.BOTTOM));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The parent's leaves properties must be added too; otherwise the WATERLOGGED and
        // PERSISTENT values used elsewhere would not exist in this state.
        super.createBlockStateDefinition(builder);
        builder.add(TYPE);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.getValue(TYPE)) {
            case BOTTOM -> BOTTOM;
            case TOP -> TOP;
            case DOUBLE -> Shapes.block();
        };
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState existing = context.getLevel().getBlockState(context.getClickedPos());
        if (existing.is(this)) {
            // Merging a second slab keeps the existing state's other values and forces PERSISTENT,
            // so the player-built double does not take part in leaf decay.
            return existing.setValue(TYPE, SlabType.DOUBLE).setValue(PERSISTENT, true);
        } else {
            Direction face = context.getClickedFace();
            boolean top = face == Direction.DOWN || (face != Direction.UP && context.getClickLocation().y - context.getClickedPos().getY() > 0.5);
            // The parent's placement state supplies the leaves values, and TYPE is then chosen as
            // for grass slabs: an underside click or a high side click gives TOP.
            return super.getStateForPlacement(context).setValue(TYPE, top ? SlabType.TOP : SlabType.BOTTOM);
        }
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        SlabType type = state.getValue(TYPE);
        // Only the same leaf slab item can fill a half, and never a double.
        if (type != SlabType.DOUBLE && context.getItemInHand().is(this.asItem())) {
            if (!context.replacingClickedOnBlock()) {
                return true;
            } else {
                Direction face = context.getClickedFace();
                boolean above = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
                // When clicking this block directly, a bottom slab accepts its top face or an
                // upper side half, and a top slab accepts its bottom face or a lower side half.
                return type == SlabType.BOTTOM
                        ? face == Direction.UP || (face.getAxis().isHorizontal() && above)
                        : face == Direction.DOWN || (face.getAxis().isHorizontal() && !above);
            }
        }
        return false;
    }

    @Override
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Only swimming mobs may path through, and only when the slab is waterlogged.
        return type == PathComputationType.WATER && state.getValue(WATERLOGGED);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        BlockPos below = pos.below();
        BlockState belowState = level.getBlockState(below);
        // A top slab leaves an empty half below it, so particles may fall whatever block lies
        // underneath.
        boolean gap = state.getValue(TYPE) == SlabType.TOP;

        // In rain, a drip has a 1-in-15 chance per animation tick when there is a gap below or the
        // block below does not occlude or lacks a sturdy top face.
        if (level.isRainingAt(pos.above()) && random.nextInt(15) == 1
                && (gap || !belowState.canOcclude() || !belowState.isFaceSturdy(level, below, Direction.UP))) {
            particleBelow(state, level, pos, random, ParticleTypes.DRIPPING_WATER);
        }

        // Falling-leaf chance per tick: cherry 0.1, pale oak 0.02, every other leaves block 0.01.
        float chance = (this.leaves == Blocks.CHERRY_LEAVES ? 0.1f :
                (this.leaves == Blocks.PALE_OAK_LEAVES ? 0.02f : 0.01f));
        if (random.nextFloat() < chance && (gap || !Block.isFaceFull(belowState.getCollisionShape(level, below), Direction.UP))) {
            spawnFallingLeavesParticle(level, pos, random);
        }
    }

    private void spawnFallingLeavesParticle(Level level, BlockPos pos, RandomSource random) {
        // Cherry and pale oak have their own particles. Azalea leaves use a fixed tint constant,
        // and other leaves take the client leaf tint at this position.
        ParticleOptions particle = this.leaves == Blocks.CHERRY_LEAVES ? ParticleTypes.CHERRY_LEAVES
                : (this.leaves == Blocks.PALE_OAK_LEAVES ? ParticleTypes.PALE_OAK_LEAVES
                : ColorParticleOption.create(ParticleTypes.TINTED_LEAVES,
                this.leaves == Blocks.AZALEA_LEAVES || this.leaves == Blocks.FLOWERING_AZALEA_LEAVES
                        ? -9399763 : level.getClientLeafTintColor(pos)));
        particleBelow(level.getBlockState(pos), level, pos, random, particle);
    }

    private static void particleBelow(BlockState state, Level level, BlockPos pos, RandomSource random, ParticleOptions particle) {
        // Particles start 0.05 below the slab's lower face: pos.getY() + 0.45 for a top slab, and
        // pos.getY() − 0.05 for bottom or double slabs.
        double y = pos.getY() + (state.getValue(TYPE) == SlabType.TOP ? 0.5 : 0.0) - 0.05;
        level.addParticle(particle,
                pos.getX() + random.nextDouble(), y, pos.getZ() + random.nextDouble(),
                0.0, 0.0, 0.0);
    }

    // Mangrove leaf slabs grow a hanging propagule into the empty block below when bonemealed.

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
        // Only mangrove slabs with an occupied lower half qualify, and the block below must be air
        // to take the propagule.
        return this.leaves == Blocks.MANGROVE_LEAVES && state.getValue(TYPE) != SlabType.TOP
                && level.getBlockState(pos.below()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // Success is never rolled, so a valid target always grows.
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // The target is checked again before placing the propagule. UPDATE_CLIENTS sends the
        // change to clients without neighbour updates.
        if (isValidBonemealTarget(level, pos, state, source)) {
            level.setBlock(pos.below(), MangrovePropaguleBlock.createNewHangingPropagule(), Block.UPDATE_CLIENTS);
        }
    }

    public BlockPos getParticlePos(BlockPos pos) {
        // Returns the block directly below, the same position particles fall into.
        return pos.below();
    }
}
