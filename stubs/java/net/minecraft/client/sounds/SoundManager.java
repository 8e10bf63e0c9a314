// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager (the host game), not the real thing.
package net.minecraft.client.sounds;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Logs the sound; when the options lower its source, also the volume heard. */
    public void m_120367_(SoundInstance s) {
        String line = String.format(Locale.ROOT, "%s %s %.2f %.2f @ %.1f %.1f %.1f", s.location(),
                s.source().name().toLowerCase(Locale.ROOT), s.volume(), s.pitch(), s.x(), s.y(), s.z());
        float option = Minecraft.m_91087_().f_91066_.m_92147_(s.source());
        if (option < 1f) line += String.format(Locale.ROOT, " (heard at %.3f)", s.volume() * option);
        standin.GameLog.log("sound", line);
    }
}
