/*
 * Stages a short audio scare on the client. trigger lowers the ambient volume, plays a thump at
 * the player and schedules a pickaxe sound a few ticks later. Both countdowns run in the
 * end-of-tick handler, and when the mute expires the saved volume is written back and one ambient
 * sound plays. savedAmbient and muffling together record whether the original volume is being
 * held. restoreAmbient is the only path that clears them, and it also runs on logout and when the
 * player or level is gone.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client: brief ambient mute plus delayed pickaxe sounds behind the player.
 */
@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MinePressureClient {

    private static int mufflingTicks;
    /**
     * A value of -1 or 0 means no pickaxe sound is pending.
     */
    private static int pickaxeAt = -1;
    /**
     * Boxed so that null can mean no volume is saved.
     */
    private static Double savedAmbient;
    private static boolean muffling;

    private MinePressureClient() {
    }

    public static void trigger(int mufflingTicksIn, int pickaxeDelayTicks) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_ == null) return;

        // The original volume is saved only on the first trigger of a mute, so a repeat trigger
        // doesn't save the already lowered value.
        if (!muffling) {
            savedAmbient = (double) mc.f_91066_.m_92147_(SoundSource.AMBIENT);
            // Caps ambient volume at 0.05 without raising a volume that was already lower.
            mc.f_91066_.m_246669_(SoundSource.AMBIENT).m_231514_(Math.min(savedAmbient, 0.05D));
            muffling = true;
        }
        // Each trigger restarts both timers, with floors of 20 and 8 ticks.
        mufflingTicks = Math.max(20, mufflingTicksIn);
        pickaxeAt = Math.max(8, pickaxeDelayTicks);

        // instant: muffled thump at the player
        Player local = mc.f_91074_;
        if (local != null && mc.f_91073_ != null) {
            mc.f_91073_.m_7785_(local.m_20185_(), local.m_20186_(), local.m_20189_(),
                    SoundEvents.f_12537_, SoundSource.AMBIENT, 0.45f, 0.55f, false);
        }
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        restoreAmbient(Minecraft.m_91087_());
        mufflingTicks = 0;
        pickaxeAt = -1;
    }

    @SubscribeEvent
    public static void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Without a player or a level, both effects are cancelled and the volume is restored.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            restoreAmbient(mc);
            mufflingTicks = 0;
            pickaxeAt = -1;
            return;
        }

        if (pickaxeAt > 0) {
            pickaxeAt--;
            if (pickaxeAt == 0) {
                // pickaxe clangs from behind the player
                Player player = mc.f_91074_;
                // The sound is placed 6 blocks opposite the facing direction. At yaw 0 the player
                // faces +Z, so the sound lands at z − 6.
                double yaw = Math.toRadians(player.m_146908_());
                double behindX = player.m_20185_() + Math.sin(yaw) * 6.0;
                double behindZ = player.m_20189_() - Math.cos(yaw) * 6.0;
                mc.f_91073_.m_7785_(behindX, player.m_20186_(), behindZ,
                        SoundEvents.f_12446_, SoundSource.BLOCKS, 0.75f, 0.7f, false);
                mc.f_91073_.m_7785_(behindX, player.m_20186_() - 0.5, behindZ,
                        SoundEvents.f_144110_, SoundSource.BLOCKS, 0.5f, 0.55f, false);
            }
        }

        if (mufflingTicks > 0) {
            mufflingTicks--;
            // The mute ends on the tick the counter reaches zero.
            if (mufflingTicks == 0) {
                restoreAmbient(mc);
                // first ambient sound once the mute ends
                mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                        SoundEvents.f_12590_, SoundSource.AMBIENT, 0.3f, 0.8f, false);
            }
        }
    }

    private static void restoreAmbient(Minecraft mc) {
        // Writes the volume back only while a mute is active. Either way, both fields are cleared
        // so the next trigger saves a fresh value.
        if (muffling && savedAmbient != null && mc.f_91066_ != null) {
            mc.f_91066_.m_246669_(SoundSource.AMBIENT).m_231514_(savedAmbient);
            muffling = false;
            savedAmbient = null;
        } else {
            muffling = false;
            savedAmbient = null;
        }
    }
}
