// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffects: the one effect that Cursed Armor uses.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19609_ = new MobEffect("minecraft:invisibility");
}
