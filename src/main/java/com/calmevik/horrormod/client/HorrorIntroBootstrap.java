/*
 * Replaces the first TitleScreen opening of a session with a HorrorIntroScreen that wraps that
 * title screen, provided introEnabled is set. The static shownThisSession flag blocks further
 * swaps, and resetSessionFlag clears it.
 */
package com.calmevik.horrormod.client;

import com.calmevik.horrormod.config.HorrorConfig;

import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;

@Mod.EventBusSubscriber(modid = "horrormod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class HorrorIntroBootstrap {

    private static boolean shownThisSession;

    private HorrorIntroBootstrap() {}

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (!(event.getNewScreen() instanceof TitleScreen)) {
            return;
        }
        if (shownThisSession) {
            return;
        }
        try {
            if (!HorrorConfig.COMMON.introEnabled.get()) {
                return;
            }
            shownThisSession = true;
            event.setNewScreen(new HorrorIntroScreen(event.getNewScreen()));
        } catch (Throwable t) {
            // A failure still sets the flag, so a broken intro is tried at most once per session
            // and is only logged.
            shownThisSession = true;
            LogManager.getLogger().warn("Horror intro skipped: {}", t.toString());
        }
    }

    /**
     * Called before the intro is replayed, so that the next TitleScreen opening is intercepted
     * again.
     */
    public static void resetSessionFlag() {
        shownThisSession = false;
    }
}
