// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag: the type only.
package net.minecraft.nbt;

public interface Tag {
}
