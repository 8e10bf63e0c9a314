// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.StateHolder (the host game), not the real thing.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<O, S> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition) {
        this.f_61112_ = owner;
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
        this.definition = definition;
    }

    public boolean m_61138_(Property<?> property) {
        return values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        }
        return property.m_61709_().cast(v);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + f_61112_);
        }
        if (old.equals(value)) return (S) this;
        if (!property.m_6908_().contains(value)) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_ + ", it is not an allowed value");
        }
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        // The changed state is looked up, or created, through the definition here; the real class
        // reads it from a neighbour table filled in when all states are built.
        return definition.get(next);
    }

    public Map<Property<?>, Comparable<?>> m_61148_() {
        return values;
    }

    public String valuesString() {
        if (values.isEmpty()) return "";
        StringBuilder sb = new StringBuilder("[");
        for (Map.Entry<Property<?>, Comparable<?>> e : values.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey().m_61708_()).append('=').append(e.getKey().nameOf(e.getValue()));
        }
        return sb.append(']').toString();
    }
}
