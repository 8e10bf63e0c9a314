// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.Input (the host game), not the real thing.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108568_;
    public boolean f_108569_;
    public boolean f_108570_;
    public boolean f_108571_;

    /** Reads the held direction keys (up = forward) into the flags and impulses. */
    public void tick(boolean up, boolean down, boolean left, boolean right) {
        f_108568_ = up;
        f_108569_ = down;
        f_108570_ = left;
        f_108571_ = right;
        f_108567_ = up == down ? 0f : up ? 1f : -1f;
        f_108566_ = left == right ? 0f : left ? 1f : -1f;
    }
}
