// Stand-in for Netty's io.netty.channel.Channel (the host game's network library), not the real thing.
package io.netty.channel;

public interface Channel {
    boolean isOpen();

    /** The stand-in's in-memory channel. */
    final class Local implements Channel {
        @Override
        public boolean isOpen() { return true; }
    }
}
