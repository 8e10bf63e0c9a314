// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection (the host game), not the real thing.
package net.minecraft.network;

import io.netty.channel.Channel;

/** The stand-in's connection is in-memory: its channel is open until disconnect(). */
public class Connection {
    private Channel channel = new Channel.Local();

    public Connection() {}

    public Channel channel() { return channel; }

    public void disconnect() { channel = null; }
}
