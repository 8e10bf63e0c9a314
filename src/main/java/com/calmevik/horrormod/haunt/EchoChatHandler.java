/*
 * Reacts to a server chat message at night by sometimes whispering to the sender and sending them
 * their own text back in lowercase through ModNetwork.sendChatGlitch, with a sound at their
 * position. Unlike the tick handlers it has no tick-period gate, so each chat message is one
 * attempt.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class EchoChatHandler {
    private EchoChatHandler() {
    }

    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {
        if (!HorrorConfig.COMMON.echoChatEnabled.get()) {
            return;
        }

        ServerPlayer player = event.getPlayer();
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        String raw = event.getRawText();
        // Null or blank text returns before the night check, the random draw or the cooldown, so
        // empty messages never reach them.
        if (raw == null || raw.isBlank()) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.echoChatChance.get()) != 0) {
            return;
        }

        // The cooldown is checked last, after the night window and the random draw have passed.
        if (!HauntTiming.tryTrigger(player, "echo_chat", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        ModNetwork.sendWhisper(player, "whisper.horrormod.echo_chat");
        // Only the sender gets the echo: "Hello There" comes back as "hello there", and
        // toLowerCase without a Locale uses the default locale.
        ModNetwork.sendChatGlitch(player, raw.toLowerCase());
        level.m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.PLAYERS, 0.45F, 0.75F);
    }
}
