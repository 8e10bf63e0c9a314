// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerLevel (the host game), not the real thing.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ChunkEvent;
import standin.GameLog;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final long seed;
    private final List<ServerPlayer> serverPlayers = new ArrayList<>();
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    /**
     * The radius is fixed here, unlike the game, which takes it from the server's view distance.
     */
    private static final int VIEW_RADIUS = 8;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, dimension == f_46429_ ? DimensionType.NETHER : dimension == f_46430_ ? DimensionType.END : DimensionType.OVERWORLD,
                false, RandomSource.m_216335_(seed));
        this.server = server;
        this.seed = seed;
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    @Override
    public ServerLevel m_6018_() { return this; }

    @Override
    public long m_7328_() { return seed; }

    public DimensionDataStorage m_8895_() { return dataStorage; }

    @Override
    public List<ServerPlayer> m_6907_() { return serverPlayers; }

    public void addNewPlayer(ServerPlayer player) {
        if (!serverPlayers.contains(player)) serverPlayers.add(player);
    }

    public void removePlayer(ServerPlayer player) {
        serverPlayers.remove(player);
    }

    @Nullable
    public Entity m_8791_(UUID id) {
        for (Entity e : allEntities()) if (id.equals(e.m_20148_())) return e;
        return null;
    }

    @Override
    protected void onChunkCreated(LevelChunk chunk) {
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, this, true));
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // This only logs. The game sends the packet to nearby players and counts just those, while
        // this stub returns every player in the level.
        GameLog.log("particle", BuiltInRegistries.PARTICLE_TYPE.m_7981_(particle.getType()) + " x" + count
                + String.format(Locale.ROOT, " @ %.1f %.1f %.1f", x, y, z));
        return serverPlayers.size();
    }

    public void tick() {
        gameTime++;
        // Day time always advances here, but the game holds it when the doDaylightCycle rule is
        // off.
        dayTime++;
        for (ServerPlayer p : serverPlayers) loadChunksAround(p);
        tickEntities();
    }

    /** The chunks within VIEW_RADIUS of a player are made as it moves (each posts ChunkEvent.Load once). */
    private void loadChunksAround(ServerPlayer player) {
        int cx = player.m_20183_().m_123341_() >> 4, cz = player.m_20183_().m_123343_() >> 4;
        for (int dx = -VIEW_RADIUS; dx <= VIEW_RADIUS; dx++) {
            for (int dz = -VIEW_RADIUS; dz <= VIEW_RADIUS; dz++) m_6325_(cx + dx, cz + dz);
        }
    }

    public void save() {
        dataStorage.m_78151_();
    }

    @Override
    public String toString() {
        return "ServerLevel[" + m_46472_().m_135782_() + "]";
    }
}
