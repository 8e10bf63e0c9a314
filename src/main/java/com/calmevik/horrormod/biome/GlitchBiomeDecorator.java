/*
 * Hangs crystal blocks beneath leaves inside the glitch biome. decorateSphere sweeps a grid over a
 * disc, and decorateNear tries random columns around a position. Both pass each surface spot to
 * hangCrystalsFromLeaves, which probes nearby leaf blocks and reports how many crystals it set.
 * Both entry points do nothing when the block option in HorrorConfig is off, and both draw from
 * the level's own random source.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.block.ModBlocks;
import com.calmevik.horrormod.config.HorrorConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class GlitchBiomeDecorator {
    private GlitchBiomeDecorator() {}

    public static void decorateSphere(ServerLevel level, BlockPos center, int radiusBlocks) {
        if (!HorrorConfig.COMMON.glitchBiomeBlocksEnabled.get()) {
            return;
        }
        RandomSource random = level.f_46441_;
        int density = HorrorConfig.COMMON.glitchBiomeBlockDensity.get();
        // Higher density means a finer grid: density 60 gives step 3, 90 or more gives the floor
        // of 2, and 0 gives 5.
        int step = Math.max(2, 5 - density / 30);
        int placed = 0;
        // Cap on crystals for one sphere, scaled by disc area and density with a floor of 24;
        // radius 32 at density 60 gives 1024 * 60 / 55 = 1117.
        int budget = Math.max(24, (radiusBlocks * radiusBlocks * density) / 55);

        for (int dx = -radiusBlocks; dx <= radiusBlocks; dx += step) {
            for (int dz = -radiusBlocks; dz <= radiusBlocks; dz += step) {
                // Only grid cells inside the circle count, so the sweep covers a disc rather than
                // the whole square.
                if (dx * dx + dz * dz > radiusBlocks * radiusBlocks) {
                    continue;
                }
                // The cap is checked before each cell and ends the whole sweep; since one call can
                // add up to three, the total can pass the budget by two.
                if (placed >= budget) {
                    return;
                }
                // Density acts as a percentage: a roll from 0 to 99 must fall below it, so density
                // 60 keeps about 60% of cells.
                if (random.m_188503_(100) >= density) {
                    continue;
                }

                // A random jitter within one step keeps crystals off a regular lattice.
                int x = center.m_123341_() + dx + random.m_188503_(step);
                int z = center.m_123343_() + dz + random.m_188503_(step);
                // The top of the motion-blocking heightmap is used as the canopy, so probing
                // starts around treetops where there are trees.
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
                BlockPos canopy = new BlockPos(x, y, z);
                if (!level.m_6857_().m_61937_(canopy)) {
                    continue;
                }
                // Cells whose canopy lies outside the glitch biome are skipped, so the parts of a
                // sphere that fall in another biome get no crystals.
                if (!level.m_204166_(canopy).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) {
                    continue;
                }

                placed += hangCrystalsFromLeaves(level, canopy, random);
            }
        }
    }

    public static void decorateNear(ServerLevel level, BlockPos origin, int radius) {
        if (!HorrorConfig.COMMON.glitchBiomeBlocksEnabled.get()) {
            return;
        }
        RandomSource random = level.f_46441_;
        // Attempt count grows slowly with density: density 60 gives 10 + 6 = 16 random columns.
        int attempts = 10 + HorrorConfig.COMMON.glitchBiomeBlockDensity.get() / 10;
        for (int i = 0; i < attempts; i++) {
            // The offset spans -radius to +radius inclusive; radius 16 draws one of 33 values.
            int x = origin.m_123341_() + random.m_188503_(radius * 2 + 1) - radius;
            int z = origin.m_123343_() + random.m_188503_(radius * 2 + 1) - radius;
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z);
            BlockPos canopy = new BlockPos(x, y, z);
            if (!level.m_204166_(canopy).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) {
                continue;
            }
            hangCrystalsFromLeaves(level, canopy, random);
        }
    }

    // Places up to three hanging crystals under leaf blocks around the hint position.
    private static int hangCrystalsFromLeaves(ServerLevel level, BlockPos canopyHint, RandomSource random) {
        int placed = 0;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int attempt = 0; attempt < 14; attempt++) {
            // The probe box is 7 by 7 columns and runs from one block below the hint to three
            // above, since the heightmap top may sit on or just under the leaves.
            int dx = random.m_188503_(7) - 3;
            int dz = random.m_188503_(7) - 3;
            int dy = random.m_188503_(5) - 1;
            cursor.m_122178_(canopyHint.m_123341_() + dx, canopyHint.m_123342_() + dy, canopyHint.m_123343_() + dz);
            BlockState state = level.m_8055_(cursor);
            if (!state.m_204336_(BlockTags.f_13035_)) {
                continue;
            }

            BlockPos hang = cursor.m_7495_();
            // The block below the leaf must be air to hold a hanging crystal.
            if (!level.m_8055_(hang).m_60795_()) {
                continue;
            }
            // Either the crystal spot or the leaf above it being in the glitch biome is enough,
            // which lets crystals reach leaves straddling a biome border.
            if (!level.m_204166_(hang).m_203565_(GlitchBiomePainter.GLITCH_FIELD)
                    && !level.m_204166_(cursor).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) {
                continue;
            }

            // About 28 in 100 crystals are the resonance kind, the rest echo.
            BlockState crystal = random.m_188503_(100) < 28
                    ? ModBlocks.HANGING_RESONANCE_CRYSTAL.get().m_49966_()
                    : ModBlocks.HANGING_ECHO_CRYSTAL.get().m_49966_();
            // The crystal's default state must pass its placement check at the spot; flag 3 on the
            // set call both updates neighbours and sends the change to clients.
            if (crystal.m_60710_(level, hang)) {
                level.m_7731_(hang, crystal, 3);
                placed++;
                // Stops at three crystals per probe, so the caller's count rises by 0 to 3 per
                // call.
                if (placed >= 3) {
                    return placed;
                }
            }
        }
        return placed;
    }
}
