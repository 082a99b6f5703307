// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.levelgen.structure.StructureStart: a placed structure's id, tags and box.
package net.minecraft.world.level.levelgen.structure;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, Set.of(), null, null);

    public final ResourceLocation id;
    public final Set<ResourceLocation> tags;
    private final BlockPos min;
    private final BlockPos max;

    public StructureStart(ResourceLocation id, Set<ResourceLocation> tags, BlockPos min, BlockPos max) {
        this.id = id;
        this.tags = tags;
        this.min = min;
        this.max = max;
    }

    public boolean m_73603_() {
        // Valid means anything but INVALID_START here; the game's check is whether the start has
        // any pieces.
        return this != INVALID_START;
    }

    public boolean contains(BlockPos pos) {
        return min != null
                && pos.m_123341_() >= min.m_123341_() && pos.m_123341_() <= max.m_123341_()
                && pos.m_123342_() >= min.m_123342_() && pos.m_123342_() <= max.m_123342_()
                && pos.m_123343_() >= min.m_123343_() && pos.m_123343_() <= max.m_123343_();
    }
}
