// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet (the host game), not the real thing.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
