// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class Goal {
    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void stop() {
    }

    public void tick() {
    }

    /** The stand-in runs every goal each tick, so delays need no adjusting. */
    protected int adjustedTickDelay(int ticks) {
        return ticks;
    }

    protected static ServerLevel getServerLevel(Level level) {
        return (ServerLevel) level;
    }
}
