/*
 * When a level unloads, and for every level when the server is stopping, applies all pending haunt
 * undos by calling flushPending on six haunt handlers in turn. After this point queued changes
 * have no later tick that would apply them.
 */
package com.calmevik.horrormod.haunt;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class HauntPendingFlush {
    private HauntPendingFlush() {
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        MinecraftServer server = event.getServer();
        for (ServerLevel level : server.m_129785_()) {
            flushLevel(level);
        }
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        // Only server levels hold pending entries, so other level types are ignored.
        if (event.getLevel() instanceof ServerLevel level) {
            flushLevel(level);
        }
    }

    /**
     * Each handler's flushPending sees the same level and acts only on entries that match it.
     */
    private static void flushLevel(ServerLevel level) {
        HauntGlitchHandler.flushPending(level);
        LightFlickerHandler.flushPending(level);
        WrongStructureHandler.flushPending(level);
        SignNameGlitchHandler.flushPending(level);
        ArmorStandGazeHandler.flushPending(level);
        InventoryShiftHandler.flushPending(level);
    }
}
