// Stand-in for Fabric API's EntityRendererRegistry: gives the client a renderer for an entity type.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    public static <E extends Entity> void register(EntityType<? extends E> type, EntityRendererProvider<E> provider) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.renderers.put(type, provider.create(new EntityRendererProvider.Context(minecraft.blockRenderer)));
    }
}
