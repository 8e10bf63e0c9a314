// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource (the host game), not the real thing.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER("master"), RECORDS("record"), BLOCKS("block"), HOSTILE("hostile"), PLAYERS("player"), AMBIENT("ambient");

    private final String name;

    SoundSource(String name) { this.name = name; }

    public String getName() { return name; }
}
