// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.Level (the host game), not the real thing.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import standin.GameLog;

/** Block states by packed position over a flat default (bedrock -64, stone, dirt 60-62, grass 63). */
public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "the_end"));

    public final RandomSource f_46441_;
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final WorldBorder worldBorder = new WorldBorder();
    private final LevelLightEngine lightEngine = new LevelLightEngine(this::skyLight, this::blockLight);
    protected final Map<Long, BlockState> blocks = new HashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Long, Integer> lightSources = new HashMap<>();
    protected final Map<Long, Integer> columnTops = new HashMap<>();
    protected final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final List<Player> players = new ArrayList<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, boolean clientSide, RandomSource random) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.f_46443_ = clientSide;
        this.f_46441_ = random;
    }

    // ---- identity and time ----

    public ResourceKey<Level> m_46472_() { return dimension; }

    @Override
    public DimensionType m_6042_() { return dimensionType; }

    @Override
    public boolean m_5776_() { return f_46443_; }

    public long m_46467_() { return gameTime; }

    public long m_46468_() { return dayTime; }


    public void setDayTime(long time) { this.dayTime = time; }

    /**
     * Time of day alone sets the darkening here; the game also darkens for rain and thunder.
     */
    @Override
    public int m_7062_() {
        double angle = ((dayTime % 24000L) / 24000.0 - 0.25 + 1.0) % 1.0;
        double f = 1.0 - (Math.cos(angle * Math.PI * 2.0) * 2.0 + 0.5);
        return (int) (Math.max(0.0, Math.min(1.0, f)) * 11.0);
    }

    /**
     * Built from the day time alone, whereas the game also weighs difficulty, time spent in the
     * chunk and moon phase.
     */
    @Override
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(dayTime); }

    @Nullable
    @Override
    public MinecraftServer m_7654_() { return null; }

    @Override
    public RegistryAccess m_9598_() { return RegistryAccess.BUILTIN; }

    @Override
    public WorldBorder m_6857_() { return worldBorder; }

    /**
     * Always (0, 64, 0) here, while the game reads the spawn point from saved level data.
     */
    public BlockPos m_220360_() { return new BlockPos(0, m_5736_() + 1, 0); }

    @Override
    public int m_5736_() { return 63; }

    @Override
    public int m_141928_() { return dimensionType.height(); }

    @Override
    public int m_141937_() { return dimensionType.minY(); }

    // ---- chunks and biomes ----

    @Override
    public LevelChunk m_6325_(int chunkX, int chunkZ) {
        // Chunks appear empty on first request, with no loading or generation as in the game.
        long key = ChunkPos.m_45589_(chunkX, chunkZ);
        LevelChunk chunk = chunks.get(key);
        if (chunk == null) {
            chunk = new LevelChunk(this, new ChunkPos(chunkX, chunkZ), defaultBiome());
            chunks.put(key, chunk);
            onChunkCreated(chunk);
        }
        return chunk;
    }

    protected void onChunkCreated(LevelChunk chunk) {
    }

    protected Holder<Biome> defaultBiome() {
        ResourceKey<Biome> key = dimension == f_46429_ ? Biomes.f_48209_ : Biomes.f_48202_;
        return Biomes.registry().m_246971_(key);
    }

    // ---- blocks ----

    protected BlockState generatedState(int y) {
        if (y < m_141937_() || y >= m_151558_()) return Blocks.f_50016_.m_49966_();
        if (y == m_141937_()) return Blocks.f_50752_.m_49966_();
        if (y <= 59) return Blocks.STONE.m_49966_();
        if (y <= 62) return Blocks.f_50493_.m_49966_();
        if (y == 63) return Blocks.GRASS_BLOCK.m_49966_();
        return Blocks.f_50016_.m_49966_();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos.m_121878_());
        return state != null ? state : generatedState(pos.m_123342_());
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).m_60819_();
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /** Flag 1: neighborChanged; no flag 16: neighbour shape updates (air drops unless flag 32); 64: moved. */
    @Override
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151562_(pos.m_123342_())) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        long key = pos.m_121878_();
        blocks.put(key, state);
        columnTops.merge(ChunkPos.m_45589_(pos.m_123341_(), pos.m_123343_()), pos.m_123342_(), Math::max);
        int light = state.m_60791_();
        if (light > 0) lightSources.put(key, light); else lightSources.remove(key);
        Block oldBlock = old.m_60734_(), newBlock = state.m_60734_();
        boolean moving = (flags & 64) != 0;
        // Only the old block's removal hook runs; the game also runs the new block's placement
        // hook, which is skipped here.
        if (oldBlock != newBlock) {
            oldBlock.m_6810_(old, this, pos, state, moving);
            blockEntities.remove(key);
            if (newBlock instanceof EntityBlock entityBlock && m_8055_(pos) == state) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) {
                    created.m_142339_(this);
                    blockEntities.put(key, created);
                }
            }
        } else {
            BlockEntity be = blockEntities.get(key);
            if (be != null) be.m_155250_(state);
        }
        if (m_8055_(pos) != state) return true;
        // Flag 2 has no effect here; in the game it sends the change to clients.
        if ((flags & 1) != 0) {
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.m_121945_(dir);
                m_8055_(n).m_60690_(this, n, newBlock, pos, false);
            }
        }
        if ((flags & 16) == 0 && recursionLeft > 0) {
            int next = flags & ~(1 | 32);
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.m_121945_(dir);
                BlockState ns = m_8055_(n);
                if (ns.m_60795_()) continue;
                BlockState updated = ns.m_60728_(dir.m_122424_(), state, this, n, pos);
                if (updated == ns) continue;
                if (updated.m_60795_()) {
                    m_7740_(n, (flags & 32) == 0, null, recursionLeft - 1);
                } else {
                    m_6933_(n, updated, next, recursionLeft - 1);
                }
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // Always writes air, where the game writes the block form of the fluid at the spot, so a
        // waterlogged block leaves water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (isMoving ? 64 : 0));
    }

    @Override
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.dropResources(state, this, pos);
        // Air replaces the block even if it held fluid, and no break event or particles are
        // raised, unlike the game.
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
    }

    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    @Override
    public void m_5898_(@Nullable Player except, int type, BlockPos pos, int data) {
    }

    // ---- heights and light ----

    private int columnTop(int x, int z) {
        return Math.max(columnTops.getOrDefault(ChunkPos.m_45589_(x, z), m_141937_()), m_5736_());
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = Math.min(columnTop(x, z), m_151558_() - 1); y >= m_141937_(); y--) {
            if (type.m_64299_().test(m_8055_(p.m_122178_(x, y, z)))) return y + 1;
        }
        return m_141937_();
    }

    protected int skyLight(BlockPos pos) {
        // Only 0 or 15: light neither fades under cover nor spreads sideways, as it does in the
        // game.
        if (!dimensionType.f_223549_()) return 0;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        for (int y = columnTop(pos.m_123341_(), pos.m_123343_()); y > pos.m_123342_(); y--) {
            p.m_122178_(pos.m_123341_(), y, pos.m_123343_());
            if (m_8055_(p).m_60804_(this, p)) return 0;
        }
        return 15;
    }

    protected int blockLight(BlockPos pos) {
        // Light drops by taxicab distance to each source, walls ignored: a level 14 source 3
        // blocks away gives 11.
        int best = 0;
        for (Map.Entry<Long, Integer> e : lightSources.entrySet()) {
            long k = e.getKey();
            int d = Math.abs(BlockPos.m_121983_(k) - pos.m_123341_()) + Math.abs(BlockPos.m_122008_(k) - pos.m_123342_())
                    + Math.abs(BlockPos.m_122015_(k) - pos.m_123343_());
            best = Math.max(best, e.getValue() - d);
        }
        return best;
    }

    @Override
    public LevelLightEngine m_5518_() { return lightEngine; }

    // ---- entities ----

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        GameLog.log("entity", "spawned " + entity.describe());
        return true;
    }

    public List<Entity> entities() {
        return entities;
    }

    @Override
    public List<? extends Player> m_6907_() {
        return players;
    }

    public List<Entity> allEntities() {
        List<Entity> all = new ArrayList<>();
        for (Entity e : entities) if (!e.isRemoved()) all.add(e);
        for (Player p : m_6907_()) if (!p.isRemoved()) all.add(p);
        return all;
    }

    @Override
    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            if (e != except && box.m_82381_(e.m_20191_()) && filter.test(e)) out.add(e);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_142425_(EntityTypeTest<Entity, T> test, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : allEntities()) {
            T t = test.tryCast(e);
            if (t != null && box.m_82381_(e.m_20191_()) && filter.test(t)) out.add(t);
        }
        return out;
    }

    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.isRemoved()) e.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ---- sounds ----

    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        // The client side drops the sound, and the server side only writes it to the game log
        // instead of sending it.
        if (f_46443_) return;
        ResourceLocation id = BuiltInRegistries.SOUND_EVENT.m_7981_(sound);
        GameLog.log("sound", (id != null ? id : sound.getLocation()) + " " + source.name().toLowerCase(Locale.ROOT)
                + String.format(Locale.ROOT, " %.2f %.2f @ %.1f %.1f %.1f", volume, pitch, x, y, z));
    }

    @Override
    public void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
    }

    @Override
    public void close() {
    }
}
