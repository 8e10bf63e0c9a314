package com.calmevik.horrormod.whisper;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.calmevik.horrormod.network.ModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.LightLayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Periodically dispatches a one-line psychological whisper to a player who is
 * currently in the dark or near danger. The pool is picked in this order:
 *   - a Stalker nearby → "Behind you" / "Don't look away" / "I'm watching"
 *   - in an anomaly → "This place is wrong" type lines
 *   - dark → "Light the fire" / "It's too dark" / "Don't stop" type lines
 *
 * Each whisper is rate-limited by HauntTiming.tryTrigger. The whisper is sent
 * as a translation key.
 */
@Mod.EventBusSubscriber
public final class WhisperHandler {

    private static final String[] DARK_KEYS = {
            "whisper.horrormod.light_the_fire",
            "whisper.horrormod.too_dark",
            "whisper.horrormod.dont_stop"
    };
    private static final String[] STALKER_KEYS = {
            "whisper.horrormod.behind_you",
            "whisper.horrormod.dont_look_away",
            "whisper.horrormod.watching"
    };
    private static final String[] ANOMALY_KEYS = {
            "whisper.horrormod.wrong_place",
            "whisper.horrormod.remember",
            "whisper.horrormod.not_alone"
    };

    private WhisperHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.whispersEnabled.get()) return;
        // All players are handled on the same tick.
        if (level.m_46467_() % 160L != 0L) return; // every ~8s

        int chance = HorrorConfig.COMMON.whisperChance.get();
        // Only the block light layer is compared, and a value equal to the threshold already
        // counts as dark.
        int darkThreshold = HorrorConfig.COMMON.darkLightThreshold.get();

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || player.m_7500_()) continue;
            // Each player rolls separately. The roll comes before the light and entity checks, so
            // those run only for players who pass it.
            if (level.f_46441_.m_188503_(chance) != 0) continue;

            BlockPos feet = player.m_20183_();
            int blockLight = level.m_45517_(LightLayer.BLOCK, feet);
            boolean dark = blockLight <= darkThreshold;

            boolean stalkerNear = !level.m_142425_(ModEntities.STALKER.get(),
                    player.m_20191_().m_82400_(40), e -> true).isEmpty();
            boolean inAnomaly = com.calmevik.horrormod.anomaly.AnomalyEvents
                    .isPlayerInAnomaly(level, feet);

            // Priority is stalker, then anomaly, then dark. A lit player with neither gets
            // nothing.
            String[] pool;
            if (stalkerNear) pool = STALKER_KEYS;
            else if (inAnomaly) pool = ANOMALY_KEYS;
            else if (dark) pool = DARK_KEYS;
            else continue;

            // Reached only once a pool is chosen, so players with no whisper never hit the rate
            // limit. 6000 ticks is five minutes at 20 ticks per second.
            if (!HauntTiming.tryTrigger(player, "whisper", 6000)) continue;

            String key = pool[level.f_46441_.m_188503_(pool.length)];
            ModNetwork.sendWhisper(player, key);
        }
    }
}
