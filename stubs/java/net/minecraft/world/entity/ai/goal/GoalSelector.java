// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector (the host game), not the real thing.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Goals by priority (lower runs first); a goal starts when each of its flags is free or held by an
 *  interruptable goal of a worse (higher) priority, which is then stopped. */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        for (Goal.Flag f : e.goal.getFlags()) if (locked.get(f) == e) locked.remove(f);
    }

    public void tick() {
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running && !e.goal.m_8045_()) stop(e);
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running || !canTakeFlags(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag f : e.goal.getFlags()) {
                Entry holder = locked.get(f);
                if (holder != null && holder.running) stop(holder);
                locked.put(f, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private boolean canTakeFlags(Entry e) {
        for (Goal.Flag f : e.goal.getFlags()) {
            Entry holder = locked.get(f);
            if (holder != null && holder.running && (!holder.goal.isInterruptable() || holder.priority <= e.priority)) return false;
        }
        return true;
    }
}
