/*
 * On every 160th level tick at night, subject to the chance and the medium HauntTiming cooldown,
 * plays a whisper and a second sound at a point behind the player. It also sends a small random
 * camera nudge and a whisper message. The point comes from the player's position and look
 * direction, and the nudge angles come from the level's random source.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Whisper and breath sounds just behind the player at night, with a small camera nudge.
 */
@Mod.EventBusSubscriber
public final class BreathBehindHandler {

    private BreathBehindHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.breathBehindEnabled.get()) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (level.m_46467_() % 160L != 0L) return;

        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000L || time > 23000L) return;
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.breathBehindChance.get()) != 0) return;

        if (!HauntTiming.tryTrigger(player, "breath_behind", HauntTiming.COOLDOWN_MEDIUM)) return;

        // The point is 1.8 blocks back along the look vector. Only its x and z are used, because
        // the height is set separately below, so looking up or down does not move the sound
        // vertically.
        Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82490_(1.8));
        // Example: a player standing at y 64 hears the sound at y 65.4.
        BlockPos pos = BlockPos.m_274561_(behind.f_82479_, player.m_20186_() + 1.4, behind.f_82481_);

        level.m_5594_(null, pos, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.5F, 0.55F);
        level.m_5594_(null, pos, SoundEvents.f_12227_, SoundSource.AMBIENT, 0.2F, 0.45F);

        // A random sign times 3 plus four times a random float, so the pitch nudge has a size of
        // at least 3 and can point either way.
        float pitchJolt = (level.f_46441_.m_188499_() ? 1 : -1) * (3.0F + level.f_46441_.m_188501_() * 4.0F);
        // Shifting the random float by 0.5 and doubling it centres the yaw nudge on zero, giving a
        // small turn in either direction.
        float yawJolt = (level.f_46441_.m_188501_() - 0.5F) * 2.0F;
        ModNetwork.sendCameraNudge(player, pitchJolt, yawJolt);
        ModNetwork.sendWhisper(player, "whisper.horrormod.breath_behind");
    }
}
