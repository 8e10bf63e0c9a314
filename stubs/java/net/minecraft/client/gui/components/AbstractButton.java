// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.components.AbstractButton (the host game), not the real thing.
package net.minecraft.client.gui.components;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress();

    @Override
    protected void onClick() { onPress(); }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Keypad Enter does not press the button here, unlike the game, which accepts it alongside
        // Enter and Space.
        if (!active || !isFocused() || (keyCode != GLFW.GLFW_KEY_ENTER && keyCode != GLFW.GLFW_KEY_SPACE)) return false;
        onPress();
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.record().add("button [" + getMessage().getString() + "] " + box());
    }
}
