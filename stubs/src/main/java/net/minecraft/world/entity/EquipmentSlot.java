// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EquipmentSlot: the slots that Cursed Armor uses.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    HEAD, CHEST, LEGS, FEET, MAINHAND
}
