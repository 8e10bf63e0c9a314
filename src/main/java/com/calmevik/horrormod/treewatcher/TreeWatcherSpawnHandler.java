/*
 * Spawns one tree watcher near a random player on the overworld at night, checked once every 240
 * server ticks. A cooldown kept in per-level saved data gates each attempt and survives restarts.
 * After a random chance roll and checks on the picked player, up to 16 spots on a circle around
 * that player are tried. A spot must be open ground beside logs. A successful spawn turns the
 * watcher toward the player, plays a quiet sound at the player and restarts the cooldown.
 */
package com.calmevik.horrormod.treewatcher;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.biome.GlitchBiomePainter;
import com.calmevik.horrormod.config.HorrorConfig;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class TreeWatcherSpawnHandler {

    private TreeWatcherSpawnHandler() {}

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        // Overworld only.
        if (level.m_46472_() != Level.f_46428_) return;
        if (!HorrorConfig.COMMON.treeWatcherEnabled.get()) return;
        if (level.m_46467_() % 240L != 0L) return;

        CooldownData cd = CooldownData.get(level);
        if (cd.getCooldown() > 0) {
            cd.addCooldown(-240);
            return;
        }

        long timeOfDay = level.m_46468_() % 24000L;
        // The window is inclusive: time 36500 gives 12500 and is rejected, while 13000 passes.
        if (timeOfDay < 13000L || timeOfDay > 23000L) return;

        List<? extends net.minecraft.world.entity.player.Player> players = level.m_6907_();
        if (players.isEmpty()) return;
        // A configured value N gives a 1-in-N roll; a value of 1 always passes.
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.treeWatcherSpawnChance.get()) != 0) return;

        net.minecraft.world.entity.player.Player target =
                players.get(level.f_46441_.m_188503_(players.size()));
        // If the picked player fails any check from here on, this tick gives up rather than trying
        // another player.
        if (target.m_7500_() || target.m_5833_()) return;
        if (!level.m_45527_(target.m_20183_())) return;
        if (level.m_204166_(target.m_20183_()).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) return;

        // Don't double-stack watchers near the player.
        if (!level.m_142425_(ModEntities.TREE_WATCHER.get(),
                target.m_20191_().m_82400_(80),
                e -> true).isEmpty()) return;

        // Try to place the watcher 20–40 blocks away on the ground.
        double dist = 20.0 + level.f_46441_.m_188500_() * 20.0;
        // The distance is drawn once before the loop, so all 16 tries share one radius and only
        // the angle changes. If every try fails, no cooldown is set and the next check tries
        // again.
        for (int attempt = 0; attempt < 16; attempt++) {
            double ang = level.f_46441_.m_188500_() * Math.PI * 2.0;
            // The int cast truncates toward zero, so negative coordinates move up to one block
            // toward zero.
            int x = (int) (target.m_20185_() + Math.cos(ang) * dist);
            int z = (int) (target.m_20189_() + Math.sin(ang) * dist);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos spawnPos = new BlockPos(x, y, z);
            if (!level.m_6857_().m_61937_(spawnPos)) continue;
            if (level.m_204166_(spawnPos).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) continue;
            if (!level.m_45527_(spawnPos)) continue;
            // The spawn block and the block above it must both be air, giving two blocks of
            // headroom.
            if (!level.m_8055_(spawnPos).m_60795_()) continue;
            if (!level.m_8055_(spawnPos.m_7494_()).m_60795_()) continue;
            // Needs logs nearby so the Watcher spawns by trees.
            if (!hasNearbyLog(level, spawnPos, 3)) continue;

            TreeWatcherEntity watcher = ModEntities.TREE_WATCHER.get().m_20615_(level);
            // Returning here skips the cooldown, so a later check can retry.
            if (watcher == null) return;
            watcher.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360f, 0f);
            // Face the player.
            double dx = target.m_20185_() - watcher.m_20185_();
            double dz = target.m_20189_() - watcher.m_20189_();
            float yawToTarget = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            watcher.m_146922_(yawToTarget);

            watcher.m_6518_(level, level.m_6436_(spawnPos),
                    net.minecraft.world.entity.MobSpawnType.NATURAL, null, null);
            level.m_7967_(watcher);
            level.m_5594_(null, target.m_20183_(),
                    SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.2F, 0.4F);

            // The cooldown restarts only after a real spawn. A negative config value clamps to
            // zero.
            cd.setCooldown(HorrorConfig.COMMON.treeWatcherSpawnCooldownTicks.get());
            return;
        }
    }

    private static boolean hasNearbyLog(ServerLevel level, BlockPos origin, int radius) {
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Scans a box spanning −radius..radius in x and z and −1..5 in y. Radius 3 gives 7·7·7 =
        // 343 blocks, and the scan stops at the first block in the log tag.
        for (int dy = -1; dy <= 5; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    if (level.m_8055_(cursor).m_204336_(BlockTags.f_13106_)) return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds the cooldown for one level under NAME; get loads the saved copy or creates a fresh
     * one.
     */
    public static final class CooldownData extends SavedData {
        private static final String NAME = "horrormod_tree_watcher_cooldown";
        private int cooldownTicks;

        public static CooldownData get(ServerLevel level) {
            return level.m_8895_().m_164861_(
                    CooldownData::load, CooldownData::new, NAME);
        }

        public static CooldownData load(CompoundTag tag) {
            CooldownData data = new CooldownData();
            // A tag without the key reads as 0, which means no cooldown.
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
            // Both setters clamp at zero and mark the data dirty, so the new value is written on
            // the next save.
            this.cooldownTicks = Math.max(0, ticks);
            m_77762_();
        }

        public void addCooldown(int delta) {
            this.cooldownTicks = Math.max(0, cooldownTicks + delta);
            m_77762_();
        }
    }
}
