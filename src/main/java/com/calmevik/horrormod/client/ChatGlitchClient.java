/*
 * Wraps the given text in a literal component with formatting codes in front and hands it to
 * mc.f_91065_.m_93076_(). It returns without output while mc.f_91065_ is null.
 */
package com.calmevik.horrormod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ChatGlitchClient {
    private ChatGlitchClient() {}

    public static void showCorrupted(String text) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91065_ == null) {
            return;
        }
        mc.f_91065_.m_93076_().m_93785_(Component.m_237113_("§8§o" + text));
    }
}
