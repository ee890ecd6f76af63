/*
 * A dirt slab block that merges with grass, podzol, farmland and path slabs, and converts under
 * tools. getStateForPlacement checks what already occupies the clicked position and builds a
 * combined full-block state, or returns null to refuse the placement. canBeReplaced decides which
 * slab items may complete a single dirt half and from which click positions. In useItemOn, a
 * shovel makes a path slab of the same shape and a hoe makes a farmland slab for top or double
 * halves. Both conversions go through SlabToolInteractions.transform.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import com.garralix.dreusimmersiveslabs.GrassSlabType;
import com.garralix.dreusimmersiveslabs.registry.DISBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

public class DirtSlabBlock extends SlabBlock {
    public DirtSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext blockPlaceContext) {
        // When a slab is placed into an existing half slab, the clicked position holds that half,
        // and this read drives all the merge cases below.
        BlockState replacedState = blockPlaceContext.getLevel().getBlockState(blockPlaceContext.getClickedPos());

        if (replacedState.is(DISBlocks.GRASS_SLAB)) {
            // A lone grass half gains dirt on its other side. TOP_ONLY becomes BLOCK_TOP_GRASS and
            // BOTTOM_ONLY becomes BLOCK_BOTTOM_GRASS. Full-block types return null, which refuses
            // placement.
            return switch (replacedState.getValue(GrassSlabBlock.TYPE)) {
                case BOTTOM_ONLY -> replacedState.setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS)
                        .setValue(GrassSlabBlock.WATERLOGGED, false);
                case TOP_ONLY -> replacedState.setValue(GrassSlabBlock.TYPE, GrassSlabType.BLOCK_TOP_GRASS)
                        .setValue(GrassSlabBlock.WATERLOGGED, false);
                default -> null;
            };
        }

        if (replacedState.is(DISBlocks.PODZOL_SLAB)) {
            // Podzol slabs use the same GrassSlabType values through their own TYPE property, so
            // they merge exactly like grass slabs.
            return switch (replacedState.getValue(PodzolSlabBlock.TYPE)) {
                case BOTTOM_ONLY -> replacedState.setValue(PodzolSlabBlock.TYPE, GrassSlabType.BLOCK_BOTTOM_GRASS)
                        .setValue(PodzolSlabBlock.WATERLOGGED, false);
                case TOP_ONLY -> replacedState.setValue(PodzolSlabBlock.TYPE, GrassSlabType.BLOCK_TOP_GRASS)
                        .setValue(PodzolSlabBlock.WATERLOGGED, false);
                default -> null;
            };
        }

        if (replacedState.is(DISBlocks.FARMLAND_SLAB)) {
            // Farmland that already has its dirt bottom refuses the placement. Otherwise dirt
            // fills the bottom, and waterlogging is cleared as in every merge here.
            return replacedState.getValue(FarmlandSlabBlock.DIRT_BOTTOM)
                    ? null
                    : replacedState
                    .setValue(FarmlandSlabBlock.DIRT_BOTTOM, true)
                    .setValue(FarmlandSlabBlock.WATERLOGGED, false);
        }

        if (replacedState.is(DISBlocks.PATH_SLAB)) {
            // A top path half becomes a double path slab. A bottom path half becomes a double dirt
            // slab, so the path surface is dropped. A double path slab refuses placement.
            return switch (replacedState.getValue(SlabBlock.TYPE)) {
                case TOP -> DISBlocks.PATH_SLAB.defaultBlockState()
                        .setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                        .setValue(SlabBlock.WATERLOGGED, false);
                case BOTTOM -> DISBlocks.DIRT_SLAB.defaultBlockState()
                        .setValue(SlabBlock.TYPE, SlabType.DOUBLE)
                        .setValue(SlabBlock.WATERLOGGED, false);
                case DOUBLE -> null;
            };
        }

        // Anything else, including an existing dirt half, uses SlabBlock's normal placement.
        return super.getStateForPlacement(blockPlaceContext);
    }

    @Override
    protected boolean canBeReplaced(BlockState blockState, BlockPlaceContext blockPlaceContext) {
        ItemStack stack = blockPlaceContext.getItemInHand();
        SlabType slabType = blockState.getValue(SlabBlock.TYPE);

        // Dirt, grass, podzol and path slab items may complete a single dirt slab; nothing
        // completes a double one.
        boolean isDirtSlab = stack.is(this.asItem());
        boolean isGrassSlab = stack.is(DISBlocks.GRASS_SLAB.asItem());
        boolean isPodzolSlab = stack.is(DISBlocks.PODZOL_SLAB.asItem());
        boolean isPathSlab = stack.is(DISBlocks.PATH_SLAB.asItem());
        if (slabType != SlabType.DOUBLE && (isDirtSlab || isGrassSlab || isPodzolSlab || isPathSlab)) {
            // When the clicked block itself is being replaced, the click must land on the missing
            // half. A bottom slab accepts its top face, or a side face above its midpoint. For
            // example, a click 0.7 up the north face counts as above. A top slab mirrors this with
            // its bottom face and the lower half of a side.
            if (blockPlaceContext.replacingClickedOnBlock()) {
                boolean above = blockPlaceContext.getClickLocation().y - blockPlaceContext.getClickedPos().getY() > 0.5;
                Direction clickedFace = blockPlaceContext.getClickedFace();
                return slabType == SlabType.BOTTOM
                        ? clickedFace == Direction.UP || above && clickedFace.getAxis().isHorizontal()
                        : clickedFace == Direction.DOWN || !above && clickedFace.getAxis().isHorizontal();
            } else {
                // Placement that targets this position from a neighbouring block is always
                // accepted for these items.
                return true;
            }
        } else {
            // Other items, and any double dirt slab, never replace this block.
            return false;
        }
    }

    @Override
    protected InteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult blockHitResult) {
        // The shovel keeps the half and waterlogging, so a double dirt slab becomes a double path
        // slab.
        if (itemStack.is(ItemTags.SHOVELS)) {
            BlockState flattened = DISBlocks.PATH_SLAB.defaultBlockState()
                    .setValue(SlabBlock.TYPE, blockState.getValue(SlabBlock.TYPE))
                    .setValue(SlabBlock.WATERLOGGED, blockState.getValue(SlabBlock.WATERLOGGED));

            return SlabToolInteractions.transform(
                    itemStack, flattened, level, blockPos, player, hand, SoundEvents.SHOVEL_FLATTEN
            );
        }

        if (itemStack.is(ItemTags.HOES)) {
            BlockState tilled = farmlandState(blockState);
            // A bottom half has no farmland form, so hoe use on it falls through to the default
            // handling.
            if (tilled != null) {
                return SlabToolInteractions.transform(
                        itemStack, tilled, level, blockPos, player, hand, SoundEvents.HOE_TILL
                );
            }
        }

        return super.useItemOn(itemStack, blockState, level, blockPos, player, hand, blockHitResult);
    }

    /**
     * A top half becomes a farmland slab that keeps its waterlogging. A double slab becomes
     * farmland with a dirt bottom, and waterlogging is left at the farmland default.
     */
    private static @Nullable BlockState farmlandState(BlockState blockState) {
        return switch (blockState.getValue(SlabBlock.TYPE)) {
            case TOP -> DISBlocks.FARMLAND_SLAB.defaultBlockState()
                    .setValue(FarmlandSlabBlock.WATERLOGGED, blockState.getValue(SlabBlock.WATERLOGGED));

            case BOTTOM -> null;

            case DOUBLE -> DISBlocks.FARMLAND_SLAB.defaultBlockState()
                    .setValue(FarmlandSlabBlock.DIRT_BOTTOM, true);
        };
    }
}
