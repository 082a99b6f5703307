// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.StructureManager: only what Cursed Armor uses.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    // The structures placed in the level
    public final List<StructureStart> starts = new ArrayList<>();

    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart start : starts) {
            if (start.contains(pos) && start.tags.contains(tag.location())) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }

    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        for (StructureStart start : starts) {
            if (start.contains(pos) && structure.m_135782_().equals(start.id)) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}
