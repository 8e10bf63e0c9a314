// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ItemCooldowns (the host game), not the real thing.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** Per-player item cooldowns: item -> tick at which its cooldown ends; tick() advances the clock. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTicks = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return remaining(item) > 0; }

    public void m_41524_(Item item, int ticks) { endTicks.put(item, tickCount + ticks); }

    public void m_41527_(Item item) { endTicks.remove(item); }

    public int remaining(Item item) {
        Integer end = endTicks.get(item);
        return end == null ? 0 : Math.max(0, end - tickCount);
    }

    public void tick() {
        tickCount++;
        endTicks.values().removeIf(end -> end <= tickCount);
    }
}
