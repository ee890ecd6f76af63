// Stand-in for Minecraft's VoxelShape, as one box (or none) in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    final double[] min, max;

    VoxelShape(double[] min, double[] max) {
        this.min = min;
        this.max = max;
    }

    public boolean isEmpty() {
        return min == null;
    }

    public double min(Direction.Axis axis) {
        return min[axis.ordinal()];
    }

    public double max(Direction.Axis axis) {
        return max[axis.ordinal()];
    }
}
