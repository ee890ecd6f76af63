// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        Map<Property<?>, Comparable<?>> values = new HashMap<>();
        builder.properties.forEach(property -> values.put(property, property.getPossibleValues().get(0)));
        defaultState = new BlockState(this, values);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void registerDefaultState(BlockState state) {
        defaultState = state;
    }

    public final BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState();
    }

    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    @Override
    public Item asItem() {
        return Item.BY_BLOCK.get(this);
    }

    /** A box in sixteenths of a block. */
    public static VoxelShape box(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.box(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
    }

    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        if (shape.isEmpty()) return false;
        // Judges by the shape's bounds alone, so a shape with gaps that spans the whole face
        // counts as full, unlike Minecraft.
        for (Direction.Axis axis : Direction.Axis.values()) {
            if (axis != face.getAxis() && (shape.min(axis) > 0 || shape.max(axis) < 1)) return false;
        }
        return face.isPositive() ? shape.max(face.getAxis()) >= 1 : shape.min(face.getAxis()) <= 0;
    }

    /** Lifts the entities in the block onto the top of the new state's collision shape. */
    public static BlockState pushEntitiesUp(BlockState oldState, BlockState newState, LevelAccessor level, BlockPos pos) {
        VoxelShape shape = newState.getCollisionShape(level, pos);
        if (level instanceof Level l && !shape.isEmpty()) {
            for (Entity entity : l.entities) {
                double top = pos.getY() + shape.max(Direction.Axis.Y);
                // Only entities whose block position is pos move, unlike Minecraft, which lifts
                // every entity whose box meets the new shape.
                if (entity.blockPosition().equals(pos) && entity.getY() < top) entity.setPos(entity.getX(), top, entity.getZ());
            }
        }
        return newState;
    }

    /** Whether the face of state toward its neighbour is drawn. */
    public static boolean shouldRenderFace(BlockState state, BlockState neighbour, Direction face) {
        return !state.skipRendering(neighbour, face) && !neighbour.isSolidRender();
    }

    public static synchronized int getId(BlockState state) {
        // Ids go out in the order states are first asked for, not in Minecraft's registry order.
        if (!STATE_IDS.contains(state)) STATE_IDS.add(state);
        return STATE_IDS.indexOf(state);
    }
}
