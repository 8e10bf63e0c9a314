// Stand-in for Minecraft 1.20.1's net.minecraft.client.main.Main (the host game's launcher), not the real thing.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.network.NetworkEvent;
import standin.ClientVerbs;
import standin.EntityVerbs;
import standin.GameLog;
import standin.HostCommands;
import standin.Loader;
import standin.WorldVerbs;

/**
 * Loads the mod, makes the world (an integrated server and its client), then reads one console
 * command a line; the game's log goes to standard output. Tests call start() and handle() in-process.
 */
public final class Main {
    public static final long SEED = Long.getLong("seed", 20231L);
    public static MinecraftServer server;
    public static ServerLevel overworld;
    public static Commands commands;
    public static ServerPlayer player;
    /** The player as it logged out: the next join loads its place, persistent data and inventory. */
    private static ServerPlayer saved;

    private Main() {}

    /**
     * Arguments are ignored and commands come from standard input, where Minecraft's launcher
     * parses its options from args and opens the game window.
     */
    public static void main(String[] args) throws IOException {
        start();
        run(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        stop();
        System.exit(0);
    }

    /** Loads the mod and makes the world once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        Loader.load();
        server = new MinecraftServer();
        overworld = new ServerLevel(server, Level.f_46428_, SEED);
        server.addLevel(overworld);
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(overworld));
        commands = new Commands();
        HostCommands.register(commands.getDispatcher());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        GameLog.log("load", "world ready, seed " + SEED);
        Minecraft.m_91087_().m_91152_(new TitleScreen());
    }

    /** Runs commands until `quit` or the end of input. */
    public static void run(Reader input) throws IOException {
        BufferedReader lines = new BufferedReader(input);
        String line;
        while ((line = lines.readLine()) != null) {
            if (!handle(line.strip())) return;
        }
    }

    /** Runs one command line; false when the game should stop. */
    public static boolean handle(String line) {
        if (line.isEmpty()) return true;
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            if (requirePlayer()) commands.performCommand(new CommandSourceStack(player), line);
            return true;
        }
        switch (words[0]) {
            case "quit" -> { return false; }
            case "join" -> join();
            case "leave" -> leave();
            case "tick" -> {
                int n = rest.isEmpty() ? 1 : Integer.parseInt(rest);
                for (int i = 0; i < n; i++) tick();
            }
            case "say" -> {
                if (requirePlayer() && !MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, rest))) {
                    GameLog.log("chat", "<" + player.m_36316_().getName() + "> " + rest);
                }
            }
            case "spawn" -> spawn(rest.split("\\s+"));
            default -> {
                if (!WorldVerbs.handle(words[0], rest) && !EntityVerbs.handle(words[0], rest)
                        && !ClientVerbs.handle(words[0], rest)) {
                    GameLog.log("error", "unknown command: " + line);
                }
            }
        }
        return true;
    }

    private static boolean requirePlayer() {
        if (player == null) GameLog.log("error", "no player in the world: join first");
        return player != null;
    }

    public static void join() {
        if (player != null) return;
        // The id is hashed from the bare name, while Minecraft's offline players hash
        // "OfflinePlayer:" plus the name, so the two ids differ.
        player = new ServerPlayer(server, overworld, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        server.setSingleplayerOwner(player.m_20148_());
        // Only place, rotation, persistent data and inventory carry over, and only in memory;
        // Minecraft writes the whole player to the world's save.
        if (saved != null) {
            player.m_7678_(saved.m_20185_(), saved.m_20186_(), saved.m_20189_(), saved.m_146908_(), saved.m_146909_());
            player.getPersistentData().m_128391_(saved.getPersistentData());
            for (int i = 0; i < saved.m_150109_().m_6643_(); i++) player.m_150109_().m_6836_(i, saved.m_150109_().m_8020_(i));
        }
        addPlayer();
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel(Level.f_46428_, DimensionType.OVERWORLD, overworld.f_46441_);
        mc.f_91074_ = new LocalPlayer(mc, mc.f_91073_, player.m_36316_());
        mirror();
        mc.m_91152_(null);
        GameLog.log("load", "Player joined the game @ " + player.describe());
        // No ClientPlayerNetworkEvent.LoggingIn is posted on join, unlike Forge, though leave
        // posts LoggingOut.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void leave() {
        if (player == null) return;
        Minecraft mc = Minecraft.m_91087_();
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        overworld.removePlayer(player);
        server.m_6846_().remove(player);
        GameLog.log("load", "Player left the game");
        saved = player;
        player = null;
        mc.f_91074_ = null;
        mc.f_91073_ = null;
        mc.m_91152_(new TitleScreen());
    }

    /** A natural spawn: FinalizeSpawn is posted with NATURAL, and a cancelled spawn is not added. */
    private static void spawn(String[] args) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(new ResourceLocation(args[0]));
        if (type == null || !(type.m_20615_(overworld) instanceof Mob mob)) {
            GameLog.log("error", "no mob type " + args[0]);
            return;
        }
        mob.setPos(Double.parseDouble(args[1]), Double.parseDouble(args[2]), Double.parseDouble(args[3]));
        MobSpawnEvent.FinalizeSpawn event = new MobSpawnEvent.FinalizeSpawn(mob, overworld, mob.m_20185_(),
                mob.m_20186_(), mob.m_20189_(), MobSpawnType.NATURAL);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.isSpawnCancelled()) {
            GameLog.log("entity", "spawn cancelled " + mob.describe());
            return;
        }
        overworld.m_7967_(mob);
    }

    private static void addPlayer() {
        player.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(), player);
        server.m_6846_().add(player);
        overworld.addNewPlayer(player);
    }

    /** A dead player comes back at the spawn as a new player: PlayerEvent.Clone carries its data over. */
    private static void respawn() {
        ServerPlayer old = player;
        overworld.removePlayer(old);
        server.m_6846_().remove(old);
        // Nothing is copied from the old player and no PlayerRespawnEvent is posted; Forge's
        // server copies part of the old player's state into the new one and also posts that event.
        player = new ServerPlayer(server, overworld, old.m_36316_());
        addPlayer();
        GameLog.log("load", "Player respawned @ " + player.describe());
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
    }

    /** One game tick in the host's order: the server's, then the client's. */
    public static void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        server.incrementTickCount();
        server.runDueTasks();
        NetworkEvent.runQueued(false);
        for (ServerLevel level : server.levels()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            level.tick();
            for (ServerPlayer p : level.m_6907_().toArray(new ServerPlayer[0])) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                p.tick();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, server));
        // A dead player is respawned within the same tick, with no death screen and no request
        // from the client, unlike Minecraft, where the client's respawn button asks the server.
        if (player != null && !player.m_6084_()) respawn();
        mirror();
        NetworkEvent.runQueued(true);
        Minecraft.m_91087_().tick();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        if (player != null && local != null) { // the client's own turning goes to the server, as its move packets do
            player.m_146922_(local.m_146908_());
            player.m_146926_(local.m_146909_());
        }
    }

    /** The client's copy of the server player (place, rotation, items, carried stack, vehicle, game mode) and the day time. */
    public static void mirror() {
        Minecraft mc = Minecraft.m_91087_();
        if (player == null || mc.f_91074_ == null) return;
        LocalPlayer local = mc.f_91074_;
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        for (int i = 0; i < Inventory.SIZE; i++) local.m_150109_().m_6836_(i, player.m_150109_().m_8020_(i).m_41777_());
        local.m_150109_().selected = player.m_150109_().selected;
        local.f_36096_.m_142503_(player.f_36096_.m_142621_().m_41777_());
        if (local.m_20202_() != player.m_20202_()) {
            local.stopRiding();
            if (player.m_20202_() != null) local.startRiding(player.m_20202_());
        }
        local.gameMode = player.getGameMode();
        mc.f_91073_.setDayTime(overworld.m_46468_());
    }

    /** The server stops: stopping and unload events. */
    public static void stop() {
        if (server == null) return;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        for (ServerLevel level : server.levels()) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
    }
}
