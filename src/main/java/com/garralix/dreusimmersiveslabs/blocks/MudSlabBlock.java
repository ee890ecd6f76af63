/*
 * Gives a mud slab a collision box two sixteenths lower than its inherited slab outline, for each
 * slab type, so what stands on it sinks in.
 */
package com.garralix.dreusimmersiveslabs.blocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * What stands on it sinks two sixteenths in, as on mud.
 */
public class MudSlabBlock extends SlabBlock {
    /**
     * Each box is the slab's outline less its top two sixteenths: top 8 to 14, bottom 0 to 6,
     * double 0 to 14.
     */
    private static final VoxelShape TOP_COLLISION = box(0, 8, 0, 16, 14, 16);
    private static final VoxelShape BOTTOM_COLLISION = box(0, 0, 0, 16, 6, 16);
    private static final VoxelShape DOUBLE_COLLISION = box(0, 0, 0, 16, 14, 16);

    public MudSlabBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState blockState, BlockGetter level, BlockPos blockPos, CollisionContext context) {
        // The switch covers all three slab types, so no default is needed.
        return switch (blockState.getValue(TYPE)) {
            case TOP -> TOP_COLLISION;
            case BOTTOM -> BOTTOM_COLLISION;
            case DOUBLE -> DOUBLE_COLLISION;
        };
    }
}
