package com.calmevik.horrormod.stalker;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.biome.GlitchBiomePainter;
import com.calmevik.horrormod.config.HorrorConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Server-side Stalker spawning. Two routes, both gated by a per-world cooldown:
 *   1. A player staying in a Glitch Biome for a while -> a Stalker appears
 *      some distance away from them.
 *   2. Random night spawning for players outside the glitch biome.
 *
 * Hard exclusions: never spawn a second Stalker while one is within 64 blocks,
 * and never spawn outside the world border.
 */
@Mod.EventBusSubscriber
public class StalkerSpawnHandler {

    /** How many server ticks each player has dwelled inside the glitch biome. */
    private static final Map<UUID, Integer> DWELL_TICKS = new HashMap<>();

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.stalkerEnabled.get()) return;
        if (level.m_46472_() != ServerLevel.f_46428_) return;

        tickDwell(level);
        tickNightSpawn(level);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        DWELL_TICKS.remove(event.getEntity().m_20148_());
    }

    /** Player dwell inside the Glitch biome drives the progression spawn. */
    private static void tickDwell(ServerLevel level) {
        int need = HorrorConfig.COMMON.stalkerBiomeDwellTicks.get();
        CooldownData cd = CooldownData.get(level);
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || player.m_7500_()) {
                DWELL_TICKS.remove(player.m_20148_());
                continue;
            }
            var biome = level.m_204166_(player.m_20183_());
            boolean inGlitch = biome.m_203565_(GlitchBiomePainter.GLITCH_FIELD);
            if (!inGlitch) {
                /* leaving the biome resets the observation timer */
                DWELL_TICKS.remove(player.m_20148_());
                continue;
            }
            int dwell = DWELL_TICKS.getOrDefault(player.m_20148_(), 0) + 1;
            if (dwell < need) {
                DWELL_TICKS.put(player.m_20148_(), dwell);
                continue;
            }
            /* threshold reached: the timer restarts whether or not a spawn happens */
            DWELL_TICKS.put(player.m_20148_(), 0);
            if (cd.getCooldown() > 0) continue;
            long worldDays = level.m_46468_() / 24000L;
            if (worldDays < HorrorConfig.COMMON.stalkerMinWorldDays.get()) continue;
            if (hasNearbyStalker(level, player)) continue;
            if (trySpawnNear(level, player)) {
                cd.setCooldown(HorrorConfig.COMMON.stalkerSpawnCooldownTicks.get());
            }
        }
    }

    /** Night-time background spawning, independent of the glitch biome. */
    private static void tickNightSpawn(ServerLevel level) {
        if ((level.m_46467_() % 200L) != 0) return; /* every 10 seconds */
        CooldownData cd = CooldownData.get(level);
        if (cd.getCooldown() > 0) {
            cd.addCooldown(-200);
            return;
        }
        long worldDays = level.m_46468_() / 24000L;
        if (worldDays < HorrorConfig.COMMON.stalkerMinWorldDays.get()) return;

        long timeOfDay = level.m_46468_() % 24000L;
        boolean night = timeOfDay >= 13000 && timeOfDay <= 23000;
        if (!night) return;

        List<? extends Player> players = level.m_6907_();
        if (players.isEmpty()) return;
        /* roll the chance, then pick one random player */
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.stalkerSpawnChance.get()) != 0) return;
        Player target = players.get(level.f_46441_.m_188503_(players.size()));
        if (target.m_5833_() || target.m_7500_()) return;

        /* glitch-biome nights belong to the dwell route, not this one */
        if (level.m_204166_(target.m_20183_()).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) return;

        if (hasNearbyStalker(level, target)) return;
        if (trySpawnNear(level, target)) {
            cd.setCooldown(HorrorConfig.COMMON.stalkerSpawnCooldownTicks.get());
        }
    }

    private static boolean hasNearbyStalker(ServerLevel level, Player target) {
        return !level.m_142425_(ModEntities.STALKER.get(),
                target.m_20191_().m_82400_(64.0), e -> true).isEmpty();
    }

    /** Attempts to land the Stalker at a random spot around the target, closer when the target stands in the dark. */
    public static boolean trySpawnNear(ServerLevel level, Player target) {
        int light = level.m_45517_(LightLayer.BLOCK, target.m_20183_());
        boolean darkPocket = light <= HorrorConfig.COMMON.darkLightThreshold.get();
        double distance = darkPocket ? 22.0 + level.f_46441_.m_188500_() * 10.0
                                     : 30.0 + level.f_46441_.m_188500_() * 14.0;
        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;

        int x = (int) (target.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (target.m_20189_() + Math.sin(angle) * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos spawnPos = new BlockPos(x, y, z);

        /* stay inside the world border */
        if (!level.m_6857_().m_61937_(spawnPos)) return false;
        /* no spawning inside the glitch biome itself */
        if (level.m_204166_(spawnPos).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) return false;
        /* require open headroom */
        for (int h = 0; h < 7; h++) {
            if (!level.m_8055_(spawnPos.m_6630_(h)).m_60795_()) return false;
        }

        StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
        if (stalker == null) return false;
        stalker.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(),
                spawnPos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0f, 0.0f);
        stalker.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.NATURAL, null, null);
        level.m_7967_(stalker);

        /* a faint ambient cue at the target's position */
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT,
                0.35f, 0.5f);
        return true;
    }

    /** Cooldown persisted in the level's SavedData (not per-entity). */
    public static final class CooldownData extends SavedData {
        private static final String NAME = "horrormod_stalker_cooldown";
        private int cooldownTicks;

        public static CooldownData get(ServerLevel level) {
            return level.m_8895_().m_164861_(CooldownData::load, CooldownData::new, NAME);
        }

        public static CooldownData load(CompoundTag tag) {
            CooldownData data = new CooldownData();
            data.cooldownTicks = tag.m_128451_("cooldown");
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128405_("cooldown", cooldownTicks);
            return tag;
        }

        public int getCooldown() { return cooldownTicks; }

        public void setCooldown(int ticks) {
            this.cooldownTicks = Math.max(0, ticks);
            m_77762_();
        }

        public void addCooldown(int delta) {
            this.cooldownTicks = Math.max(0, cooldownTicks + delta);
            m_77762_();
        }
    }
}
