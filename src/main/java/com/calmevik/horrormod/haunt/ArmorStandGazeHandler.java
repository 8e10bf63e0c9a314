/*
 * Turns a nearby armor stand's head toward a player at night and puts the old head pose back 45
 * ticks later. onPlayerTick picks a stand, saves its pose in the shared RESTORES list and rotates
 * it with facePlayer. onLevelTick then calls tickRestores on each level tick, which applies and
 * drops the entries for that level's dimension once their time has come. flushPending applies
 * every entry for a level at once, whatever its time. Only the head pose is set; the stand's
 * position is not touched.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.Rotations;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Occasionally makes a nearby armor stand briefly look toward the player (night only),
 * without moving the stand — only head pose is adjusted and restored later.
 */
@Mod.EventBusSubscriber
public final class ArmorStandGazeHandler {

    /**
     * Static and shared by all dimensions; each entry carries its own dimension key, so one
     * level's tick never restores stands held in another.
     */
    private static final List<PendingRestore> RESTORES = new ArrayList<>();

    private ArmorStandGazeHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        tickRestores(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.armorStandGazeEnabled.get()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Runs only on every 170th level tick, then only when the day time is between 13000 and
        // 23000 inclusive, and then only when m_188503_ of the configured chance returns 0.
        if (level.m_46467_() % 170L != 0L) return;

        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000L || time > 23000L) return;

        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.armorStandGazeChance.get()) != 0) return;

        // Any matching stand within 12 blocks of the player's box. Which one is not specified. A
        // stand still waiting for its restore is skipped, so the saved pose stays its own.
        ArmorStand stand = level.m_6443_(ArmorStand.class,
                        player.m_20191_().m_82400_(12.0), s -> s.m_6084_() && !s.m_20145_()
                                && RESTORES.stream().noneMatch(r -> r.standId.equals(s.m_20148_())))
                .stream()
                .findAny()
                .orElse(null);
        if (stand == null) return;

        // The cooldown is checked only after a stand is found, so a pass with no stand in range
        // does not use it up.
        if (!HauntTiming.tryTrigger(player, "armor_stand_gaze", HauntTiming.COOLDOWN_MEDIUM)) return;

        // The pose is read before facePlayer changes it; this is the value put back later.
        Rotations oldHead = stand.m_31680_();
        facePlayer(stand, player);
        // The restore time is the current level counter plus 45, which tickRestores compares
        // against.
        RESTORES.add(new PendingRestore(stand.m_20148_(), level.m_46472_(), oldHead, level.m_46467_() + 45L));
        ModNetwork.sendWhisper(player, "whisper.horrormod.armor_stand");
    }

    private static void facePlayer(ArmorStand stand, Player player) {
        double dx = player.m_20185_() - stand.m_20185_();
        double dy = player.m_20188_() - stand.m_20188_();
        double dz = player.m_20189_() - stand.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // The head pose is relative to the body, so the stand's own rotation is subtracted, along
        // with a fixed 90-degree offset, from the angle converted to degrees.
        float yawRel = (float) (Mth.m_14136_(dz, dx) * (180D / Math.PI)) - 90.0F - stand.m_146908_();
        // Negated, so a player above the stand (positive dy) gives a negative pitch; the value is
        // then passed through m_14036_ with bounds of -45 and 45.
        float pitch = (float) -(Mth.m_14136_(dy, horiz) * (180D / Math.PI));
        stand.m_31597_(new Rotations(
                Mth.m_14036_(pitch, -45.0F, 45.0F),
                Mth.m_14177_(yawRel),
                0.0F
        ));
    }

    private static void tickRestores(ServerLevel level) {
        Iterator<PendingRestore> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingRestore restore = it.next();
            // Entries for other dimensions are left for their own level's tick.
            if (!restore.dimension.equals(level.m_46472_())) continue;
            if (level.m_46467_() < restore.restoreAt) continue;
            applyRestore(level, restore);
            // Removal goes through the iterator, so the list can shrink while it is being walked.
            it.remove();
        }
    }

    /**
     * Unlike tickRestores, this ignores restoreAt: every entry for this level's dimension is
     * applied and removed now.
     */
    public static void flushPending(ServerLevel level) {
        Iterator<PendingRestore> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingRestore restore = it.next();
            if (!restore.dimension.equals(level.m_46472_())) continue;
            applyRestore(level, restore);
            it.remove();
        }
    }

    private static void applyRestore(ServerLevel level, PendingRestore restore) {
        // If no armor stand with that UUID is found in this level, nothing is applied, and the
        // caller still removes the entry.
        if (level.m_8791_(restore.standId) instanceof ArmorStand armorStand) {
            armorStand.m_31597_(restore.head);
        }
    }

    /**
     * One queued head reset: which stand, in which dimension, the pose it had before turning, and
     * the level counter value at which to put that pose back.
     */
    private record PendingRestore(UUID standId, ResourceKey<Level> dimension, Rotations head, long restoreAt) {
    }
}
