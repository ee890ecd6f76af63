/*
 * Registers the entity type for the falling slab in a static initializer. register() has an empty
 * body, so calling it only forces that class initialization.
 */
package com.garralix.dreusimmersiveslabs.registry;

import com.garralix.dreusimmersiveslabs.blocks.FallingSlabBlockEntity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public final class DISEntities {

    private static final ResourceKey<EntityType<?>> KEY = ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("dreus_immersive_slabs", "falling_slab"));

    /**
     * The hitbox is 0.98 wide and 0.49 tall, half its width. Clients track the entity within 10
     * chunks and receive updates every 20 ticks. The same KEY is used both to register the type
     * and to build it.
     */
    public static final EntityType<FallingSlabBlockEntity> FALLING_SLAB = Registry.register(
            BuiltInRegistries.ENTITY_TYPE,
            KEY,
            EntityType.Builder.<FallingSlabBlockEntity>of(FallingSlabBlockEntity::new, MobCategory.MISC)
                    .sized(0.98f, 0.49f)
                    .clientTrackingRange(10)
                    .updateInterval(20)
                    .build(KEY)
    );

    public static void register() {
    }
}
