// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.ChatComponent (the host game), not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class ChatComponent {
    public void m_93785_(Component message) { standin.GameLog.log("chat", net.minecraft.client.gui.Font.strip(message.getString())); }
}
