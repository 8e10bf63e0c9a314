/*
 * Holds one zone's center, radius and countdown. AnomalyEvents decrements ticksRemaining every
 * tick and drops the zone once isExpired reports zero or below.
 */
package com.calmevik.horrormod.anomaly;

import net.minecraft.core.BlockPos;

/** A temporary spherical zone around a center position. */
public class AnomalyZone {

    public final BlockPos center;
    public final int radius;
    public int ticksRemaining;

    public AnomalyZone(BlockPos center, int radius, int durationTicks) {
        this.center = center;
        this.radius = radius;
        this.ticksRemaining = durationTicks;
    }

    public boolean contains(BlockPos pos) {
        // A radius of 8 gives a threshold of 64.0. Casting to double before multiplying keeps
        // large radii from overflowing int.
        return center.m_123331_(pos) <= (double) radius * radius;
    }

    public boolean isExpired() {
        return ticksRemaining <= 0;
    }
}
