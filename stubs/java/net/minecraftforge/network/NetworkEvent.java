// Stand-in for Forge 1.20.1's net.minecraftforge.network.NetworkEvent (the host loader), not the real thing.
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    private static final ArrayDeque<Runnable> CLIENT_QUEUE = new ArrayDeque<>();
    private static final ArrayDeque<Runnable> SERVER_QUEUE = new ArrayDeque<>();

    /** Runs the work that message handlers queued for this side; the tick loop calls it once a tick. */
    public static void runQueued(boolean clientSide) {
        ArrayDeque<Runnable> queue = clientSide ? CLIENT_QUEUE : SERVER_QUEUE;
        List<Runnable> due;
        synchronized (queue) {
            due = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable work : due) work.run();
    }

    public static int queued(boolean clientSide) {
        ArrayDeque<Runnable> queue = clientSide ? CLIENT_QUEUE : SERVER_QUEUE;
        synchronized (queue) { return queue.size(); }
    }

    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public NetworkDirection getDirection() { return direction; }

        /** The sending player for a to-server message; null on the client. */
        public ServerPlayer getSender() { return sender; }

        public void setPacketHandled(boolean handled) { this.packetHandled = handled; }

        /** Queues the work for the receiving side's next tick. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> done = new CompletableFuture<>();
            ArrayDeque<Runnable> queue = direction.toClient() ? CLIENT_QUEUE : SERVER_QUEUE;
            synchronized (queue) {
                queue.add(() -> {
                    try {
                        work.run();
                        done.complete(null);
                    } catch (RuntimeException e) {
                        done.completeExceptionally(e);
                        throw e;
                    }
                });
            }
            return done;
        }
    }
}
