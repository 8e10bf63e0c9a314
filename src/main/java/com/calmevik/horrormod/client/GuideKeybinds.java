/*
 * Binds a hold-to-talk key (V by default) and turns its held state into start and stop calls on
 * GuideVoiceClient. The outer class registers the mapping on the mod event bus. The nested
 * ForgeEvents class polls the key once per client tick on the Forge bus and keeps the previous
 * tick's state in wasDown, so startListening fires only when the key goes down and
 * stopListeningAndAsk only when it comes up.
 */
package com.calmevik.horrormod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "horrormod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GuideKeybinds {

    /** V — basılı tut: Bilgi Ruhu’na sor (Türkçe konuşma). */
    public static final KeyMapping TALK_TO_GUIDE =
            new KeyMapping(
                    "key.horrormod.talk_guide",
                    InputConstants.Type.KEYSYM,
                    GLFW.GLFW_KEY_V,
                    "key.categories.horrormod");

    private GuideKeybinds() {}

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(TALK_TO_GUIDE);
    }

    @Mod.EventBusSubscriber(modid = "horrormod", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeEvents {

        /**
         * Key state seen on the previous END tick; a press or release is found by comparing it
         * with the current state.
         */
        private static boolean wasDown;

        private ForgeEvents() {}

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Handling only the END phase makes the edge check run once per tick instead of twice.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                // Resetting here means a key still held when mc.f_91074_ and mc.f_91073_ are both
                // set again counts as a fresh press.
                wasDown = false;
                return;
            }
            // While mc.f_91080_ is set the key is not read; a recording in progress is ended and
            // submitted once, and a key still held afterwards starts a new recording.
            if (mc.f_91080_ != null) {
                if (wasDown) {
                    GuideVoiceClient.stopListeningAndAsk();
                    wasDown = false;
                }
                return;
            }

            boolean down = TALK_TO_GUIDE.m_90857_();
            if (down && !wasDown) {
                GuideVoiceClient.startListening();
            } else if (!down && wasDown) {
                GuideVoiceClient.stopListeningAndAsk();
            }
            wasDown = down;
        }
    }
}
