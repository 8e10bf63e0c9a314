// Stand-in for Forge 1.20.1's net.minecraftforge.event.ServerChatEvent (the host loader), not the real thing.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ServerChatEvent extends Event {
    private final ServerPlayer player;
    private final String rawText;

    public ServerChatEvent(ServerPlayer player, String rawText) { this.player = player; this.rawText = rawText; }

    public ServerPlayer getPlayer() { return player; }
    public String getRawText() { return rawText; }
}
