// Stand-in for Minecraft's BigDripleafBlock.
package net.minecraft.world.level.block;

public class BigDripleafBlock extends Block {
    public BigDripleafBlock(Properties properties) {
        super(properties);
    }
}
