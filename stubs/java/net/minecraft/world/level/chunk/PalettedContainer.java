// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.chunk.PalettedContainer (the host game), not the real thing.
package net.minecraft.world.level.chunk;

public class PalettedContainer<T> implements PalettedContainerRO<T> {
    private final int size;
    /**
     * One slot per cell in a flat array, with no palette or bit packing as in the real container.
     */
    private final Object[] values;

    public PalettedContainer(int size, T initial) {
        this.size = size;
        this.values = new Object[size * size * size];
        java.util.Arrays.fill(values, initial);
    }

    private int index(int x, int y, int z) {
        return (y * size + z) * size + x;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T m_63087_(int x, int y, int z) {
        return (T) values[index(x, y, z)];
    }

    public void m_156470_(int x, int y, int z, T value) {
        values[index(x, y, z)] = value;
    }
}
