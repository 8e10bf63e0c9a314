// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractWidget (the host game), not the real thing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected final int x, y, width, height;
    private final Component message;
    public boolean active = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() { return message; }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // No click sound plays before onClick, unlike the game, which plays the button-press sound
        // on a valid click.
        if (!active || button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        onClick();
        return true;
    }

    protected void onClick() {}

    public void setFocused(boolean focused) { this.focused = focused; }

    public boolean isFocused() { return focused; }

    protected String box() { return x + "," + y + " " + width + "x" + height + (focused ? " focused" : ""); }
}
