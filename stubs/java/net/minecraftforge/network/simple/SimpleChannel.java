// Stand-in for Forge 1.20.1's net.minecraftforge.network.simple.SimpleChannel (the host loader), not the real thing.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import standin.GameLog;

/**
 * One JVM runs both sides: a sent message is encoded into a FriendlyByteBuf, decoded back from
 * the bytes, its direction checked, and its handler called as the receiving side would.
 */
public class SimpleChannel {
    /** The server player behind this JVM's client (sender of to-server messages). */
    public static Supplier<ServerPlayer> clientPlayer = () -> {
        // Forge has no such field; here the sender of to-server messages is the first player on
        // the server, and null, which drops the message, before anyone joins.
        MinecraftServer server = MinecraftServer.current();
        if (server == null || server.m_6846_().m_11314_().isEmpty()) return null;
        return server.m_6846_().m_11314_().get(0);
    };

    private record Registration<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final String version;
    private final Map<Class<?>, Registration<?>> byType = new LinkedHashMap<>();
    private final Map<Integer, Registration<?>> byIndex = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public ResourceLocation name() { return name; }
    public String version() { return version; }
    public int messageCount() { return byIndex.size(); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Invalid discriminator " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate discriminator " + index + " on " + name);
        Registration<M> reg = new Registration<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byType.put(messageType, reg);
        byIndex.put(index, reg);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        for (ServerPlayer player : target.players()) {
            // Forge writes one packet to each target's connection and handles it on that client;
            // this stub ignores the player, so each target reruns the decode and handler here in
            // this JVM, with a null sender in the context.
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    public <M> void sendToServer(M message) {
        ServerPlayer sender = clientPlayer.get();
        if (sender == null) {
            GameLog.log("packet", "dropped to-server " + describe(message) + " (not connected)");
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Registration<M> sent = (Registration<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(sent.index());
        sent.encoder().accept(message, buf);

        Registration<Object> reg = (Registration<Object>) byIndex.get(buf.readByte() & 0xFF);
        Object decoded = reg.decoder().apply(buf);
        String side = direction.toClient() ? "to-client" : "to-server";
        if (reg.direction().isPresent() && reg.direction().get() != direction) {
            GameLog.log("packet", "refused " + side + " " + describe(decoded) + " (registered " + reg.direction().get() + ")");
            return;
        }
        GameLog.log("packet", side + " " + describe(decoded));
        if (buf.readableBytes() > 0) {
            GameLog.log("packet", "warning: " + buf.readableBytes() + " bytes left after decoding " + decoded.getClass().getSimpleName());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        reg.handler().accept(decoded, () -> context);
    }

    /** SimpleName[field=value, ...]: a record's own toString, else its fields by reflection. */
    static String describe(Object message) {
        Class<?> type = message.getClass();
        if (type.isRecord()) return message.toString();
        List<String> parts = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) continue;
                try {
                    f.setAccessible(true);
                    parts.add(f.getName() + "=" + f.get(message));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    parts.add(f.getName() + "=?");
                }
            }
        }
        return type.getSimpleName() + "[" + String.join(", ", parts) + "]";
    }
}
