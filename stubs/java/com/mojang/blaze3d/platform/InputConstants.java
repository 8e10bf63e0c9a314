// Stand-in for Blaze3D's com.mojang.blaze3d.platform.InputConstants (Minecraft 1.20.1's render layer), not the real thing.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    private InputConstants() {}

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
