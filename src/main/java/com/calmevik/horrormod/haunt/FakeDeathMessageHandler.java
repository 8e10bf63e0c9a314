/*
 * Runs after each server level tick and, at night, sometimes shows one player a made-up death line
 * built from their own name, along with a static sound and a whisper. The period gate and the
 * first random draw are shared by the whole level. The first player who passes the flag checks and
 * HauntTiming.tryTrigger receives the line, and the loop ends there.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class FakeDeathMessageHandler {
    private FakeDeathMessageHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, so each level gets at most one attempt per tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.fakeDeathMessageEnabled.get()) {
            return;
        }
        // Passes only when m_46467_() is a multiple of 320, for example 640 passes and 641
        // returns.
        if (level.m_46467_() % 320L != 0L) {
            return;
        }

        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.fakeDeathMessageChance.get()) != 0) {
            return;
        }

        // Walks the level's players in the order m_6907_ returns them, trying each one until one
        // of them gets the message.
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) {
                continue;
            }

            // A player on cooldown is skipped instead of ending the loop, so others can still be
            // chosen.
            if (!HauntTiming.tryTrigger(player, "fake_death", HauntTiming.COOLDOWN_RARE)) {
                continue;
            }

            String name = player.m_36316_().getName();
            // The player's name is put into each of four fixed templates, and the text is sent as
            // a literal string, not as a translation key.
            String[] options = {
                    name + " fell from a high place",
                    name + " was slain by Stalker",
                    name + " didn't want to live in the same world as Horror Mod",
                    name + " went to sleep and never woke up",
            };

            // A second draw from the same level random, with options.length as its argument, picks
            // which template is used.
            String line = options[level.f_46441_.m_188503_(options.length)];
            // The line goes through ModNetwork.sendFakeDeath to this player alone.
            ModNetwork.sendFakeDeath(player, line);
            level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.PLAYERS, 0.20F, 0.7F);
            ModNetwork.sendWhisper(player, "whisper.horrormod.fake_death");
            // The early return stops the loop after the first player who receives the line.
            return;
        }
    }
}
