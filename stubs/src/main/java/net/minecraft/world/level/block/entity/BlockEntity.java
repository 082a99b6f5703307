// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntity (with Forge's persistent data): only what Cursed Armor uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    // Nothing is saved to disk here, so there is nothing to mark
    public void m_6596_() {
    }

    public CompoundTag m_187480_() {
        // Unlike Minecraft, omits id and position.
        return m_187482_();
    }

    public CompoundTag m_187482_() {
        return new CompoundTag();
    }
}
