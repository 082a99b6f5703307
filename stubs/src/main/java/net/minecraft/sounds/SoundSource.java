// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: the one source that Cursed Armor uses.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE
}
