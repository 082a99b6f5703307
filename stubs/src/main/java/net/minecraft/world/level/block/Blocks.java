// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: only the blocks that Cursed Armor and its example use.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50087_ = new ChestBlock();
    // A ChestBlock too, as in the game
    public static final Block f_50325_ = new ChestBlock();
    public static final Block BARREL = new BarrelBlock();
}
