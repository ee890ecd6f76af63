// Stand-in for Minecraft's MossBlock: bone meal with air above spreads a moss patch.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.VegetationPatchFeature;
import net.minecraft.world.level.levelgen.feature.stateproviders.SimpleStateProvider;

public class MossBlock extends Block implements BonemealableBlock {
    public MossBlock(Properties properties) {
        super(properties);
    }

    @Override
    public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
        return level.getBlockState(pos.above()).isAir();
    }

    @Override
    public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        return true;
    }

    @Override
    public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
        // The patch is built here from fixed arguments, whereas Minecraft looks up its configured
        // bone-meal moss patch feature.
        new VegetationPatchFeature(new HolderSet<>(BlockTags.MOSS_REPLACEABLE), Holder.direct(new SimpleStateProvider(Blocks.MOSS_BLOCK.defaultBlockState())), 2)
                .place(level, random, pos.above());
    }
}
