// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.DimensionDataStorage (the host game), not the real thing.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    /**
     * Saved entries live in this in-memory map instead of files on disk, so they last only as long
     * as this object.
     */
    private final Map<String, CompoundTag> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T existing = m_164858_(load, name);
        if (existing != null) return existing;
        T created = create.get();
        m_164855_(name, created);
        return created;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData data = cache.get(name);
        if (data == null && files.containsKey(name)) {
            data = load.apply(files.get(name).m_128469_("data"));
            cache.put(name, data);
        }
        return (T) data;
    }

    public void m_164855_(String name, SavedData data) {
        cache.put(name, data);
    }

    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (data.m_77764_()) {
                CompoundTag file = new CompoundTag();
                // Only the data compound is stored; the real save also records the data version
                // and writes the file to disk.
                file.m_128365_("data", data.m_7176_(new CompoundTag()));
                files.put(name, file);
                data.m_77760_(false);
            }
        });
    }
}
