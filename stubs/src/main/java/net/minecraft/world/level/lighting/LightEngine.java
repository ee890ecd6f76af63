// Stand-in for Minecraft's LightEngine: how much light passes from one block into the next.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class LightEngine {
    /** 16 where the two shapes close the face between them, else the given dampening. */
    public static int getLightDampeningInto(BlockState from, BlockState to, Direction direction, int dampening) {
        return closes(from, direction) || closes(to, direction.getOpposite()) ? 16 : dampening;
    }

    private static boolean closes(BlockState state, Direction face) {
        return state.canOcclude() && state.useShapeForLightOcclusion() && Block.isFaceFull(state.getShape(null, BlockPos.ZERO), face);
    }
}
