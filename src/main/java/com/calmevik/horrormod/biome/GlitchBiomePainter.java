/*
 * Rewrites the world's biome data so the glitch field grows. paintSphere sets each 4-block biome
 * cell within a sphere to the glitch biome. If anything changed, it decorates the area, places a
 * trap structure, spawns crystal wretches, and then resends the touched chunks to nearby players.
 * spreadNear drives growth: findFrontiers samples glitch columns around a position and looks a set
 * distance outward for non-glitch ground, and a shuffled selection of those edges is painted,
 * skipping any near world spawn. Returned counts are numbers of newly changed biome cells.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.crystal.CrystalWretchEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.QuartPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundLevelChunkWithLightPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.chunk.PalettedContainer;
import net.minecraft.world.level.levelgen.Heightmap;

public final class GlitchBiomePainter {
    /**
     * Registry key horrormod:glitch_field, compared against biome holders throughout the glitch
     * code.
     */
    public static final ResourceKey<Biome> GLITCH_FIELD = ResourceKey.m_135785_(
            Registries.f_256952_,
            new ResourceLocation("horrormod", "glitch_field")
    );

    private GlitchBiomePainter() {}

    public static Holder<Biome> holder(ServerLevel level) {
        // Looks the key up in the level's biome registry, so the biome must be registered for a
        // holder to come back.
        return level.m_9598_()
                .m_175515_(Registries.f_256952_)
                .m_246971_(GLITCH_FIELD);
    }

    public static int paintSphere(ServerLevel level, BlockPos center, int radiusBlocks) {
        Holder<Biome> biome = holder(level);
        // Biomes are stored per 4x4x4 cell, so the radius is converted to cells; radius 10 gives
        // 2, and anything under 8 gives the minimum of 1.
        int radiusQuart = Math.max(1, radiusBlocks >> 2);
        int changed = 0;
        Set<ChunkPos> dirtyChunks = new HashSet<>();
        int minY = level.m_141937_();
        int maxY = level.m_151558_();

        for (int qx = -radiusQuart; qx <= radiusQuart; qx++) {
            for (int qz = -radiusQuart; qz <= radiusQuart; qz++) {
                for (int qy = -radiusQuart; qy <= radiusQuart; qy++) {
                    // Keeps only cells inside the sphere of that cell radius.
                    if (qx * qx + qy * qy + qz * qz > radiusQuart * radiusQuart) {
                        continue;
                    }
                    // The center is reduced to its cell, the offset is added, and the result is
                    // turned back into the cell's lowest block coordinate; center x 13 with offset
                    // 1 gives cell 3 + 1 = 4, block 16.
                    int blockX = QuartPos.m_175402_(QuartPos.m_175400_(center.m_123341_()) + qx);
                    int blockY = QuartPos.m_175402_(QuartPos.m_175400_(center.m_123342_()) + qy);
                    int blockZ = QuartPos.m_175402_(QuartPos.m_175400_(center.m_123343_()) + qz);
                    // Cells above or below the level's build height are dropped before any chunk
                    // lookup.
                    if (blockY < minY || blockY >= maxY) {
                        continue;
                    }
                    BlockPos pos = new BlockPos(blockX, blockY, blockZ);
                    // Block coordinates shifted right by 4 give the chunk coordinates.
                    LevelChunk chunk = level.m_6325_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
                    int sectionIndex = chunk.m_151564_(pos.m_123342_());
                    if (sectionIndex < 0 || sectionIndex >= chunk.m_151559_()) {
                        continue;
                    }
                    LevelChunkSection section = chunk.m_183278_(sectionIndex);
                    // Masking with 3 gives the cell's index 0 to 3 inside its 16-block section;
                    // block x 16 is cell 4, local 0.
                    int lx = QuartPos.m_175400_(pos.m_123341_()) & 3;
                    int ly = QuartPos.m_175400_(pos.m_123342_()) & 3;
                    int lz = QuartPos.m_175400_(pos.m_123343_()) & 3;
                    Holder<Biome> current = section.m_204433_(lx, ly, lz);
                    // Cells already in the glitch biome are skipped, so changed counts only new
                    // cells and repainting the same area returns 0.
                    if (current.m_203565_(GLITCH_FIELD)) {
                        continue;
                    }
                    @SuppressWarnings("unchecked")
                    PalettedContainer<Holder<Biome>> biomes = (PalettedContainer<Holder<Biome>>) section.m_187996_();
                    biomes.m_156470_(lx, ly, lz, biome);
                    // The chunk is flagged so the new biome gets saved; the set turns many cells
                    // in one chunk into a single resend.
                    chunk.m_8092_(true);
                    dirtyChunks.add(chunk.m_7697_());
                    changed++;
                }
            }
        }

        // Decoration, a trap and one or two wretches follow only a paint that changed at least one
        // cell, so repainting a finished area adds nothing.
        if (changed > 0) {
            GlitchBiomeDecorator.decorateSphere(level, center, radiusBlocks);
            GlitchTrapStructure.placeNear(level, center, radiusBlocks);
            CrystalWretchEntity.spawnNear(level, center, 1 + level.f_46441_.m_188503_(2));
        }

        // Resend changed chunks to nearby players so the new biome shows up client-side.
        for (ChunkPos chunkPos : dirtyChunks) {
            LevelChunk chunk = level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_);
            for (ServerPlayer player : level.m_6907_()) {
                // Distance is measured at the player's own height, so only horizontal distance
                // counts; the 128-block limit is compared squared, as 16384.
                if (player.m_20275_(chunkPos.m_151390_(), player.m_20186_(), chunkPos.m_151393_()) < 128.0 * 128.0) {
                    player.f_8906_.m_9829_(new ClientboundLevelChunkWithLightPacket(chunk, level.m_5518_(), null, null));
                }
            }
        }

        return changed;
    }

    public static int spreadNear(ServerLevel level, BlockPos origin, int searchRadius, int expandRadius, int maxPatches) {
        List<BlockPos> frontiers = findFrontiers(level, origin, searchRadius, expandRadius);
        if (frontiers.isEmpty()) {
            return 0;
        }
        RandomSource random = level.f_46441_;
        // The shuffle uses a java.util.Random seeded from the level's random source, so which
        // edges are chosen follows the level's random sequence.
        Collections.shuffle(frontiers, new Random(random.m_188505_()));
        // Only the first maxPatches shuffled edges are tried; with 10 edges and 3 patches, 3 are
        // tried, and one near spawn leaves 2 painted because skipped edges still use up a slot.
        int limit = Math.min(maxPatches, frontiers.size());
        int total = 0;
        for (int i = 0; i < limit; i++) {
            BlockPos edge = frontiers.get(i);
            if (tooCloseToWorldSpawn(level, edge)) {
                continue;
            }
            // Each patch is a full paintSphere with expandRadius, so it also decorates, places a
            // trap and spawns wretches when it changes cells.
            total += paintSphere(level, edge, expandRadius);
        }
        return total;
    }

    private static boolean tooCloseToWorldSpawn(ServerLevel level, BlockPos pos) {
        BlockPos spawn = level.m_220360_();
        int min = HorrorConfig.COMMON.glitchBiomeMinSpawnDistance.get();
        // Distance uses the spawn's own Y, making it horizontal; the squared minimum is computed
        // in double so large settings do not overflow int, e.g. 256 gives 65536.
        return spawn.m_203198_(pos.m_123341_(), spawn.m_123342_(), pos.m_123343_()) < (double) min * min;
    }

    // Collects surface positions just outside the glitch field, next to sampled glitch columns.
    private static List<BlockPos> findFrontiers(ServerLevel level, BlockPos origin, int searchRadius, int expandRadius) {
        List<BlockPos> frontiers = new ArrayList<>();
        // Sampling a column every 8 blocks keeps the heightmap and biome lookups sparse.
        int sample = 8;
        // Edges are looked for at least 4 blocks away, or one patch radius if larger, so a new
        // patch is centred about that far beyond the glitch column.
        int edgePush = Math.max(4, expandRadius);

        for (int dx = -searchRadius; dx <= searchRadius; dx += sample) {
            for (int dz = -searchRadius; dz <= searchRadius; dz += sample) {
                if (dx * dx + dz * dz > searchRadius * searchRadius) {
                    continue;
                }
                int x = origin.m_123341_() + dx;
                int z = origin.m_123343_() + dz;
                // The heightmap that ignores leaves puts samples on the ground rather than on
                // treetops.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                BlockPos glitchPos = new BlockPos(x, y, z);
                if (!level.m_6857_().m_61937_(glitchPos)) {
                    continue;
                }
                if (!level.m_204166_(glitchPos).m_203565_(GLITCH_FIELD)) {
                    continue;
                }

                // Each glitch sample is checked in the four horizontal directions; an edge reached
                // from several samples is added once per sample, giving it more weight in the
                // shuffle.
                for (var dir : Direction.Plane.HORIZONTAL) {
                    BlockPos offset = glitchPos.m_5484_(dir, edgePush);
                    int ey = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, offset.m_123341_(), offset.m_123343_());
                    BlockPos edge = new BlockPos(offset.m_123341_(), ey, offset.m_123343_());
                    if (!level.m_6857_().m_61937_(edge)) {
                        continue;
                    }
                    if (level.m_204166_(edge).m_203565_(GLITCH_FIELD)) {
                        continue;
                    }
                    frontiers.add(edge);
                }
            }
        }
        return frontiers;
    }
}
