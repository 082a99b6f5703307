// Stand-in for Forge 47's net.minecraftforge.fml.config.ModConfig: the config type that Cursed Armor uses.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }
}
