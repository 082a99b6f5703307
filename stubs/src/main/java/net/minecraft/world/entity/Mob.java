// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Mob: only what Cursed Armor uses.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    public boolean persistenceRequired;
    public LivingEntity target;

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            dropChances.put(slot, 0.085F);
        }
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    /**
     * Sets the target directly; Forge's Mob posts a target-change event first.
     */
    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    public void m_21409_(EquipmentSlot slot, float chance) {
        dropChances.put(slot, chance);
    }
}
