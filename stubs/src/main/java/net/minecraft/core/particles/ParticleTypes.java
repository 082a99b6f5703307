// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleTypes: the one particle that Cursed Armor uses.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("minecraft:smoke");
}
