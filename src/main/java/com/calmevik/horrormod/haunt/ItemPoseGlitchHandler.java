/*
 * Every 120 ticks at night, if enabled and the player holds something, a 1-in-N roll and a
 * 4000-tick cooldown decide whether to fire. When it fires, it sends the client a random held-item
 * rotation and duration, plays static at the player, and sends a whisper. Nothing is stored on the
 * server, so there is nothing to undo or flush.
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
public final class ItemPoseGlitchHandler {
    private ItemPoseGlitchHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.itemPoseGlitchEnabled.get()) {
            return;
        }
        if (player.m_5833_() || player.m_7500_()) {
            return;
        }
        // At least one hand must hold an item, or the effect would have nothing to rotate.
        if (player.m_21205_().m_41619_() && player.m_21206_().m_41619_()) {
            return;
        }
        if (level.m_46467_() % 120L != 0L) {
            return;
        }
        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.itemPoseGlitchChance.get()) != 0) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "item_pose", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }
        // Random held-item rotation shown on the client for a short while
        float yaw = (level.f_46441_.m_188499_() ? 1 : -1) * (25f + level.f_46441_.m_188501_() * 50f);
        float pitch = (level.f_46441_.m_188501_() - 0.5f) * 40f;
        float roll = (level.f_46441_.m_188501_() - 0.5f) * 60f;
        // The duration is 18 to 33 ticks.
        int ticks = 18 + level.f_46441_.m_188503_(16);
        ModNetwork.sendItemPoseGlitch(player, yaw, pitch, roll, ticks);
        level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(),
            SoundSource.PLAYERS, 0.2f, 1.8f);
        ModNetwork.sendWhisper(player, "whisper.horrormod.item_pose");
    }
}
