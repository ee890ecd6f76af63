// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

public final class SoundEvents {
    public static final Holder<SoundEvent> HOE_TILL = Holder.direct(new SoundEvent("item.hoe.till"));
    public static final Holder<SoundEvent> SHOVEL_FLATTEN = Holder.direct(new SoundEvent("item.shovel.flatten"));
}
