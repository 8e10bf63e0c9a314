/*
 * Defines the mod's single Forge network channel and every message that travels on it, mostly
 * server-to-client effect triggers plus a few ring-slot and guide exchanges. `register` binds each
 * record's encode, decode and handle methods to the channel under a sequential id. The static
 * `send*`, `sync*`, `click*`, `askGuide` and `speakGuideReply` helpers build a record and push it
 * to the right player or to the server. On arrival, each handler queues work that calls into a
 * client-side class or a server-side handler. Server-bound handlers act on the sending player, so
 * their payloads carry no player id.
 */
package com.calmevik.horrormod.network;

import com.calmevik.horrormod.client.BlindSpotClient;
import com.calmevik.horrormod.client.CameraNudgeClient;
import com.calmevik.horrormod.client.ChatGlitchClient;
import com.calmevik.horrormod.client.ClientRingSlots;
import com.calmevik.horrormod.client.CompassGlitchClient;
import com.calmevik.horrormod.client.FakeAdvancementClient;
import com.calmevik.horrormod.client.FakeDeathClient;
import com.calmevik.horrormod.client.GazeGlitchClient;
import com.calmevik.horrormod.client.GuideSpeakClient;
import com.calmevik.horrormod.client.ItemPoseGlitchClient;
import com.calmevik.horrormod.client.MinePressureClient;
import com.calmevik.horrormod.client.TreeWatcherJumpscareClient;
import com.calmevik.horrormod.client.VehicleGlitchClient;
import com.calmevik.horrormod.client.WhisperOverlay;
import com.calmevik.horrormod.haunt.ListeningPresenceHandler;
import com.calmevik.horrormod.item.RingSlotData;
import com.calmevik.horrormod.item.RingSlotHandler;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {

    /**
     * Both acceptance predicates below compare against this exact string, so a client and server
     * whose values differ will not connect on this channel.
     */
    private static final String PROTOCOL = "15";

    /**
     * The three arguments are the channel name, the version this side advertises, and the checks
     * for a client's and a server's version; all three use the same string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("horrormod", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Shared counter for message ids. Each `registerMessage` call takes the current value and then
     * increments it, so ids depend only on call order.
     */
    private static int id = 0;

    private ModNetwork() {}

    /**
     * Must run identically on client and server, because the ids come from call order. With 16
     * messages, ids run from 0 (`WhisperPacket`) to 15 (`GuideSpeakPacket`). Inserting a message
     * in the middle shifts every later id, so both sides must use the same build.
     */
    public static void register() {
        // Every entry pins a direction. A message registered `PLAY_TO_CLIENT` arriving at the
        // server, or the reverse, is not passed to its handler as a normal message.
        CHANNEL.registerMessage(id++, WhisperPacket.class,
                WhisperPacket::encode, WhisperPacket::decode, WhisperPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, CompassGlitchPacket.class,
                CompassGlitchPacket::encode, CompassGlitchPacket::decode,
                CompassGlitchPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, GazeGlitchPacket.class,
                GazeGlitchPacket::encode, GazeGlitchPacket::decode,
                GazeGlitchPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, TreeWatcherJumpscarePacket.class,
                TreeWatcherJumpscarePacket::encode, TreeWatcherJumpscarePacket::decode,
                TreeWatcherJumpscarePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, CameraNudgePacket.class,
                CameraNudgePacket::encode, CameraNudgePacket::decode,
                CameraNudgePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, ChatGlitchPacket.class,
                ChatGlitchPacket::encode, ChatGlitchPacket::decode,
                ChatGlitchPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, ItemPoseGlitchPacket.class,
                ItemPoseGlitchPacket::encode, ItemPoseGlitchPacket::decode,
                ItemPoseGlitchPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, BlindSpotPacket.class,
                BlindSpotPacket::encode, BlindSpotPacket::decode,
                BlindSpotPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, FakeAdvancementPacket.class,
                FakeAdvancementPacket::encode, FakeAdvancementPacket::decode,
                FakeAdvancementPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, FakeDeathPacket.class,
                FakeDeathPacket::encode, FakeDeathPacket::decode,
                FakeDeathPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, MinePressurePacket.class,
                MinePressurePacket::encode, MinePressurePacket::decode,
                MinePressurePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, VehicleGlitchPacket.class,
                VehicleGlitchPacket::encode, VehicleGlitchPacket::decode,
                VehicleGlitchPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        CHANNEL.registerMessage(id++, SyncRingSlotPacket.class,
                SyncRingSlotPacket::encode, SyncRingSlotPacket::decode,
                SyncRingSlotPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // The two `PLAY_TO_SERVER` entries are the only messages a client may send. Their handlers
        // run server-side logic for whoever sent them.
        CHANNEL.registerMessage(id++, ClickRingSlotPacket.class,
                ClickRingSlotPacket::encode, ClickRingSlotPacket::decode,
                ClickRingSlotPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, GuideAskPacket.class,
                GuideAskPacket::encode, GuideAskPacket::decode, GuideAskPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));

        CHANNEL.registerMessage(id++, GuideSpeakPacket.class,
                GuideSpeakPacket::encode, GuideSpeakPacket::decode, GuideSpeakPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Sends `owner`'s ring slot to one specific `receiver`. Only the receiver is checked by
     * `canSendTo`; `owner` is only read for its UUID and slot data.
     */
    public static void syncRingSlot(ServerPlayer owner, ServerPlayer receiver) {
        if (!canSendTo(receiver)) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> receiver),
                new SyncRingSlotPacket(owner.m_20148_(), RingSlotData.get(owner)));
    }

    /**
     * Broadcasts the owner's slot to the owner and to every client tracking the owner entity. The
     * guard checks the owner, so nobody is sent anything if the owner's own channel is absent.
     */
    public static void syncRingSlotToTrackers(ServerPlayer owner) {
        if (!canSendTo(owner)) return;
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> owner),
                new SyncRingSlotPacket(owner.m_20148_(), RingSlotData.get(owner)));
    }

    /**
     * Client-side call with an empty payload; the server identifies the clicking player from the
     * packet's sender.
     */
    public static void clickRingSlot() {
        CHANNEL.sendToServer(new ClickRingSlotPacket());
    }

    /**
     * Convenience overload that marks the question as typed rather than spoken.
     */
    public static void askGuide(String question) {
        askGuide(question, false);
    }

    /**
     * Client-side. The question is capped at 200 by the encoder, and a null question goes over the
     * wire as an empty string.
     */
    public static void askGuide(String question, boolean fromVoice) {
        CHANNEL.sendToServer(new GuideAskPacket(question, fromVoice));
    }

    /**
     * Sends the guide's reply text to one player. The encoder caps the text at 300 and turns null
     * into an empty string.
     */
    public static void speakGuideReply(ServerPlayer player, String text) {
        if (!canSendTo(player)) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new GuideSpeakPacket(text));
    }

    /**
     * Null-checks each link in the chain from the player down to `channel()`, in order, so a
     * player with any missing link is silently skipped instead of raising a `NullPointerException`
     * inside `send`.
     */
    private static boolean canSendTo(ServerPlayer player) {
        return player != null
                && player.f_8906_ != null
                && player.f_8906_.f_9742_ != null
                && player.f_8906_.f_9742_.channel() != null;
    }

    /**
     * Common path for the single-player effect senders below. It applies the same guard and
     * distributor as `syncRingSlot` but takes any registered packet object.
     */
    private static void send(ServerPlayer player, Object packet) {
        if (!canSendTo(player)) return;
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * The key is passed through unchanged; the client's `WhisperOverlay.show` receives exactly
     * this string.
     */
    public static void sendWhisper(ServerPlayer player, String translationKey) {
        send(player, new WhisperPacket(translationKey));
    }

    public static void sendCompassGlitch(ServerPlayer player, boolean active) {
        send(player, new CompassGlitchPacket(active));
    }

    /**
     * Intensity is written and read as an int without range checks here, so whatever the caller
     * passes, including negatives, reaches `GazeGlitchClient.setIntensity`.
     */
    public static void sendGazeGlitch(ServerPlayer player, int intensity) {
        send(player, new GazeGlitchPacket(intensity));
    }

    public static void sendTreeWatcherJumpscare(ServerPlayer player, int ticks) {
        send(player, new TreeWatcherJumpscarePacket(ticks));
    }

    /**
     * Yaw and pitch travel as raw floats; any scaling or clamping is left to
     * `CameraNudgeClient.nudge`.
     */
    public static void sendCameraNudge(ServerPlayer player, float yaw, float pitch) {
        send(player, new CameraNudgePacket(yaw, pitch));
    }

    public static void sendChatGlitch(ServerPlayer player, String corrupted) {
        send(player, new ChatGlitchPacket(corrupted));
    }

    /**
     * Three angles plus a duration in ticks, written in this order and read back in the same order
     * by `ItemPoseGlitchPacket.decode`.
     */
    public static void sendItemPoseGlitch(ServerPlayer player, float yaw, float pitch, float roll, int ticks) {
        send(player, new ItemPoseGlitchPacket(yaw, pitch, roll, ticks));
    }

    public static void sendBlindSpot(ServerPlayer player, int ticks) {
        send(player, new BlindSpotPacket(ticks));
    }

    public static void sendFakeAdvancement(ServerPlayer player) {
        send(player, new FakeAdvancementPacket());
    }

    public static void sendFakeDeath(ServerPlayer player, String line) {
        send(player, new FakeDeathPacket(line));
    }

    /**
     * Two independent durations; the first written is the muffling time and the second the pickaxe
     * delay, matching the decode order.
     */
    public static void sendMinePressure(ServerPlayer player, int mufflingTicks, int pickaxeDelayTicks) {
        send(player, new MinePressurePacket(mufflingTicks, pickaxeDelayTicks));
    }

    public static void sendVehicleGlitch(ServerPlayer player, int ticks) {
        send(player, new VehicleGlitchPacket(ticks));
    }

    /**
     * Each record follows the same pattern: static `encode`, `decode` and `handle` used as method
     * references by `register`, with fields written and read in the same order.
     */
    public record WhisperPacket(String key) {
        public static void encode(WhisperPacket p, FriendlyByteBuf buf) { buf.m_130070_(p.key); }
        public static WhisperPacket decode(FriendlyByteBuf buf) { return new WhisperPacket(buf.m_130277_()); }
        /**
         * Runs on the network thread, so the effect is queued with `enqueueWork` to run later on
         * the main game thread.
         */
        public static void handle(WhisperPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The nested supplier means the client class is only referenced and loaded when
            // running on `Dist.CLIENT`; on a dedicated server the lambda is never evaluated.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> WhisperOverlay.show(p.key)));
            // Set immediately, not inside the queued work, because it is reporting that the packet
            // was consumed, not that the effect finished.
            c.setPacketHandled(true);
        }
    }

    /**
     * A single boolean, so the server can switch the compass effect on or off with the same
     * message.
     */
    public record CompassGlitchPacket(boolean active) {
        public static void encode(CompassGlitchPacket p, FriendlyByteBuf buf) { buf.writeBoolean(p.active); }
        public static CompassGlitchPacket decode(FriendlyByteBuf buf) { return new CompassGlitchPacket(buf.readBoolean()); }
        public static void handle(CompassGlitchPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> CompassGlitchClient.setActive(p.active)));
            c.setPacketHandled(true);
        }
    }

    public record GazeGlitchPacket(int intensity) {
        public static void encode(GazeGlitchPacket p, FriendlyByteBuf buf) { buf.m_130130_(p.intensity); }
        public static GazeGlitchPacket decode(FriendlyByteBuf buf) { return new GazeGlitchPacket(buf.m_130242_()); }
        public static void handle(GazeGlitchPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> GazeGlitchClient.setIntensity(p.intensity)));
            c.setPacketHandled(true);
        }
    }

    public record TreeWatcherJumpscarePacket(int ticks) {
        public static void encode(TreeWatcherJumpscarePacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.ticks);
        }

        public static TreeWatcherJumpscarePacket decode(FriendlyByteBuf buf) {
            return new TreeWatcherJumpscarePacket(buf.m_130242_());
        }

        public static void handle(TreeWatcherJumpscarePacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> TreeWatcherJumpscareClient.trigger(p.ticks)));
            c.setPacketHandled(true);
        }
    }

    public record CameraNudgePacket(float yaw, float pitch) {
        public static void encode(CameraNudgePacket p, FriendlyByteBuf buf) {
            buf.writeFloat(p.yaw);
            buf.writeFloat(p.pitch);
        }
        /**
         * Java evaluates constructor arguments left to right, so the first float read becomes yaw
         * and the second pitch, mirroring `encode`.
         */
        public static CameraNudgePacket decode(FriendlyByteBuf buf) {
            return new CameraNudgePacket(buf.readFloat(), buf.readFloat());
        }
        public static void handle(CameraNudgePacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> CameraNudgeClient.nudge(p.yaw, p.pitch)));
            c.setPacketHandled(true);
        }
    }

    public record ChatGlitchPacket(String text) {
        public static void encode(ChatGlitchPacket p, FriendlyByteBuf buf) { buf.m_130070_(p.text); }
        public static ChatGlitchPacket decode(FriendlyByteBuf buf) { return new ChatGlitchPacket(buf.m_130277_()); }
        public static void handle(ChatGlitchPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ChatGlitchClient.showCorrupted(p.text)));
            c.setPacketHandled(true);
        }
    }

    public record ItemPoseGlitchPacket(float yaw, float pitch, float roll, int ticks) {
        public static void encode(ItemPoseGlitchPacket p, FriendlyByteBuf buf) {
            buf.writeFloat(p.yaw);
            buf.writeFloat(p.pitch);
            buf.writeFloat(p.roll);
            buf.m_130130_(p.ticks);
        }
        public static ItemPoseGlitchPacket decode(FriendlyByteBuf buf) {
            // Left-to-right argument evaluation keeps this in step with `encode`: yaw, pitch, roll
            // as floats, then ticks as an int.
            return new ItemPoseGlitchPacket(buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.m_130242_());
        }
        public static void handle(ItemPoseGlitchPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ItemPoseGlitchClient.trigger(p.yaw, p.pitch, p.roll, p.ticks)));
            c.setPacketHandled(true);
        }
    }

    public record BlindSpotPacket(int ticks) {
        public static void encode(BlindSpotPacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.ticks);
        }

        public static BlindSpotPacket decode(FriendlyByteBuf buf) {
            return new BlindSpotPacket(buf.m_130242_());
        }

        public static void handle(BlindSpotPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> BlindSpotClient.trigger(p.ticks)));
            c.setPacketHandled(true);
        }
    }

    /**
     * Carries no data; the message's arrival alone triggers the effect, so `encode` writes nothing
     * and `decode` reads nothing.
     */
    public record FakeAdvancementPacket() {
        public static void encode(FakeAdvancementPacket p, FriendlyByteBuf buf) {
        }

        public static FakeAdvancementPacket decode(FriendlyByteBuf buf) {
            return new FakeAdvancementPacket();
        }

        public static void handle(FakeAdvancementPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Here the supplier returns a method reference rather than a lambda, but it still only
            // touches `FakeAdvancementClient` on the client side.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> FakeAdvancementClient::show));
            c.setPacketHandled(true);
        }
    }

    /**
     * The line is sent as arbitrary text with no length cap of its own, unlike the guide messages.
     */
    public record FakeDeathPacket(String line) {
        public static void encode(FakeDeathPacket p, FriendlyByteBuf buf) {
            buf.m_130070_(p.line);
        }

        public static FakeDeathPacket decode(FriendlyByteBuf buf) {
            return new FakeDeathPacket(buf.m_130277_());
        }

        public static void handle(FakeDeathPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> FakeDeathClient.show(p.line)));
            c.setPacketHandled(true);
        }
    }

    public record MinePressurePacket(int mufflingTicks, int pickaxeDelayTicks) {
        public static void encode(MinePressurePacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.mufflingTicks);
            buf.m_130130_(p.pickaxeDelayTicks);
        }

        public static MinePressurePacket decode(FriendlyByteBuf buf) {
            // Reads `mufflingTicks` first, then `pickaxeDelayTicks`, the same order `encode` wrote
            // them.
            return new MinePressurePacket(buf.m_130242_(), buf.m_130242_());
        }

        public static void handle(MinePressurePacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> MinePressureClient.trigger(p.mufflingTicks, p.pickaxeDelayTicks)));
            c.setPacketHandled(true);
        }
    }

    public record VehicleGlitchPacket(int ticks) {
        public static void encode(VehicleGlitchPacket p, FriendlyByteBuf buf) {
            buf.m_130130_(p.ticks);
        }

        public static VehicleGlitchPacket decode(FriendlyByteBuf buf) {
            return new VehicleGlitchPacket(buf.m_130242_());
        }

        public static void handle(VehicleGlitchPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> VehicleGlitchClient.trigger(p.ticks)));
            c.setPacketHandled(true);
        }
    }

    /**
     * Carries another player's identity, so a client can hold ring slots for several players at
     * once, keyed by UUID in `ClientRingSlots.set`.
     */
    public record SyncRingSlotPacket(UUID playerId, ItemStack stack) {
        public static void encode(SyncRingSlotPacket p, FriendlyByteBuf buf) {
            buf.m_130077_(p.playerId);
            buf.m_130055_(p.stack);
        }

        /**
         * The UUID is read before the stack, matching `encode`; swapping the two reads would
         * misparse the buffer.
         */
        public static SyncRingSlotPacket decode(FriendlyByteBuf buf) {
            return new SyncRingSlotPacket(buf.m_130259_(), buf.m_130267_());
        }

        public static void handle(SyncRingSlotPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> ClientRingSlots.set(p.playerId, p.stack)));
            c.setPacketHandled(true);
        }
    }

    /**
     * Empty server-bound message. The player is taken from the connection, so a client cannot
     * click on another player's behalf.
     */
    public record ClickRingSlotPacket() {
        public static void encode(ClickRingSlotPacket p, FriendlyByteBuf buf) {
        }

        public static ClickRingSlotPacket decode(FriendlyByteBuf buf) {
            return new ClickRingSlotPacket();
        }

        public static void handle(ClickRingSlotPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // `getSender` is read inside the queued work, and a null sender is ignored rather than
            // passed to `RingSlotHandler`.
            c.enqueueWork(() -> {
                ServerPlayer player = c.getSender();
                if (player != null) {
                    RingSlotHandler.handleClick(player);
                }
            });
            c.setPacketHandled(true);
        }
    }

    /**
     * `fromVoice` tells `ListeningPresenceHandler` whether the question came from speech or typed
     * input.
     */
    public record GuideAskPacket(String question, boolean fromVoice) {
        public static void encode(GuideAskPacket p, FriendlyByteBuf buf) {
            // Substitutes an empty string for null so the writer always has text. The limit of 200
            // here must match the 200 used in `decode`.
            buf.m_130072_(p.question == null ? "" : p.question, 200);
            buf.writeBoolean(p.fromVoice);
        }

        public static GuideAskPacket decode(FriendlyByteBuf buf) {
            // Because the encoder never writes null, the decoded question is always a non-null
            // string, possibly empty.
            return new GuideAskPacket(buf.m_130136_(200), buf.readBoolean());
        }

        public static void handle(GuideAskPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Same server-side pattern as the ring click: resolve the sender on the main thread
            // and drop the question if there is none.
            c.enqueueWork(() -> {
                ServerPlayer player = c.getSender();
                if (player != null) {
                    ListeningPresenceHandler.handleQuestion(player, p.question, p.fromVoice);
                }
            });
            c.setPacketHandled(true);
        }
    }

    /**
     * Server-to-client reply text for the guide. It is capped at 300, which is larger than the 200
     * allowed for the question that prompts it.
     */
    public record GuideSpeakPacket(String text) {
        public static void encode(GuideSpeakPacket p, FriendlyByteBuf buf) {
            // Null becomes an empty string, so `GuideSpeakClient.speak` on the receiving client
            // never gets null. The 300 limit must equal the one in `decode`.
            buf.m_130072_(p.text == null ? "" : p.text, 300);
        }

        public static GuideSpeakPacket decode(FriendlyByteBuf buf) {
            return new GuideSpeakPacket(buf.m_130136_(300));
        }

        public static void handle(GuideSpeakPacket p, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // Hands the reply text to the client speaker on the main thread, client side only,
            // like the other client-bound handlers.
            c.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> GuideSpeakClient.speak(p.text)));
            c.setPacketHandled(true);
        }
    }
}
