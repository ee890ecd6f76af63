// Stand-in for Minecraft's BlockBehaviour: the block methods the host calls through block states,
// their plain defaults, block properties, and block states themselves.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public abstract Item asItem();

    protected boolean useShapeForLightOcclusion(BlockState state) {
        return false;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Minecraft's default shape is always a full block; here a block without collision gets an
        // empty shape.
        return properties.hasCollision ? Shapes.block() : Shapes.empty();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    /** A replaceable block gives way to any item but its own. */
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asItem()));
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
        return state;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected boolean skipRendering(BlockState state, BlockState neighbour, Direction direction) {
        return false;
    }

    /** The stand-in has no pathfinding; nothing asks this. */
    protected boolean isPathfindable(BlockState state, PathComputationType type) {
        // Always false here; Minecraft answers by the collision shape for land and air paths and
        // by water for water paths.
        return false;
    }

    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A argument);
    }

    public static class Properties implements Cloneable {
        private MapColor mapColor = MapColor.NONE;
        private boolean hasCollision = true, canOcclude = true, replaceable, randomTicks;
        /**
         * Minecraft's default spawn test also needs light emission below 14.
         */
        private StateArgumentPredicate<EntityType<?>> isValidSpawn = (state, level, pos, type) -> state.isFaceSturdy(level, pos, Direction.UP);

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            try {
                return (Properties) block.properties.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public Properties setId(ResourceKey<Block> id) {
            // The id is dropped; Minecraft stores it and refuses to build a block whose properties
            // have no id.
            return this;
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public Properties noCollision() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties randomTicks() {
            randomTicks = true;
            return this;
        }

        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> isValidSpawn) {
            this.isValidSpawn = isValidSpawn;
            return this;
        }
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = values;
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            return tag.contains(BuiltInRegistries.BLOCK.getKey(owner));
        }

        public boolean isAir() {
            return owner == Blocks.AIR;
        }

        public boolean hasProperty(Property<?> property) {
            return values.containsKey(property);
        }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T getValue(Property<T> property) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("No " + property.getName() + " on " + owner);
            return (T) values.get(property);
        }

        public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
            getValue(property);
            // Minecraft hands back the one shared state for the new values, so states match by
            // identity; here each call builds a fresh object that only equals matches.
            Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
            changed.put(property, value);
            return new BlockState(owner, changed);
        }

        public FluidState getFluidState() {
            return owner.getFluidState(asState());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return owner.getShape(asState(), level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return owner.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            return Block.isFaceFull(getShape(level, pos), face);
        }

        public boolean canOcclude() {
            return owner.properties.canOcclude;
        }

        public boolean useShapeForLightOcclusion() {
            return owner.useShapeForLightOcclusion(asState());
        }

        public boolean isSolidRender() {
            // Minecraft needs the whole occlusion shape to be a full cube; this only tests the top
            // and bottom faces.
            return canOcclude() && Block.isFaceFull(getShape(null, BlockPos.ZERO), Direction.UP) && Block.isFaceFull(getShape(null, BlockPos.ZERO), Direction.DOWN);
        }

        /** Solid when the collision box is large: three quarters of a block on average, or full height. */
        public boolean isSolid() {
            // Minecraft first lets forceSolidOn or forceSolidOff in the properties decide; this
            // stub has neither.
            VoxelShape shape = getCollisionShape(null, BlockPos.ZERO);
            if (shape.isEmpty()) return false;
            double size = 0;
            for (Direction.Axis axis : Direction.Axis.values()) size += shape.max(axis) - shape.min(axis);
            return size / 3 >= 0.7291666666666666 || shape.max(Direction.Axis.Y) - shape.min(Direction.Axis.Y) >= 1;
        }

        public int getLightDampening() {
            // Minecraft gives 0 where skylight passes down, by default a shape short of a full
            // cube with no fluid, rather than going by occlusion.
            return isSolidRender() ? 15 : canOcclude() || !getFluidState().isEmpty() ? 1 : 0;
        }

        public MapColor getMapColor(BlockGetter level, BlockPos pos) {
            return owner.properties.mapColor;
        }

        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) {
            return owner.properties.isValidSpawn.test(asState(), level, pos, type);
        }

        public boolean isRandomlyTicking() {
            return owner.properties.randomTicks;
        }

        public boolean canBeReplaced() {
            return owner.properties.replaceable;
        }

        public boolean canBeReplaced(BlockPlaceContext context) {
            return owner.canBeReplaced(asState(), context);
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return owner.canSurvive(asState(), level, pos);
        }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbourPos, BlockState neighbourState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, direction, neighbourPos, neighbourState, random);
        }

        public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            owner.onPlace(asState(), level, pos, oldState, movedByPiston);
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.tick(asState(), level, pos, random);
        }

        public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }

        public boolean skipRendering(BlockState neighbour, Direction direction) {
            return owner.skipRendering(asState(), neighbour, direction);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlockStateBase s && s.owner == owner && s.values.equals(values);
        }

        @Override
        public int hashCode() {
            return owner.hashCode() * 31 + values.hashCode();
        }

        @Override
        public String toString() {
            return BuiltInRegistries.BLOCK.getKey(owner) + "" + values;
        }
    }
}
