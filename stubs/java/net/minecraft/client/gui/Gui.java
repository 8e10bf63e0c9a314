// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Gui (the host game), not the real thing.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.network.chat.Component;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent m_93076_() { return chat; }

    public void setOverlayMessage(Component message) { standin.GameLog.log("actionbar", message.getString()); }
}
