/*
 * Keeps a per-level saved set of chunk positions, packed into longs, that have been marked as
 * painted. get fetches or creates the instance from the level's data storage under DATA_NAME. load
 * and m_7176_ turn the set into and out of a list of long tags under "centers", and isPainted and
 * markPainted query and extend it.
 */
package com.calmevik.horrormod.biome;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.saveddata.SavedData;

public final class GlitchBiomeSiteData extends SavedData {
    private static final String DATA_NAME = "horrormod_glitch_sites";

    private final Set<Long> paintedCenters = new HashSet<>();

    public static GlitchBiomeSiteData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                GlitchBiomeSiteData::load,
                GlitchBiomeSiteData::new,
                DATA_NAME
        );
    }

    public static GlitchBiomeSiteData load(CompoundTag tag) {
        GlitchBiomeSiteData data = new GlitchBiomeSiteData();
        // Type id 4 is the NBT long tag, so the list read holds only long entries and the cast
        // below holds.
        ListTag list = tag.m_128437_("centers", 4);
        for (int i = 0; i < list.size(); i++) {
            data.paintedCenters.add(((LongTag) list.get(i)).m_7046_());
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (long key : paintedCenters) {
            list.add(LongTag.m_128882_(key));
        }
        tag.m_128365_("centers", list);
        return tag;
    }

    public boolean isPainted(ChunkPos pos) {
        return paintedCenters.contains(ChunkPos.m_45589_(pos.f_45578_, pos.f_45579_));
    }

    public void markPainted(ChunkPos pos) {
        // The set's add result means the data is marked for saving only when a new chunk is added;
        // duplicates change nothing.
        if (paintedCenters.add(ChunkPos.m_45589_(pos.f_45578_, pos.f_45579_))) {
            m_77762_();
        }
    }
}
