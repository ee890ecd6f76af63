package com.garralix.dreusimmersiveslabs.mixin;

import com.garralix.dreusimmersiveslabs.SlabInteractions;
import com.llamalad7.mixinextras.sugar.Local;

import net.minecraft.world.item.PotionItem;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(PotionItem.class)
public class PotionItemMixin {
    /**
     * A water bottle makes dirt, coarse dirt and rooted dirt slabs into a mud slab of the same
     * shape instead of a mud block.
     */
    @ModifyArg(method = "useOn",
               at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;setBlockAndUpdate(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)Z"),
               index = 1)
    private BlockState dreusImmersiveSlabs$mudSlab(BlockState mud, @Local BlockState clicked) {
        return SlabInteractions.mudConversion(clicked, mud);
    }
}
