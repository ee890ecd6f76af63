// Stand-in for Minecraft's ServerLevel: game rules, random ticks, scheduled ticks and entity ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.material.Fluid;

public class ServerLevel extends Level implements WorldGenLevel {
    private final GameRules gameRules = new GameRules();
    private final List<Tick> ticks = new ArrayList<>();
    private long gameTime;

    public GameRules getGameRules() {
        return gameRules;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        ticks.add(new Tick(pos.immutable(), block, gameTime + delay));
    }

    /** Water does not flow in the stand-in, so fluid ticks are dropped. */
    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
    }

    /** A random tick of the block at pos, as the chunk gives to randomly ticking blocks. */
    public void randomTick(BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isRandomlyTicking()) state.randomTick(this, pos, random);
    }

    /** One game tick: the scheduled block ticks that are due, then every entity. */
    public void tick() {
        gameTime++;
        List<Tick> due = ticks.stream().filter(t -> t.time <= gameTime).toList();
        ticks.removeAll(due);
        for (Tick t : due) {
            BlockState state = getBlockState(t.pos);
            if (state.is(t.block)) state.tick(this, t.pos, random);
        }
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    private record Tick(BlockPos pos, Block block, long time) {
    }
}
