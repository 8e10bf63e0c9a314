// Stand-in for Forge 1.20.1's net.minecraftforge.common.MinecraftForge (the host's mod loader), not the real thing.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The bus of the game events (ticks, players, levels, ...). */
    public static final IEventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {}
}
