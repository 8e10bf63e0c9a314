package com.calmevik.horrormod.biome;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Glitch yayılımının en son hangi oyun günü için işlendiğini tutar; aynı günün tekrar işlenmesini önler.
 */
public final class GlitchSpreadData extends SavedData
{
    private static final String DATA_NAME = "horrormod_glitch_spread";

    /**
     * -1 lets day 0 be claimed on a fresh world.
     */
    private long lastSpreadDay = -1L;

    public static GlitchSpreadData get(ServerLevel level)
    {
        return level.m_8895_().m_164861_(
            GlitchSpreadData::load,
            GlitchSpreadData::new,
            DATA_NAME
        );
    }

    public static GlitchSpreadData load(CompoundTag tag)
    {
        GlitchSpreadData data = new GlitchSpreadData();
        data.lastSpreadDay = tag.m_128454_("lastSpreadDay");
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag)
    {
        tag.m_128356_("lastSpreadDay", lastSpreadDay);
        return tag;
    }

    /** Bu gün (veya daha yeni bir gün) için yayılma zaten hesaplanmış mı. */
    public boolean alreadyClaimed(long dayNumber)
    {
        // Any day at or before the stored one counts as done, so time set backwards does not
        // re-run spread.
        return dayNumber <= lastSpreadDay;
    }

    /** Bugünü yayılım için sahiplenir; yalnızca kayıtlı günden yeniyse kaydeder. */
    public void claimDay(long dayNumber)
    {
        // The stored day only moves forward; data is only marked for saving when it changes.
        if (dayNumber > lastSpreadDay)
        {
            lastSpreadDay = dayNumber;
            m_77762_();
        }
    }
}
