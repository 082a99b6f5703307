// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: only what Cursed Armor, its example and tests use.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.MinecartChest;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new);
    public static final EntityType<MinecartChest> CHEST_MINECART = new EntityType<>(MinecartChest::new);
    // Players join a level; they are never created from their type
    public static final EntityType<Player> PLAYER = new EntityType<>((type, level) -> null);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }
}
