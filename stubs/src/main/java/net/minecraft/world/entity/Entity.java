// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (with Forge's persistent data): only what Cursed Armor uses.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class Entity {
    public Level level;
    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    public double x, y, z;
    public float yRot, xRot;
    public Component customName;
    public boolean customNameVisible, silent, invisible;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Returns the tag as given, while the game's method first writes the entity's saved state,
        // such as position and rotation, into it.
        return tag;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }
}
