// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.events.GuiEventListener (the host game), not the real thing.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean m_6375_(double mouseX, double mouseY, int button) { return false; }

    default boolean m_7933_(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char c, int modifiers) { return false; }
}
