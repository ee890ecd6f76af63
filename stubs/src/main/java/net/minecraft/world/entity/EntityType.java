// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * The sheep uses the default 0.6 by 1.8 size, not Minecraft's 0.9 by 1.3.
     */
    public static final EntityType<Sheep> SHEEP = new Builder<>(Sheep::new, MobCategory.CREATURE).build(null);
    /**
     * No factory is given, so create throws a NullPointerException for these types, where
     * Minecraft builds the entity.
     */
    public static final EntityType<ItemEntity> ITEM = new Builder<ItemEntity>(null, MobCategory.MISC).build(null);
    public static final EntityType<Mob> OCELOT = new Builder<Mob>(null, MobCategory.CREATURE).build(null);
    public static final EntityType<Mob> PARROT = new Builder<Mob>(null, MobCategory.CREATURE).build(null);

    private final Builder<T> builder;

    private EntityType(Builder<T> builder) {
        this.builder = builder;
    }

    public T create(Level level) {
        return builder.factory.create(this, level);
    }

    public float getWidth() {
        return builder.width;
    }

    public float getHeight() {
        return builder.height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;
        private int trackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            this.trackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            this.updateInterval = interval;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this);
        }
    }
}
