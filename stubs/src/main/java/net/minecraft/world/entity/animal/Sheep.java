// Stand-in for Minecraft's Sheep: grazes through EatBlockGoal, which regrows its wool.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.EatBlockGoal;
import net.minecraft.world.level.Level;

public class Sheep extends Mob {
    private boolean sheared;

    public Sheep(EntityType<Sheep> type, Level level) {
        super(type, level);
        goals.add(new EatBlockGoal(this));
    }

    public boolean isSheared() {
        return sheared;
    }

    public void setSheared(boolean sheared) {
        this.sheared = sheared;
    }

    @Override
    public void ate() {
        // Minecraft's ate also speeds a lamb's growth; here it only clears sheared.
        sheared = false;
    }
}
