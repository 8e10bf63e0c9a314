// Stand-in for Minecraft 1.20.1's net.minecraft.client.KeyMapping (the host game), not the real thing.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final int keyCode;
    private boolean down;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public boolean m_90857_() { return down; }

    public String getName() { return name; }

    /** Presses or releases every mapping with this name or GLFW key code. */
    public static void set(String nameOrKey, boolean down) {
        for (KeyMapping m : ALL) {
            if (m.name.equals(nameOrKey) || String.valueOf(m.keyCode).equals(nameOrKey)) m.down = down;
        }
    }
}
