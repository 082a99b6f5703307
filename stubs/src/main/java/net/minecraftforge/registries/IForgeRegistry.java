// Stand-in for Forge 47's net.minecraftforge.registries.IForgeRegistry (a class here): ids to entries, both ways.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> entries = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    /**
     * Unlike Forge, a repeated key replaces its entry without an error.
     */
    public void register(ResourceLocation key, V value) {
        entries.put(key, value);
        keys.put(value, key);
    }

    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }
}
