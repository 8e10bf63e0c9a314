/*
 * Holds shared tick constants and per-player cooldowns for haunt effects. Each cooldown is stored
 * as a long per key inside one compound tag in the player's persistent data. canTrigger compares
 * the current m_46467_ value of the player's level with the stored one, markTriggered writes that
 * value, and tryTrigger does both in that order.
 */
package com.calmevik.horrormod.haunt;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public final class HauntTiming {
    public static final int DAY_TICKS = 24000;
    public static final int NIGHT_TICKS = 10000;
    public static final int COOLDOWN_COMMON = 4000;
    public static final int COOLDOWN_MEDIUM = 6000;
    public static final int COOLDOWN_RARE = 10000;
    public static final int COOLDOWN_VERY_RARE = 24000;
    public static final int COOLDOWN_ENTITY = 18000;
    private static final String ROOT = "HorrorModHauntCd";

    private HauntTiming() {
    }

    /**
     * The night window is 13000 to 23000 inclusive after reducing into one day, so 24000 maps to 0
     * and is not night.
     */
    public static boolean isNight(long dayTime) {
        long t = dayTime % DAY_TICKS;
        return t >= 13000L && t <= 23000L;
    }

    public static boolean tryTrigger(ServerPlayer player, String key, int cooldownTicks) {
        if (!canTrigger(player, key, cooldownTicks)) {
            return false;
        }
        markTriggered(player, key);
        return true;
    }

    public static boolean canTrigger(ServerPlayer player, String key, int cooldownTicks) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        long now = player.m_9236_().m_46467_();
        long last = root.m_128454_(key);
        // A stored value of zero or less counts as never triggered. Otherwise, at 10000 with a
        // last value of 5000, the 5000 gap is below a 6000 cooldown and the check fails.
        return last <= 0L || now - last >= cooldownTicks;
    }

    public static void markTriggered(ServerPlayer player, String key) {
        CompoundTag root = player.getPersistentData().m_128469_(ROOT);
        root.m_128356_(key, player.m_9236_().m_46467_());
        // The tag is written back under ROOT, so a freshly created tag ends up attached to the
        // player's data.
        player.getPersistentData().m_128365_(ROOT, root);
    }

    /**
     * Removes every cooldown key at once, so all haunts become ready again.
     */
    public static void clear(ServerPlayer player) {
        player.getPersistentData().m_128473_(ROOT);
    }
}
