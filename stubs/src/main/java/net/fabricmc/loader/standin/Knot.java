// Stands in for Fabric Loader's launcher: host bootstrap, then the mods' main and client entrypoints.
package net.fabricmc.loader.standin;

import com.google.gson.*;
import java.util.*;
import net.fabricmc.api.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.*;
import net.minecraft.server.Bootstrap;
import net.minecraft.world.item.*;

public class Knot {
    static boolean started;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        List<JsonObject> mods = Agent.mods();
        Bootstrap.bootStrap();
        for (Object e : entrypoints(mods, "main")) ((ModInitializer) e).onInitialize();
        Minecraft.getInstance();
        for (Object e : entrypoints(mods, "client")) ((ClientModInitializer) e).onInitializeClient();
        // Loads every mixin target not loaded yet, so that each mixin is applied at the start.
        org.spongepowered.asm.mixin.MixinEnvironment.getCurrentEnvironment().audit();
    }

    static List<Object> entrypoints(List<JsonObject> mods, String kind) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject all = mod.getAsJsonObject("entrypoints");
            if (all != null && all.has(kind)) for (JsonElement name : all.getAsJsonArray(kind)) {
                // Every entry must be a plain class name, built with its no-argument constructor.
                // Fabric Loader also accepts method and field references, and object entries that
                // name a language adapter.
                list.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return list;
    }

    public static void main(String[] args) throws Exception {
        start();
        for (JsonObject mod : Agent.mods()) {
            String ns = mod.get("id").getAsString();
            List<String> blocks = ids(BuiltInRegistries.BLOCK, BuiltInRegistries.BLOCK, ns);
            blocks.forEach(id -> System.out.println("block " + id));
            System.out.println(blocks.size() + " blocks");
            ids(BuiltInRegistries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE, ns).forEach(id -> System.out.println("entity_type " + id));
            tab("natural_blocks", CreativeModeTabs.NATURAL_BLOCKS, ns);
            tab("colored_blocks", CreativeModeTabs.COLORED_BLOCKS, ns);
        }
    }

    static void tab(String name, ResourceKey<CreativeModeTab> tab, String ns) {
        System.out.println(name + ": " + String.join(", ", ids(BuiltInRegistries.ITEM, CreativeModeTabs.contents(tab), ns)));
    }

    static <T> List<String> ids(Registry<T> registry, Iterable<T> values, String ns) {
        List<String> ids = new ArrayList<>();
        for (T value : values) {
            Identifier id = registry.getKey(value);
            if (id.getNamespace().equals(ns)) ids.add(id.toString());
        }
        return ids;
    }
}
