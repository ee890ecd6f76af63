/*
 * Models a slab-shaped grass block whose TYPE records which halves exist and which carry grass,
 * with flags for water and snow. Placement can merge a second grass slab or a dirt slab into a
 * full-block TYPE, and canBeReplaced decides from the clicked face and height whether that merge
 * is offered. A random tick first rolls decay of top or bottom grass into dirt slab states, then
 * spreads grass to nearby dirt slabs, but only if the state survived unchanged. Shovels and hoes
 * swap the state for path or farmland slabs through SlabToolInteractions, and full-block types
 * refuse water.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.DreusImmersiveSlabs;
import com.garralix.dreusimmersiveslabs.GrassSlabSpreading;
import com.garralix.dreusimmersiveslabs.GrassSlabType;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

public class GrassSlabBlock extends Block implements SimpleWaterloggedBlock {
    public static final EnumProperty<GrassSlabType> TYPE = DreusImmersiveSlabs.GRASS_SLAB_TYPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final BooleanProperty SNOWY = BlockStateProperties.SNOWY;

    public GrassSlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default is a dry, unsnowy bottom slab, the same state getStateForPlacement builds
        // for a fresh slab clicked onto a top face.
        this.registerDefaultState(this.defaultBlockState()
                .setValue(TYPE, GrassSlabType.BOTTOM_ONLY)
                .setValue(WATERLOGGED, false)
                .setValue(SNOWY, false));
    }

    @Override
    protected boolean useShapeForLightOcclusion(BlockState blockState) {
        // Lone slabs occlude light by their half shape; the full-block types return false, so
        // their light occlusion is not taken from the shape.
        return !isFullBlock(blockState.getValue(TYPE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(TYPE, WATERLOGGED, SNOWY);
    }

    @Override
    protected VoxelShape getShape(BlockState blockState, BlockGetter level, BlockPos blockPos, CollisionContext context) {
        // Only the two lone types get half shapes; every BLOCK_* type falls to the default full
        // cube.
        return switch (blockState.getValue(TYPE)) {
            case TOP_ONLY -> DreusImmersiveSlabs.SLAB_TOP;
            case BOTTOM_ONLY -> DreusImmersiveSlabs.SLAB_BOTTOM;
            default -> Shapes.block();
        };
    }

    @Override
    protected void randomTick(BlockState blockState, ServerLevel level, BlockPos blockPos, RandomSource random) {
        BlockPos abovePos = blockPos.above();
        GrassSlabType type = blockState.getValue(TYPE);
        // Top grass decays under the vanilla grass rule for the block above. Bottom grass in a
        // full block is always covered by the top half, and a lone bottom slab's by its water.
        boolean topShouldDecay = shouldDecayLikeVanillaGrass(level, abovePos);
        boolean bottomCoveredInternally = type == GrassSlabType.BLOCK_BOTTOM_GRASS || type == GrassSlabType.BLOCK_BOTH_GRASS
                || type == GrassSlabType.BOTTOM_ONLY && blockState.getValue(WATERLOGGED);

        // One roll drives both decays, so at most one half decays per tick: 0–29 decays the top if
        // it should decay, and any roll under 60 that skipped the first branch decays a covered
        // bottom. For example, a roll of 12 with the top still lit but the bottom covered decays
        // the bottom; rolls 60–99 do nothing.
        int decayRoll = random.nextInt(100);
        if (decayRoll < 30 && topShouldDecay) {
            decayTop(blockState, level, blockPos);
        } else if (decayRoll < 60 && bottomCoveredInternally) {
            decayBottom(blockState, level, blockPos);
        }

        // Decay may have replaced the block with a dirt slab or changed its TYPE, so the state is
        // read again and spreading is skipped for this tick.
        BlockState currentState = level.getBlockState(blockPos);
        if (!currentState.is(this) || currentState.getValue(TYPE) != type) {
            return;
        }

        // Only lone slabs and full blocks with grass on top spread to nearby dirt slabs.
        if (type == GrassSlabType.TOP_ONLY
                || type == GrassSlabType.BOTTOM_ONLY
                || type == GrassSlabType.BLOCK_TOP_GRASS
                || type == GrassSlabType.BLOCK_BOTH_GRASS) {
            GrassSlabSpreading.spreadToNearbyDirtSlabs(Blocks.GRASS_BLOCK.defaultBlockState(), level, blockPos, random);
        }
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player,
            InteractionHand hand, BlockHitResult hitResult
    ) {
        if (itemStack.is(ItemTags.SHOVELS)) {
            // Lone halves keep their half as a path slab, every full-block type becomes a double
            // path slab, and the water flag is copied across.
            BlockState flattened = DISBlocks.PATH_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, switch (blockState.getValue(TYPE)) {
                        case TOP_ONLY -> SlabType.TOP;
                        case BOTTOM_ONLY -> SlabType.BOTTOM;
                        default -> SlabType.DOUBLE;
                    })
                    .setValue(SlabBlock.WATERLOGGED, blockState.getValue(WATERLOGGED));
            return SlabToolInteractions.transform(itemStack, flattened, level, blockPos, player, hand, SoundEvents.SHOVEL_FLATTEN);
        }
        if (itemStack.is(ItemTags.HOES)) {
            // farmlandState returns null for a lone bottom slab, so the hoe then falls through to
            // the default interaction.
            BlockState tilled = farmlandState(blockState);
            if (tilled != null) {
                return SlabToolInteractions.transform(itemStack, tilled, level, blockPos, player, hand, SoundEvents.HOE_TILL);
            }
        }

        return super.useItemOn(itemStack, blockState, level, blockPos, player, hand, hitResult);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos blockPos = context.getClickedPos();
        BlockState replacedState = context.getLevel().getBlockState(blockPos);

        // A grass slab clicked into a lone grass slab forms a full block with grass on both halves
        // and drops any water; a full-block type returns null, which cancels the placement.
        if (replacedState.is(this)) {
            GrassSlabType replacedType = replacedState.getValue(TYPE);
            if (replacedType != GrassSlabType.TOP_ONLY && replacedType != GrassSlabType.BOTTOM_ONLY) {
                return null;
            }

            return replacedState
                    .setValue(TYPE, GrassSlabType.BLOCK_BOTH_GRASS)
                    .setValue(WATERLOGGED, false)
                    .setValue(SNOWY, isSnowySetting(context.getLevel().getBlockState(blockPos.above())));
        }

        // A bottom dirt slab gets grass on the new upper half (BLOCK_TOP_GRASS), and a top dirt
        // slab gets grass on the new lower half (BLOCK_BOTTOM_GRASS); a double dirt slab has no
        // room, so placement is cancelled.
        if (replacedState.is(DISBlocks.DIRT_SLAB)) {
            return switch (replacedState.getValue(SlabBlock.TYPE)) {
                case BOTTOM -> defaultBlockState()
                        .setValue(TYPE, GrassSlabType.BLOCK_TOP_GRASS)
                        .setValue(WATERLOGGED, false)
                        .setValue(SNOWY, isSnowySetting(context.getLevel().getBlockState(blockPos.above())));
                case TOP -> defaultBlockState()
                        .setValue(TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS)
                        .setValue(WATERLOGGED, false)
                        .setValue(SNOWY, isSnowySetting(context.getLevel().getBlockState(blockPos.above())));
                case DOUBLE -> null;
            };
        }

        FluidState replacedFluidState = context.getLevel().getFluidState(blockPos);
        boolean snowy = isSnowySetting(context.getLevel().getBlockState(blockPos.above()));
        // The new slab is waterlogged only when water occupies the space. SNOWY starts false
        // because the bottom slab's grass face sits half a block below the neighbour above, which
        // is the same rule updateShape keeps.
        BlockState result = defaultBlockState()
                .setValue(TYPE, GrassSlabType.BOTTOM_ONLY)
                .setValue(WATERLOGGED, replacedFluidState.is(Fluids.WATER))
                .setValue(SNOWY, false);
        Direction clickedFace = context.getClickedFace();

        // The top half is chosen when clicking an underside, or a side face above mid-height. A
        // side click at height fraction 0.7 gives TOP_ONLY, 0.3 gives BOTTOM_ONLY, and a click on
        // a top face always gives BOTTOM_ONLY.
        return clickedFace == Direction.DOWN || (clickedFace != Direction.UP
                && context.getClickLocation().y - blockPos.getY() > 0.5)
                ? result.setValue(TYPE, GrassSlabType.TOP_ONLY).setValue(SNOWY, snowy)
                : result;
    }

    @Override
    protected boolean canBeReplaced(BlockState blockState, BlockPlaceContext context) {
        ItemStack itemStack = context.getItemInHand();
        GrassSlabType type = blockState.getValue(TYPE);
        boolean isGrassSlab = itemStack.is(this.asItem());
        boolean isDirtSlab = itemStack.is(DISBlocks.DIRT_SLAB.asItem());
        boolean isSnow = itemStack.is(Blocks.SNOW.asItem());

        if (isSnow) {
            // Snow may replace only a dry lone bottom slab.
            return type == GrassSlabType.BOTTOM_ONLY && !blockState.getValue(WATERLOGGED);
        }

        // Only grass or dirt slab items can merge, and only into a lone slab.
        if (isFullBlock(type) || (!isGrassSlab && !isDirtSlab)) {
            return false;
        }

        // When the placement did not click this block itself, and only targets its space from a
        // neighbouring face, any lone slab accepts.
        if (!context.replacingClickedOnBlock()) {
            return true;
        }

        boolean above = context.getClickLocation().y - context.getClickedPos().getY() > 0.5;
        Direction clickedFace = context.getClickedFace();

        // Otherwise the click must aim at the empty half. A bottom slab accepts its top face or
        // the upper half of a side, and a top slab accepts its bottom face or the lower half of a
        // side.
        return type == GrassSlabType.BOTTOM_ONLY
                ? clickedFace == Direction.UP || above && clickedFace.getAxis().isHorizontal()
                : clickedFace == Direction.DOWN || !above && clickedFace.getAxis().isHorizontal();
    }

    @Override
    protected FluidState getFluidState(BlockState blockState) {
        // A waterlogged slab reports a still water source, not flowing water.
        return blockState.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(blockState);
    }

    @Override
    public boolean placeLiquid(LevelAccessor level, BlockPos blockPos, BlockState blockState, FluidState fluidState) {
        // Full-block types refuse water here and in canPlaceLiquid, so only lone slabs can become
        // waterlogged.
        return !isFullBlock(blockState.getValue(TYPE)) && SimpleWaterloggedBlock.super.placeLiquid(level, blockPos, blockState, fluidState);
    }

    @Override
    public boolean canPlaceLiquid(@Nullable LivingEntity user, BlockGetter level, BlockPos blockPos, BlockState blockState, Fluid fluid) {
        return !isFullBlock(blockState.getValue(TYPE)) && SimpleWaterloggedBlock.super.canPlaceLiquid(user, level, blockPos, blockState, fluid);
    }

    @Override
    protected BlockState updateShape(BlockState blockState, LevelReader level, ScheduledTickAccess tickAccess, BlockPos blockPos, Direction directionToNeighbour, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        if (blockState.getValue(WATERLOGGED)) {
            // A water tick is scheduled so that the contained water can flow into neighbours after
            // any nearby change.
            tickAccess.scheduleTick(blockPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        if (directionToNeighbour == Direction.UP) {
            // Snowy follows the block directly above, except for bottom slabs,
            // whose grass face sits half a block below it.
            if (blockState.getValue(TYPE) == GrassSlabType.BOTTOM_ONLY) {
                return blockState.setValue(SNOWY, false);
            }
            return blockState.setValue(SNOWY, isSnowySetting(neighbourState));
        }
        // Changes from any other direction get the default handling.
        return super.updateShape(blockState, level, tickAccess, blockPos, directionToNeighbour, neighbourPos, neighbourState, random);
    }

    @Override
    protected boolean isPathfindable(BlockState blockState, PathComputationType pathComputationType) {
        // Land and air mobs never path through this block, and swimming mobs do only when it holds
        // water.
        return switch (pathComputationType) {
            case LAND, AIR -> false;
            case WATER -> blockState.getFluidState().is(FluidTags.WATER);
        };
    }

    private static boolean isFullBlock(GrassSlabType type) {
        return switch (type) {
            case TOP_ONLY, BOTTOM_ONLY -> false;
            case BLOCK_TOP_GRASS, BLOCK_BOTTOM_GRASS, BLOCK_BOTH_GRASS -> true;
        };
    }

    private static boolean isSnowySetting(BlockState aboveState) {
        // Anything in the snow tag above counts, not only snow layers.
        return aboveState.is(BlockTags.SNOW);
    }

    private static boolean shouldDecayLikeVanillaGrass(LevelReader level, BlockPos abovePos) {
        BlockState aboveState = level.getBlockState(abovePos);
        // A single snow layer never causes decay, whatever its light dampening.
        if (aboveState.is(Blocks.SNOW) && aboveState.getValue(SnowLayerBlock.LAYERS) == 1) {
            return false;
        }
        // A full fluid above, such as a water source, always causes decay.
        if (aboveState.getFluidState().isFull()) {
            return true;
        }
        // Otherwise decay happens when light passing down from the block above into a grass block
        // is dampened by 15 or more, the full light range, so no light reaches the grass.
        return LightEngine.getLightDampeningInto(
                Blocks.GRASS_BLOCK.defaultBlockState(),
                aboveState,
                Direction.UP,
                aboveState.getLightDampening()
        ) >= 15;
    }

    private static void decayTop(BlockState blockState, ServerLevel level, BlockPos blockPos) {
        // With only top grass, a lone top slab becomes a top dirt slab that keeps its water, and a
        // full block becomes a double dirt slab. With grass on both halves, only the bottom grass
        // is left. Types without top grass return null and stay unchanged.
        BlockState decayedState = switch (blockState.getValue(TYPE)) {
            case TOP_ONLY -> dirtSlabState(SlabType.TOP, blockState.getValue(WATERLOGGED));
            case BLOCK_TOP_GRASS -> dirtSlabState(SlabType.DOUBLE, false);
            case BLOCK_BOTH_GRASS -> blockState.setValue(TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS);
            case BOTTOM_ONLY, BLOCK_BOTTOM_GRASS -> null;
        };

        if (decayedState != null) {
            level.setBlockAndUpdate(blockPos, decayedState);
        }
    }

    private static void decayBottom(BlockState blockState, ServerLevel level, BlockPos blockPos) {
        // The mirror of decayTop. Lost bottom grass turns a lone slab into a bottom dirt slab and
        // a bottom-grass block into double dirt. A both-grass block keeps only its top grass.
        BlockState decayedState = switch (blockState.getValue(TYPE)) {
            case BOTTOM_ONLY -> dirtSlabState(SlabType.BOTTOM, blockState.getValue(WATERLOGGED));
            case BLOCK_BOTTOM_GRASS -> dirtSlabState(SlabType.DOUBLE, false);
            case BLOCK_BOTH_GRASS -> blockState.setValue(TYPE, GrassSlabType.BLOCK_TOP_GRASS);
            case TOP_ONLY, BLOCK_TOP_GRASS -> null;
        };

        if (decayedState != null) {
            level.setBlockAndUpdate(blockPos, decayedState);
        }
    }

    private static BlockState dirtSlabState(SlabType slabType, boolean waterlogged) {
        return DISBlocks.DIRT_SLAB.defaultBlockState()
                .setValue(SlabBlock.TYPE, slabType)
                .setValue(SlabBlock.WATERLOGGED, waterlogged);
    }

    private static @Nullable BlockState farmlandState(BlockState blockState) {
        // A lone top slab becomes a farmland slab that keeps its water. Every full-block type
        // becomes a farmland slab with DIRT_BOTTOM set. A lone bottom slab returns null and cannot
        // be tilled.
        return switch (blockState.getValue(TYPE)) {
            case TOP_ONLY -> DISBlocks.FARMLAND_SLAB.defaultBlockState()
                    .setValue(FarmlandSlabBlock.WATERLOGGED, blockState.getValue(WATERLOGGED));
            case BOTTOM_ONLY -> null;
            case BLOCK_TOP_GRASS, BLOCK_BOTTOM_GRASS, BLOCK_BOTH_GRASS -> DISBlocks.FARMLAND_SLAB.defaultBlockState()
                    .setValue(FarmlandSlabBlock.DIRT_BOTTOM, true);
        };
    }
}
