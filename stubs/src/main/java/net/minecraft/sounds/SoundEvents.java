// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundEvents: the one sound that Cursed Armor uses.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11679_ = new SoundEvent("minecraft:item.armor.equip_netherite");
}
