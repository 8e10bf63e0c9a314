/*
 * Keeps a list of temporary anomaly zones for each server level and drives them from the server
 * tick. A level gets an empty list when it loads and loses the list when it unloads. Each tick,
 * zones count down and expired ones are pruned, and players inside live zones get effects. While
 * the feature is enabled, a shared counter triggers periodic spawn attempts that place new zones
 * near a random player in each loaded level. isPlayerInAnomaly answers queries against the same
 * map.
 */
package com.calmevik.horrormod.anomaly;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class AnomalyEvents {

    /** Active anomaly zones keyed by server level. */
    private static final Map<ServerLevel, List<AnomalyZone>> ZONES = new HashMap<>();

    private static final Random RNG = new Random();
    /**
     * Counts end-phase server ticks while the feature is enabled and never resets; only its value
     * modulo the spawn interval is used.
     */
    private static int globalTimer = 0;

    public static boolean isPlayerInAnomaly(ServerLevel level, BlockPos pos) {
        List<AnomalyZone> zones = ZONES.get(level);
        // A level with no entry, whether never loaded or already unloaded, has no zones.
        if (zones == null) return false;
        for (AnomalyZone zone : zones) if (zone.contains(pos)) return true;
        return false;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        for (Map.Entry<ServerLevel, List<AnomalyZone>> entry : ZONES.entrySet()) {
            ServerLevel level = entry.getKey();
            List<AnomalyZone> zones = entry.getValue();

            // Pruning runs before the decrement. A zone created with duration 2 therefore applies
            // effects on two ticks (2 to 1, then 1 to 0) and is removed on the third.
            zones.removeIf(AnomalyZone::isExpired);

            for (AnomalyZone zone : zones) {
                // Zones keep counting down while the feature is disabled, so they can expire
                // without ever applying effects.
                zone.ticksRemaining--;
                if (HorrorConfig.COMMON.anomalyEnabled.get()) applyZoneEffects(level, zone);
            }
        }

        if (!HorrorConfig.COMMON.anomalyEnabled.get()) return;
        globalTimer++;
        // With an interval of 1200, a spawn attempt happens on every 1200th counted tick, and each
        // level then has a one-in-three chance of getting a zone.
        if (globalTimer % HorrorConfig.COMMON.anomalySpawnIntervalTicks.get() == 0) {
            for (ServerLevel level : ZONES.keySet()) {
                if (RNG.nextInt(3) == 0) trySpawnZone(level);
            }
        }
    }

    private static void trySpawnZone(ServerLevel level) {
        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;
        Player anchor = players.get(RNG.nextInt(players.size()));

        // Both random values lie in -100 to 99 and form the spread around the anchor; the middle
        // argument stays 0.
        BlockPos pos = anchor.m_20183_().m_7918_(
            RNG.nextInt(200) - 100, 0, RNG.nextInt(200) - 100);

        ZONES.computeIfAbsent(level, l -> new ArrayList<>())
            .add(new AnomalyZone(pos,
                HorrorConfig.COMMON.anomalyRadius.get(),
                HorrorConfig.COMMON.anomalyDurationTicks.get()));
    }

    /**
     * Per-tick effects applied to players inside an active zone.
     */
    private static void applyZoneEffects(ServerLevel level, AnomalyZone zone) {
        for (Player player : level.m_6907_()) {
            if (!zone.contains(player.m_20183_())) continue;

            // Reapply a status effect every 100 ticks so it does not lapse
            if (level.m_46467_() % 100 == 0) {
                // The 140-tick duration outlasts the 100-tick check, so each reapply overlaps the
                // previous instance by 40 ticks.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 140, 0, false, false));
            }

            // Rare sound played a few blocks behind the player
            if (RNG.nextInt(400) == 0) {
                // The odds are one in 400 per tick for each zone that contains the player.
                Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82490_(4));
                level.m_5594_(null, BlockPos.m_274446_(behind),
                    SoundEvents.f_11689_.m_203334_(),
                    SoundSource.AMBIENT, 0.4f, 0.7f);
            }

            // Rare small nudge of a player who is standing still
            if (RNG.nextInt(1200) == 0 && player.m_20184_().m_82556_() < 0.001) {
                // The odds are one in 1200 per tick for each containing zone, and the nudge
                // happens only when the m_82556_ value is below 0.001; each offset lies in -1.0 up
                // to but not including 1.0.
                double dx = (RNG.nextDouble() - 0.5) * 2.0;
                double dz = (RNG.nextDouble() - 0.5) * 2.0;
                player.m_6021_(player.m_20185_() + dx, player.m_20186_(), player.m_20189_() + dz);
            }
        }
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // putIfAbsent keeps an existing list if the same level fires load again.
        if (event.getLevel() instanceof ServerLevel serverLevel)
            ZONES.putIfAbsent(serverLevel, new ArrayList<>());
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (event.getLevel() instanceof ServerLevel serverLevel)
            ZONES.remove(serverLevel);
    }
}
