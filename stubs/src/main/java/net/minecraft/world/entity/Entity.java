// Stand-in for Minecraft's Entity: a position in a level that falls onto block collision shapes.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Entity {
    /**
     * Seeding with 0 gives every entity the same sequence, while Minecraft seeds each entity's
     * random unpredictably.
     */
    protected final RandomSource random = RandomSource.create(0);
    private final EntityType<?> type;
    private final Level level;
    private double x, y, z;
    private boolean onGround, removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    public boolean onGround() {
        return onGround;
    }

    public void tick() {
    }

    /** Drops the stack where this entity is. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack) {
        // An empty stack still spawns an entity and no pickup delay is set, unlike Minecraft.
        ItemEntity entity = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public void discard() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    /** Moves down by up to -dy, stopping on the top of the first collision shape in the way. */
    protected void move(double dy) {
        double target = y + dy;
        onGround = false;
        for (int cell = (int) Math.floor(y); cell >= Math.floor(target); cell--) {
            BlockPos pos = BlockPos.containing(x, cell, z);
            VoxelShape shape = level.getBlockState(pos).getCollisionShape(level, pos);
            double top = shape.isEmpty() ? Double.NaN : cell + shape.max(Direction.Axis.Y);
            if (top <= y + 1.0E-7 && top >= target) {
                target = top;
                onGround = true;
                break;
            }
        }
        y = target;
    }
}
