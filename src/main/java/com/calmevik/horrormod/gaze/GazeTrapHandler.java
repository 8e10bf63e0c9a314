/*
 * Tracks how long each server player keeps aiming at one block and fires a short scare once the
 * configured duration is reached. onPlayerTick runs on every tenth level tick and asks rayBlock
 * for the aimed block. The block key, the accumulated ticks and a warning flag are kept in the
 * player's persistent data, so progress carries over between checks. A warning glitch is sent near
 * the end of the stare. The full effect only plays when HauntTiming.tryTrigger allows it, and the
 * counter is reset whether or not it does.
 */
package com.calmevik.horrormod.gaze;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Triggers a gaze-trigger event when the player stares at the same block long enough.
 * Fires once per sustained gaze (configured duration) and requires a cool-down.
 */
@Mod.EventBusSubscriber
public final class GazeTrapHandler {

    private GazeTrapHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.gazeTrapEnabled.get()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // The check only runs when the level counter is a multiple of 10, which is what makes the
        // fixed +10 below match the real time elapsed; changing either one means changing the
        // other.
        if (level.m_46467_() % 10L != 0L) return;

        BlockPos looking = rayBlock(player);
        CompoundTag data = player.getPersistentData();
        long stareTicks = data.m_128454_("horrormod_stare_ticks");
        long lastKey = data.m_128454_("horrormod_stare_key");
        boolean wasWarning = data.m_128471_("horrormod_gaze_warn");
        // A miss is stored as key 0, and the condition below also requires a non-null block, so
        // looking away always goes to the reset branch.
        long key = looking == null ? 0L : BlockPos.m_121882_(looking.m_123341_(), looking.m_123342_(), looking.m_123343_());

        if (looking != null && key == lastKey) {
            // Checked every 10 ticks, so each check adds 10 ticks of staring.
            stareTicks += 10;
            data.m_128356_("horrormod_stare_ticks", stareTicks);

            int trigger = HorrorConfig.COMMON.gazeTrapTicks.get();
            // Example with gazeTrapTicks at 200: each check adds 10, the warning fires at 170 (the
            // first value above 160), and the 20th matching check in a row reaches 200 and falls
            // through to the trigger.
            if (stareTicks < trigger) {
                // Warn once the stare passes 80% of the trigger time
                if (stareTicks > trigger * 0.8 && !wasWarning) {
                    data.m_128379_("horrormod_gaze_warn", true);
                    ModNetwork.sendGazeGlitch(player, 1);
                }
                return;
            }

            // The counter and the flag are cleared before the cooldown check, so a refused trigger
            // still makes the player build up a fresh stare.
            data.m_128356_("horrormod_stare_ticks", 0L);
            data.m_128379_("horrormod_gaze_warn", false);

            if (!HauntTiming.tryTrigger(player, "gaze_trap", 6000)) {
                // Value 0 is also what the reset branch sends when a warning was active.
                ModNetwork.sendGazeGlitch(player, 0);
                return;
            }

            ModNetwork.sendGazeGlitch(player, 2);
            ModNetwork.sendWhisper(player, "whisper.horrormod.dont_look");

            // Uncomfortable moment: two short, hidden status effects.
            player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));

            level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.55F, 0.8F);
            level.m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.4F, 1.0F);
        } else {
            // A new target starts at 0, so the first matching check after it counts only 10.
            data.m_128356_("horrormod_stare_key", key);
            data.m_128356_("horrormod_stare_ticks", 0L);
            if (wasWarning) {
                data.m_128379_("horrormod_gaze_warn", false);
                ModNetwork.sendGazeGlitch(player, 0);
            }
        }
    }

    // Block the player is looking at within 12 blocks, or null.
    private static BlockPos rayBlock(ServerPlayer player) {
        Vec3 eye = player.m_146892_();
        // The end point is 12 blocks along the look vector from the eye. The ray tests outline
        // shapes and passes through fluids.
        Vec3 end = eye.m_82549_(player.m_20154_().m_82490_(12.0));
        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        if (hit.m_6662_() != HitResult.Type.BLOCK) return null;
        return hit.m_82425_();
    }
}
