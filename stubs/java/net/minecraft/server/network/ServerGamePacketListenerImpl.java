// Stand-in for Minecraft 1.20.1's net.minecraft.server.network.ServerGamePacketListenerImpl (the host game), not the real thing.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import standin.GameLog;

/** A player's server-side link; vanilla packets sent through it are logged and kept for the client. */
public class ServerGamePacketListenerImpl {
    public final Connection f_9742_;
    public final ServerPlayer player;
    private final MinecraftServer server;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player) {
        this.server = server;
        this.f_9742_ = connection;
        this.player = player;
    }

    /** send */
    public void m_9829_(Packet<?> packet) {
        GameLog.log("packet", "to-client " + packet);
        synchronized (sent) { sent.add(packet); }
    }

    /** The vanilla packets sent since the last call (the client side reads them). */
    public List<Packet<?>> drainSent() {
        synchronized (sent) {
            List<Packet<?>> out = new ArrayList<>(sent);
            sent.clear();
            return out;
        }
    }
}
