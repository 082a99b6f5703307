// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block: the type only.
package net.minecraft.world.level.block;

public class Block {
}
