// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (the host game), not the real thing.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {
    private final Minecraft minecraft;
    /**
     * Final and filled at once here; Minecraft assigns a KeyboardInput after construction.
     */
    public final Input input = new Input();

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.minecraft = minecraft;
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) minecraft.f_91065_.setOverlayMessage(message);
        else minecraft.f_91065_.m_93076_().m_93785_(message);
    }
}
