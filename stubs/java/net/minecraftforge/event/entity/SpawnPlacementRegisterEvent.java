// Stand-in for Forge 1.20.1's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent (the host loader), not the real thing.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    /** How a new predicate joins one already registered: either passes, both pass, or it replaces it. */
    public enum Operation { OR, AND, REPLACE }

    private int count;

    public SpawnPlacementRegisterEvent() {}

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        SpawnPlacements.Data old = SpawnPlacements.get(type);
        SpawnPlacements.SpawnPredicate<T> combined = predicate;
        if (old != null && operation != Operation.REPLACE) {
            SpawnPlacements.SpawnPredicate<T> before = (SpawnPlacements.SpawnPredicate<T>) old.predicate();
            combined = operation == Operation.OR
                    ? (t, level, spawnType, pos, random) -> before.test(t, level, spawnType, pos, random) || predicate.test(t, level, spawnType, pos, random)
                    : (t, level, spawnType, pos, random) -> before.test(t, level, spawnType, pos, random) && predicate.test(t, level, spawnType, pos, random);
            placement = old.placement();
            heightmap = old.heightmap();
        }
        // The stub applies each registration to SpawnPlacements at once, while Forge gathers them
        // in the event and applies them after it is posted.
        SpawnPlacements.register(type, placement, heightmap, combined);
        count++;
    }

    public int count() { return count; }
}
