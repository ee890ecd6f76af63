// Stand-in for Minecraft's Mob: a living entity that falls and whose goals run as it ticks.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected final List<Goal> goals = new ArrayList<>();
    private final List<Goal> running = new ArrayList<>();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Called when the mob has eaten a block. */
    public void ate() {
    }

    @Override
    public void tick() {
        move(-0.08);
        for (Goal goal : goals) {
            if (running.contains(goal)) {
                if (goal.canContinueToUse()) {
                    goal.tick();
                } else {
                    goal.stop();
                    running.remove(goal);
                }
            } else if (goal.canUse()) {
                goal.start();
                running.add(goal);
                goal.tick();
            }
        }
    }
}
