// Stand-in for Blaze3D's com.mojang.blaze3d.platform.Window (Minecraft 1.20.1's render layer), not the real thing.
package com.mojang.blaze3d.platform;

public class Window {
    public int m_85445_() { return 427; }

    public int m_85446_() { return 240; }
}
