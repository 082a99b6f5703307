// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level: only what Cursed Armor uses; blocks and block entities by position.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("the_nether"));

    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final boolean isClientSide;
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public Level(ResourceKey<Level> dimension, long seed, boolean isClientSide) {
        this.f_46441_ = new RandomSource(seed);
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    public boolean m_5776_() {
        return isClientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    // An empty position holds a state of no block, the stand-in's air.
    public BlockState m_8055_(BlockPos pos) {
        return new BlockState(blocks.get(pos));
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlock(BlockPos pos, Block block, BlockEntity blockEntity) {
        blocks.put(pos, block);
        // A null block entity leaves the old one here, unlike Minecraft, where replacing the block
        // removes it.
        if (blockEntity != null) {
            blockEntities.put(pos, blockEntity);
        }
    }
}
