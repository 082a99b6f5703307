// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity: a container that holds a loot table id.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class RandomizableContainerBlockEntity extends BlockEntity {
    private ResourceLocation lootTable;

    public void setLootTable(ResourceLocation lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public CompoundTag m_187482_() {
        CompoundTag tag = super.m_187482_();
        // Unlike Minecraft, no LootTableSeed is written.
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
        }
        return tag;
    }
}
