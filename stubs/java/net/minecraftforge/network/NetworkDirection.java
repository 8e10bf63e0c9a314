// Stand-in for Forge 1.20.1's net.minecraftforge.network.NetworkDirection (the host loader), not the real thing.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT, LOGIN_TO_SERVER, LOGIN_TO_CLIENT;

    /** True when the message travels to the client (the client side receives it). */
    public boolean toClient() { return this == PLAY_TO_CLIENT || this == LOGIN_TO_CLIENT; }
}
