// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.vehicle.AbstractMinecartContainer: a minecart that holds a loot table id.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class AbstractMinecartContainer extends Entity {
    private ResourceLocation lootTable;

    protected AbstractMinecartContainer(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setLootTable(ResourceLocation lootTable) {
        this.lootTable = lootTable;
    }

    @Override
    public CompoundTag m_20240_(CompoundTag tag) {
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
        }
        return tag;
    }
}
