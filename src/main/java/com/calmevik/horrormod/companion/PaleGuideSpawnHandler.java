package com.calmevik.horrormod.companion;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.sound.ModSounds;
import com.calmevik.horrormod.stalker.StalkerSpawnHandler;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Manages the spawn schedule and lifecycle of the {@link PaleGuideEntity}
 * that accompanies each listening-presence player.
 *
 * Flow:
 *   1. On login, if no guide owned by the player is around, we schedule
 *      a spawn 40 to 79 ticks into the future and stash the target tick
 *      in NBT under {@link #TAG_GUIDE_SPAWN_AT}.
 *   2. Every 40 player ticks, once {@code level.getGameTime()} crosses
 *      that target, we spawn the guide beside the player, record its
 *      UUID (so later sessions can find the same entity), and play the
 *      intro whisper.
 *   3. From {@code listeningPresenceGuideVanishDays} onward, the guide
 *      disappears permanently and stays gone. That moment is also when
 *      the stalker is revealed.
 */
@Mod.EventBusSubscriber(modid = "horrormod")
public final class PaleGuideSpawnHandler {

    private PaleGuideSpawnHandler() {}

    /* ---------- NBT keys (on the player's persistent data) ---------- */

    public static final String TAG_GUIDE_UUID = "horrormod_guide_uuid";
    public static final String TAG_GUIDE_SPAWN_AT = "horrormod_guide_spawn_at";
    public static final String TAG_HAS_GUIDE = "horrormod_has_guide";
    public static final String TAG_GUIDE_VANISHED = "horrormod_guide_vanished";
    public static final String TAG_STALKER_REVEALED = "horrormod_stalker_revealed";

    /* ---------- events ---------- */

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!HorrorConfig.COMMON.listeningPresenceEnabled.get()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        CompoundTag data = player.getPersistentData();

        // If the guide already vanished or the vanish day has come,
        // enforce it.
        if (data.m_128471_(TAG_GUIDE_VANISHED) || hasReachedVanishDay(level)) {
            enforceVanished(level, player);
            return;
        }

        // Otherwise make sure we have a pending spawn schedule.
        PaleGuideEntity existingGuide = findOwnedGuide(level, player);
        // Any spawn time already stored stays in place here. The owned-guide check in the tick
        // handler stops that old schedule from creating a second guide.
        if (existingGuide != null) {
            data.m_128379_(TAG_HAS_GUIDE, true);
            return;
        }

        // Schedule the spawn a few seconds out.
        long delay = 40L + level.f_46441_.m_188503_(40);
        data.m_128356_(TAG_GUIDE_SPAWN_AT, level.m_46467_() + delay);
    }

    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // Copy the schedule/UUID across respawns so the companion
        // doesn't double up.
        CompoundTag old = event.getOriginal().getPersistentData();
        CompoundTag neu = event.getEntity().getPersistentData();
        // Only flags that are set and keys that exist are copied. A pending spawn time therefore
        // carries over, and the tick handler still acts on it after a respawn.
        if (old.m_128471_(TAG_HAS_GUIDE))  neu.m_128379_(TAG_HAS_GUIDE, true);
        if (old.m_128471_(TAG_GUIDE_VANISHED)) neu.m_128379_(TAG_GUIDE_VANISHED, true);
        if (old.m_128471_(TAG_STALKER_REVEALED)) neu.m_128379_(TAG_STALKER_REVEALED, true);
        if (old.m_128403_(TAG_GUIDE_UUID)) neu.m_128362_(TAG_GUIDE_UUID, old.m_128342_(TAG_GUIDE_UUID));
        if (old.m_128441_(TAG_GUIDE_SPAWN_AT)) {
            neu.m_128356_(TAG_GUIDE_SPAWN_AT, old.m_128454_(TAG_GUIDE_SPAWN_AT));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, in the END phase, and only for server players.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!HorrorConfig.COMMON.listeningPresenceEnabled.get()) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        // Only checked every two seconds — keep overhead trivial.
        if ((player.f_19797_ % 40) != 0) return;

        if (hasReachedVanishDay(level)) {
            enforceVanished(level, player);
            return;
        }

        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(TAG_GUIDE_SPAWN_AT)) {
            // No pending schedule — stand down; a fresh login will
            // re-roll it.
            return;
        }
        if (level.m_46467_() < data.m_128454_(TAG_GUIDE_SPAWN_AT)) return;

        // Time to show up.
        data.m_128473_(TAG_GUIDE_SPAWN_AT);
        if (data.m_128471_(TAG_GUIDE_VANISHED)) return;

        // Defensive: if a guide somehow exists already, don't duplicate it.
        if (findOwnedGuide(level, player) != null) {
            data.m_128379_(TAG_HAS_GUIDE, true);
            return;
        }

        spawnGuide(level, player);
    }

    /* ---------- core logic ---------- */

    private static boolean hasReachedVanishDay(ServerLevel level) {
        // Uses the world day count rather than per-player age, so all
        // players on the same server share the same timeline.
        long day = level.m_46468_() / 24000L;
        return day >= HorrorConfig.COMMON.listeningPresenceGuideVanishDays.get();
    }

    private static void enforceVanished(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        data.m_128473_(TAG_GUIDE_SPAWN_AT);
        // Remove any guide still running around.
        PaleGuideEntity guide = findOwnedGuide(level, player);
        // The reveal can fire the first time the vanished flag is set, or whenever a live guide is
        // removed. The stalker-revealed flag below makes sure it fires only once per player.
        boolean justDisappeared = !data.m_128471_(TAG_GUIDE_VANISHED);
        if (guide != null) {
            justDisappeared = true;
            guide.m_146870_();
        }
        data.m_128379_(TAG_GUIDE_VANISHED, true);
        data.m_128379_(TAG_HAS_GUIDE, false);
        // With the stored UUID gone, a later lookup can only find a guide through the area scan.
        data.m_128473_(TAG_GUIDE_UUID);

        if (justDisappeared && !data.m_128471_(TAG_STALKER_REVEALED)) {
            // First time the stalker's presence is real to this
            // player. Reveal it via a narration beat *and* a little
            // environmental cue (a static burst + whisper).
            data.m_128379_(TAG_STALKER_REVEALED, true);
            player.m_213846_(Component.m_237115_("presence.horrormod.guide_vanished")
                    .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.ITALIC));
            player.m_6330_(ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.85f, 0.35f);
            player.m_6330_(ModSounds.WHISPER.get(), SoundSource.AMBIENT, 1.0f, 0.4f);
            // Attempt an immediate stalker spawn.
            StalkerSpawnHandler.trySpawnNear(level, player);
        }
    }

    /**
     * Summon the guide entity at the player's side, turned opposite to
     * the player's heading.
     */
    public static void spawnGuide(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(TAG_GUIDE_VANISHED)) return;
        if (hasReachedVanishDay(level)) {
            enforceVanished(level, player);
            return;
        }

        PaleGuideEntity guide = ModEntities.PALE_GUIDE.get().m_20615_(level);
        if (guide == null) return;

        BlockPos base = player.m_20183_();
        // Pick a standable spot next to the player.
        BlockPos spawn = findNearbyStand(level, base);

        // Adding 0.5 centres the guide on the block, and adding 180 to the player's yaw turns it
        // to face the opposite way.
        guide.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5,
                player.m_146908_() + 180f, 0f);
        guide.setOwnerUUID(player.m_20148_());
        level.m_7967_(guide);

        // The UUID is stored so findOwnedGuide can go straight to this entity before falling back
        // to a scan.
        data.m_128362_(TAG_GUIDE_UUID, guide.m_20148_());
        data.m_128379_(TAG_HAS_GUIDE, true);

        // A built-in intro whisper.
        player.m_213846_(Component.m_237115_("presence.horrormod.intro")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        // Full volume, low pitch.
        float pitch = 0.55f + level.f_46441_.m_188501_() * 0.20f;
        player.m_6330_(ModSounds.WHISPER.get(), SoundSource.AMBIENT, 1.0f, pitch);
    }

    /**
     * Returns the guide tied to this player, or {@code null} if it
     * isn't currently loaded / tracked.
     */
    @Nullable
    public static PaleGuideEntity findOwnedGuide(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (data.m_128403_(TAG_GUIDE_UUID)) {
            Entity tracked = level.m_8791_(data.m_128342_(TAG_GUIDE_UUID));
            // The tracked entity must be alive and owned by this player. Otherwise the scan below
            // runs.
            if (tracked instanceof PaleGuideEntity g && g.m_6084_() && g.isOwnedBy(player)) {
                return g;
            }
        }
        // Fallback: scan a generous box around the player in case the
        // UUID is stale but the guide is still out there.
        AABB box = player.m_20191_().m_82400_(96);
        List<PaleGuideEntity> list = level.m_6443_(PaleGuideEntity.class, box,
                g -> g.m_6084_() && g.isOwnedBy(player));
        if (!list.isEmpty()) {
            PaleGuideEntity g = list.get(0);
            data.m_128362_(TAG_GUIDE_UUID, g.m_20148_());
            return g;
        }
        return null;
    }

    /**
     * Returns the owned guide if it is within {@code range} blocks of
     * the player, otherwise {@code null}.
     */
    @Nullable
    public static PaleGuideEntity findNearbyOwnedGuide(ServerLevel level, ServerPlayer player, double range) {
        PaleGuideEntity guide = findOwnedGuide(level, player);
        if (guide == null) return null;
        // Squared distances are compared, so a range of 8 is tested against 64.
        if (guide.m_20280_(player) > range * range) return null;
        return guide;
    }

    private static BlockPos findNearbyStand(ServerLevel level, BlockPos base) {
        // Probe a small ring for a standable surface. If nothing works,
        // fall back to the block east of the player.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // The player's own column is skipped, leaving 24 candidate columns.
                if (dx == 0 && dz == 0) continue;
                BlockPos top = base.m_7918_(dx, 0, dz);
                // The spot is at the player's own height, so in a cave or under the Nether's roof the
                // guide stands beside the player. It must be air, and the block under it must pass the
                // state check.
                if (level.m_8055_(top).m_60795_() && level.m_8055_(top.m_7495_()).m_60804_(level, top.m_7495_())) {
                    return top;
                }
            }
        }
        // This fallback stays at the player's own height and is not checked at all.
        return base.m_122029_();
    }
}
