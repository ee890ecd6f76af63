// Stand-in for Minecraft's BambooSaplingBlock.
package net.minecraft.world.level.block;

/**
 * Not bonemealable here, unlike Minecraft.
 */
public class BambooSaplingBlock extends Block {
    public BambooSaplingBlock(Properties properties) {
        super(properties);
    }
}
