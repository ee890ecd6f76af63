// Stand-in for Minecraft's TagKey. Tags are read from data/<namespace>/tags/<registry>/<path>.json
// on the classpath, merged across jars, with #tag entries taken in.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, Identifier location) {
    private static final Map<TagKey<?>, Set<Identifier>> LOADED = new HashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new TagKey<>(registry, location);
    }

    /** Whether the tag holds the value with this id. */
    public boolean contains(Identifier id) {
        return entries().contains(id);
    }

    private synchronized Set<Identifier> entries() {
        Set<Identifier> entries = LOADED.get(this);
        if (entries != null) return entries;
        entries = new HashSet<>();
        // The empty placeholder makes a cyclic #tag reference read as empty, while Minecraft's tag
        // loader rejects the cycle.
        LOADED.put(this, Collections.emptySet());
        String file = "data/" + location.getNamespace() + "/tags/" + registry.identifier().getPath() + "/" + location.getPath() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    // Files are merged whatever their replace flag says, and object entries such
                    // as optional ones throw here, unlike in Minecraft.
                    for (JsonElement value : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("values")) {
                        String entry = value.getAsString();
                        if (entry.startsWith("#")) {
                            entries.addAll(new TagKey<>(registry, Identifier.parse(entry.substring(1))).entries());
                        } else {
                            entries.add(Identifier.parse(entry));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + file, e);
        }
        LOADED.put(this, entries);
        return entries;
    }
}
