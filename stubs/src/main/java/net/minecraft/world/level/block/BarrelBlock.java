// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.BarrelBlock: the type only.
package net.minecraft.world.level.block;

public class BarrelBlock extends Block {
}
