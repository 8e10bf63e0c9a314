/*
 * Queues candidate chunks for glitch-region painting as they load, then paints at most two of them
 * per server tick. onChunkLoad filters each load by level type, the config flag and the seeded
 * grid in isSiteChunk. It also skips chunks that GlitchBiomeSiteData already records as painted,
 * and chunks whose middle lies closer to the m_220360_ position than the configured minimum;
 * anything left is added as a PendingPaint. PENDING holds the jobs in the order they passed the
 * filters, and QUEUED holds their packed chunk keys so a chunk is not queued again while its job
 * waits. onServerTick drains both collections, and onServerStopping empties them.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Glitch bölgelerini dünyaya yayar:
 * <ul>
 *   <li>Stabil <b>tohumlu kafes</b> ({@link #isSiteChunk}) bölge merkezlerini üretir.</li>
 *   <li>Spawn noktasına glitchBiomeMinSpawnDistance'tan yakın bölgeler atlanır — spawn bölgesi normal kalır.</li>
 *   <li>Boyama <b>yüklemede yapılmaz</b>; aday parçalar bir kuyruğa alınır ve sunucu tick'inde
 *       tick başına en fazla iki parça işlenir.</li>
 * </ul>
 */
@Mod.EventBusSubscriber
public final class GlitchBiomeWorldgenHandler
{
    /**
     * Static FIFO shared by the load and tick handlers; jobs are painted in the order their chunks
     * passed the filters.
     */
    private static final Queue<PendingPaint> PENDING = new ArrayDeque<>();
    /**
     * Packed chunk keys of jobs still waiting in PENDING. A key leaves the set when its job is
     * polled or rejected, so a chunk that is still unpainted can be queued again on a later load.
     */
    private static final Set<Long> QUEUED = new HashSet<>();

    private GlitchBiomeWorldgenHandler()
    {
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event)
    {
        if (event.getLevel().m_5776_())
        {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel level) || level.m_46472_() != Level.f_46428_)
        {
            return;
        }
        if (!HorrorConfig.COMMON.glitchBiomeEnabled.get())
        {
            return;
        }
        if (!(event.getChunk() instanceof LevelChunk chunk))
        {
            return;
        }

        ChunkPos pos = chunk.m_7697_();
        if (!isSiteChunk(level.m_7328_(), pos))
        {
            return;
        }

        GlitchBiomeSiteData sites = GlitchBiomeSiteData.get(level);
        if (sites.isPainted(pos))
        {
            return;
        }

        long key = ChunkPos.m_45589_(pos.f_45578_, pos.f_45579_);
        // add returns false when the key is already present, so a chunk that reloads before its
        // job runs does not get a second job.
        if (!QUEUED.add(key))
        {
            return;
        }

        int midX = pos.m_151390_();
        int midZ = pos.m_151393_();
        BlockPos spawn = level.m_220360_();
        int minSpawn = HorrorConfig.COMMON.glitchBiomeMinSpawnDistance.get();
        double distSq = spawn.m_203198_(midX, spawn.m_123342_(), midZ);
        // The limit is squared in double so a large configured distance cannot overflow int. For
        // example, minSpawn 300 gives 90000; a site whose squared distance is below that is
        // dropped and its key released from QUEUED.
        if (distSq < (double) minSpawn * minSpawn)
        {
            QUEUED.remove(key);
            return;
        }

        PENDING.add(new PendingPaint(level.m_46472_(), pos.f_45578_, pos.f_45579_, midX, midZ,
            HorrorConfig.COMMON.glitchBiomeRadius.get()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty())
        {
            return;
        }

        // The budget is taken from the queue size at this moment, capped at two, so painting work
        // per tick stays bounded however many chunks load at once.
        int budget = Math.min(2, PENDING.size());
        for (int i = 0; i < budget; i++)
        {
            PendingPaint job = PENDING.poll();
            if (job == null)
            {
                break;
            }
            long key = ChunkPos.m_45589_(job.chunkX, job.chunkZ);
            // The key is released before any check, so a job skipped below never blocks its chunk
            // from being queued again.
            QUEUED.remove(key);

            ServerLevel level = event.getServer().m_129880_(job.dimension);
            if (level == null)
            {
                continue;
            }
            GlitchBiomeSiteData sites = GlitchBiomeSiteData.get(level);
            ChunkPos chunkPos = new ChunkPos(job.chunkX, job.chunkZ);
            // Checked again because the saved data may have changed between queueing and this
            // tick.
            if (sites.isPainted(chunkPos))
            {
                continue;
            }

            // The center takes its Y from the MOTION_BLOCKING_NO_LEAVES heightmap at the chunk's
            // middle column. A center failing the m_61937_ check is dropped without marking, so a
            // later load can retry it.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, job.x, job.z);
            BlockPos center = new BlockPos(job.x, y, job.z);
            if (!level.m_6857_().m_61937_(center))
            {
                continue;
            }
            // A center that already has GLITCH_FIELD is marked painted without painting again.
            if (level.m_204166_(center).m_203565_(GlitchBiomePainter.GLITCH_FIELD))
            {
                sites.markPainted(chunkPos);
                continue;
            }
            // The chunk is marked only when paintSphere reports a nonzero count; zero leaves it
            // unmarked, so its next load queues it again.
            int changed = GlitchBiomePainter.paintSphere(level, center, job.radius);
            if (changed > 0)
            {
                sites.markPainted(chunkPos);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event)
    {
        // The collections are static, so clearing them keeps jobs from one server run from
        // carrying into the next in the same process.
        PENDING.clear();
        QUEUED.clear();
    }

    /**
     * Stabil, dağınık bölge kafesi: tohumdan türetilen kayma ile her N parçada bir aday,
     * ve bu adayların ~1/chance'i etkin (kısmi örtü). Aynı tohum ve parça için sonuç hep aynıdır.
     */
    static boolean isSiteChunk(long worldSeed, ChunkPos pos)
    {
        int spacing = HorrorConfig.COMMON.glitchBiomeChunkSpacing.get();
        // Offsets come from the seed: the low 31 bits give X, and the bits from 16 upward, masked
        // to 31, give Z, each taken mod spacing. With spacing 8 and a masked value of 21, ox is 5,
        // so chunk X values 5, 13 and -3 pass (floorMod(-8, 8) is 0).
        int ox = (int) (worldSeed & 0x7FFFFFFFL) % spacing;
        int oz = (int) ((worldSeed >>> 16) & 0x7FFFFFFFL) % spacing;
        if (Math.floorMod(pos.f_45578_ - ox, spacing) != 0 || Math.floorMod(pos.f_45579_ - oz, spacing) != 0)
        {
            return false;
        }
        int chance = HorrorConfig.COMMON.glitchBiomeChance.get();
        // The position hash is XORed with the seed and a constant, multiplied by a 64-bit odd
        // constant and folded with its upper half. floorMod keeps the remainder non-negative, so
        // with chance 4 roughly one grid candidate in four becomes a site.
        long h = Mth.m_14130_(pos.f_45578_, 97, pos.f_45579_) ^ worldSeed ^ 0x0000611C7B10BE15L;
        h *= 0x9E3779B97F4A7C15L;
        h ^= h >>> 32;
        return Math.floorMod(h, chance) == 0;
    }

    /**
     * Job data: the dimension key, looked up again at tick time; the chunk coordinates used for
     * the key and saved data; the middle block X/Z; and the radius read from config when the job
     * was queued.
     */
    private record PendingPaint(ResourceKey<Level> dimension, int chunkX, int chunkZ, int x, int z, int radius)
    {
    }
}
