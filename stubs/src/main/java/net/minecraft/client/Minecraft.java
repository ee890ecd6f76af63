// Stand-in for Minecraft's client: block colours, a block renderer and the entity renderers.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class Minecraft {
    private static Minecraft instance;
    public final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final BlockColors blockColors = new BlockColors();

    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }

    /** Draws an entity through the renderer registered for its type. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> void render(T entity) {
        ((EntityRenderer<T>) renderers.get(entity.getType())).render(entity);
    }
}
