// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.vehicle.MinecartChest: the chest minecart of the example and tests.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class MinecartChest extends AbstractMinecartContainer {
    public MinecartChest(EntityType<? extends MinecartChest> type, Level level) {
        super(type, level);
    }
}
