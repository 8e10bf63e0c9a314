// Stand-in for Minecraft 1.20.1's net.minecraft.client.OptionInstance (the host game), not the real thing.
package net.minecraft.client;

public final class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) { this.value = value; }

    public T get() { return value; }

    public void m_231514_(T value) { this.value = value; }
}
