/*
 * Exposes SpeleothemBlock's findTip as a static method that other code can call directly, passing
 * the range and terminator flag through.
 */
package com.garralix.dreusimmersiveslabs.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.SpeleothemBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SpeleothemBlock.class)
public interface SpeleothemBlockAccessor {
    @Invoker("findTip")
    static BlockPos dreusImmersiveSlabs$findTip(
            BlockState dripstone,
            LevelAccessor level,
            BlockPos pos,
            int range,
            boolean allowTerminator
    ) {
        // Mixin replaces this body with the call to findTip, so it is reached only if the invoker
        // was not applied.
        throw new AssertionError();
    }
}
