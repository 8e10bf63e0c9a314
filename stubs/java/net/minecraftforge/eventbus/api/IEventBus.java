// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.IEventBus (the host's mod loader), not the real thing.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; another object: its instance ones. */
    void register(Object target);

    /** The event type is the consumer's argument type. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** True when the event ended cancelled. */
    boolean post(Event event);
}
