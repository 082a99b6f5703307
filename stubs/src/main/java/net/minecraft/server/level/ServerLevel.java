// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel: only what Cursed Armor uses.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.StructureManager;

public class ServerLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();
    // A line for each particle burst and sound, in place of showing or playing them
    public final List<String> particlesAndSounds = new ArrayList<>();
    private final StructureManager structureManager = new StructureManager();

    public ServerLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, seed, false);
    }

    public StructureManager m_215010_() {
        return structureManager;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particlesAndSounds.add(String.format("particles %s x%d at %.1f %.1f %.1f", particle, count, x, y, z));
        // Returns the particle count, whereas the game's method returns how many players it sent
        // the particles to.
        return count;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        particlesAndSounds.add(String.format("sound %s (%s) at %s", sound, source, pos));
    }
}
