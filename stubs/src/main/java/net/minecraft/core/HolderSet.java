// Stand-in for Minecraft's HolderSet, as the named set of a tag.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.tags.TagKey;

public record HolderSet<T>(TagKey<T> key) {
    public Optional<TagKey<T>> unwrapKey() {
        return Optional.of(key);
    }
}
