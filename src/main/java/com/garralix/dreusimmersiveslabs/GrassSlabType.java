/*
 * Five shapes a grass-style slab state can take: a lone top or bottom half, or a full block with
 * grass on the top, on the bottom, or on both sides. toString and getSerializedName both return
 * the lowercase name given to each constant.
 */
package com.garralix.dreusimmersiveslabs;

import net.minecraft.util.StringRepresentable;

public enum GrassSlabType implements StringRepresentable {
    TOP_ONLY("top"),
    BOTTOM_ONLY("bottom"),
    BLOCK_TOP_GRASS("top_grass"),
    BLOCK_BOTTOM_GRASS("bottom_grass"),
    BLOCK_BOTH_GRASS("both_grass");

    private final String name;

    GrassSlabType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }

    public String getSerializedName() {
        return this.name;
    }
}
