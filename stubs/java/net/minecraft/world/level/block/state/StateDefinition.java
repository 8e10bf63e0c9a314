// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateDefinition (the host game), not the real thing.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final O owner;
    private final List<Property<?>> properties;
    private final Factory<O, S> factory;
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
    }

    @Nullable
    public Property<?> m_61081_(String name) {
        for (Property<?> p : properties) if (p.m_61708_().equals(name)) return p;
        return null;
    }

    public S m_61090_() {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> p : properties) values.put(p, p.m_6908_().iterator().next());
        return get(values);
    }

    synchronized S get(Map<Property<?>, Comparable<?>> values) {
        // States are built lazily here, the first time a value map is asked for; the real class
        // creates every combination of property values up front when the definition is built.
        return states.computeIfAbsent(values, v -> factory.create(owner, v, this));
    }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                for (Property<?> q : properties) {
                    if (q.m_61708_().equals(p.m_61708_())) throw new IllegalArgumentException(owner + " has duplicate property " + p.m_61708_());
                }
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(Factory<O, S> factory) {
            List<Property<?>> sorted = new ArrayList<>(properties);
            sorted.sort(Comparator.comparing(Property::m_61708_));
            return new StateDefinition<>(owner, List.copyOf(sorted), factory);
        }
    }
}
