// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.Registries: only what Cursed Armor uses.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

public class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("root");

    public static final ResourceKey<Registry<Structure>> f_256944_ = new ResourceKey<>(ROOT, new ResourceLocation("worldgen/structure"));
    public static final ResourceKey<Registry<Level>> DIMENSION = new ResourceKey<>(ROOT, new ResourceLocation("dimension"));
}
