// Stand-in for Minecraft 1.20.1's net.minecraft.core.Holder (the host game), not the real thing.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_();

    boolean m_203565_(ResourceKey<T> key);

    boolean m_203656_(TagKey<T> tag);

    /** A registry entry: its key, value and the tags bound to it. */
    final class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }

        public void addTag(TagKey<T> tag) { tags.add(tag); }

        @Override public T m_203334_() { return value; }

        @Override public boolean m_203565_(ResourceKey<T> key) { return this.key == key; }

        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
    }
}
