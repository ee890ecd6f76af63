package com.garralix.dreusimmersiveslabs;

import net.fabricmc.loader.standin.Knot;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Starts the stand-in host once, as the start command does, and gives a test a fresh level with a
 * player in it.
 */
public class Host {
    static {
        try {
            Knot.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level);
    public ItemStack held;

    /** The player uses the item on a face of the block at pos, hit at height y within the block. */
    public InteractionResult use(Item item, BlockPos pos, Direction face, double y) {
        held = new ItemStack(item, 64);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        Vec3 hit = new Vec3(pos.getX() + 0.5, pos.getY() + y, pos.getZ() + 0.5);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    /** Clicks the top face of the block at pos. */
    public InteractionResult useOnTop(Item item, BlockPos pos) {
        return use(item, pos, Direction.UP, 1);
    }

    public BlockState at(BlockPos pos) {
        return level.getBlockState(pos);
    }

    public void set(BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos, state);
    }

    public static BlockState slab(Block block, SlabType type) {
        return block.defaultBlockState().setValue(SlabBlock.TYPE, type);
    }

    public void ticks(int n) {
        for (int i = 0; i < n; i++) level.tick();
    }
}
