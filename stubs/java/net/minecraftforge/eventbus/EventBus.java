// Stand-in for Forge 1.20.1's event bus (the host's mod loader), not the real thing.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners run HIGHEST first, in registration order within a priority; a listener of a class also
 * gets its subclasses; a cancelled event reaches only receiveCanceled listeners.
 */
public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> action) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (!Event.class.isAssignableFrom(type)) throw new IllegalArgumentException("No event type for listener " + consumer);
        addListener(EventPriority.NORMAL, false, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        int i = listeners.size();
        while (i > 0 && listeners.get(i - 1).priority.ordinal() > priority.ordinal()) i--;
        listeners.add(i, new Listener(priority, receiveCanceled, eventType, (Consumer<Event>) consumer));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void register(Object target) {
        // Registering the same target twice adds its listeners twice here, while Forge's bus skips
        // a target it already holds.
        boolean isClass = target instanceof Class<?>;
        Method[] methods = (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods();
        Arrays.sort(methods, Comparator.comparing(Method::toString));
        for (Method method : methods) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) continue;
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) != isClass || params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            addListener(subscribe.priority(), subscribe.receiveCanceled(), (Class<Event>) params[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    public boolean post(Event event) {
        List<Listener> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(listeners);
        }
        // A listener's exception leaves this loop at once with no handler call, while Forge's bus
        // first reports it to its exception handler and then rethrows it.
        for (Listener listener : snapshot) {
            if (listener.type.isInstance(event) && (!event.isCanceled() || listener.receiveCanceled)) listener.action.accept(event);
        }
        return event.isCanceled();
    }
}
