// Stand-in for Minecraft's ComposterBlock: a compostable item adds the layers its provider rolls.
package net.minecraft.world.level.block;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Compostable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class ComposterBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_COMPOSTER;

    public ComposterBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LEVEL);
    }

    @Override
    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        Compostable compostable = stack.get(DataComponents.COMPOSTABLE);
        int layers = state.getValue(LEVEL);
        // A composter at 7 layers only passes here; Minecraft ripens it to 8 on a scheduled tick
        // and then yields bone meal when used.
        if (compostable == null || layers >= 7) return InteractionResult.TRY_WITH_EMPTY_HAND;
        // No fill sound or level event is recorded, unlike Minecraft.
        level.setBlockAndUpdate(pos, state.setValue(LEVEL, Math.min(7, layers + roll(compostable.chance().identifier(), level.random))));
        // Shrinks even for creative players, whose stack Minecraft leaves whole.
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    /** Rolls the weighted list at data/<namespace>/context_int_provider/<path>.json. */
    private static int roll(Identifier provider, RandomSource random) {
        String file = "data/" + provider.getNamespace() + "/context_int_provider/" + provider.getPath() + ".json";
        try (Reader reader = new InputStreamReader(ComposterBlock.class.getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8)) {
            JsonArray distribution = new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("distribution");
            int total = 0;
            for (JsonElement entry : distribution) total += entry.getAsJsonObject().get("weight").getAsInt();
            int pick = random.nextInt(total);
            for (JsonElement entry : distribution) {
                pick -= entry.getAsJsonObject().get("weight").getAsInt();
                if (pick < 0) return entry.getAsJsonObject().get("data").getAsInt();
            }
            throw new IllegalStateException("Empty distribution in " + file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
