// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.monster.Zombie: only what Cursed Armor uses.
package net.minecraft.world.entity.monster;

import java.util.stream.Collectors;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    // What a player would see of it
    @Override
    public String toString() {
        return String.format("Zombie '%s' at %s, health %.1f/%.1f%s%s, effects %s, gear %s, drop chances %s, target %s",
                customName == null ? "" : customName.getString(), m_20183_(), health, m_21233_(),
                silent ? ", silent" : "", invisible ? ", invisible" : "",
                effects.stream().map(effect -> effect.effect).collect(Collectors.toList()),
                items, dropChances, target);
    }
}
