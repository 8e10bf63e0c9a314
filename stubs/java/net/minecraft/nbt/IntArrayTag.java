// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.IntArrayTag (the host game), not the real thing.
package net.minecraft.nbt;

import java.util.Arrays;

public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        // The array is copied here and again by m_128648_, whereas the real tag keeps the caller's
        // array and returns its own, so writes to it do change the tag there.
        this.data = data.clone();
    }

    public int[] m_128648_() { return data.clone(); }

    @Override
    public byte m_7060_() { return TAG_INT_ARRAY; }

    @Override
    public Tag m_6426_() { return new IntArrayTag(data); }

    @Override
    public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }

    @Override
    public int hashCode() { return Arrays.hashCode(data); }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) sb.append(i > 0 ? "," : "").append(data[i]);
        return sb.append(']').toString();
    }
}
