// Stand-in for Minecraft 1.20.1's net.minecraft.core.particles.ParticleOptions: the type only.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
