// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer (the host game), not the real thing.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** Holds the levels, the players, the tick count and the queued work; the launcher drives the ticks. */
public class MinecraftServer {
    private static MinecraftServer current;

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final List<Runnable> work = new ArrayList<>();
    private int tickCount;
    private UUID owner;

    public MinecraftServer() { current = this; }

    /** The running server (the last one made), or null. */
    public static MinecraftServer current() { return current; }

    public void addLevel(ServerLevel level) { levels.put(level.m_46472_(), level); }

    /** Names the single-player owner (the launcher's player), who may run every command: cheats are on. */
    public void setSingleplayerOwner(UUID id) { owner = id; }

    public boolean isSingleplayerOwner(UUID id) { return id.equals(owner); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getLevel */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    public Collection<ServerLevel> levels() { return levels.values(); }

    /** getTickCount */
    public int m_129921_() { return tickCount; }

    /** Advances the tick counter; the tick loop calls it once a server tick. */
    public void incrementTickCount() { tickCount++; }

    /** Queues work (from any thread) to run on the server thread at the next runDueTasks. */
    public void execute(Runnable runnable) {
        synchronized (work) { work.add(runnable); }
    }

    /** Runs the executed work; returns how many ran. */
    public int runDueTasks() {
        List<Runnable> now;
        synchronized (work) {
            now = new ArrayList<>(work);
            work.clear();
        }
        for (Runnable r : now) r.run();
        return now.size();
    }
}
