/*
 * Sends a vehicle-glitch packet, a static sound and a whisper to a player riding a Boat or
 * AbstractMinecart. The player tick returns early unless the config flag is on, neither of the two
 * player flags holds and m_20159_() is true. The tick must also be a multiple of 120, the
 * time-of-day value must be between 13000 and 23000 inclusive, and the random draw must be 0.
 * HauntTiming.tryTrigger is checked last.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.vehicle.AbstractMinecart;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class VehicleGlitchHandler {

    private VehicleGlitchHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.vehicleGlitchEnabled.get() || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (!player.m_20159_()) {
            return;
        }
        if (level.m_46467_() % 120 != 0) {
            return;
        }
        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000 || time > 23000) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.vehicleGlitchChance.get()) != 0) {
            return;
        }

        // The vehicle type is checked after the random draw, so a draw is made for any ridden
        // entity, but only a Boat or AbstractMinecart goes on.
        Entity vehicle = player.m_20202_();
        if (!(vehicle instanceof Boat) && !(vehicle instanceof AbstractMinecart)) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "vehicle_glitch", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        // The duration sent is 18 plus a draw bounded by 12, the same base and bound that
        // MinePressureHandler uses for its pickaxe delay.
        int ticks = 18 + level.f_46441_.m_188503_(12);
        ModNetwork.sendVehicleGlitch(player, ticks);
        level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.PLAYERS, 0.18f, 0.55f);
        ModNetwork.sendWhisper(player, "whisper.horrormod.vehicle_glitch");
    }
}
