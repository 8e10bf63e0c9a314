// Stand-in for Forge 1.20.1's net.minecraftforge.event.entity.EntityAttributeCreationEvent (the host loader), not the real thing.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();

    public EntityAttributeCreationEvent() {}

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        if (attributes.containsKey(type)) throw new IllegalStateException("Duplicate attributes for " + type);
        attributes.put(type, supplier);
        // The stub writes the supplier into DefaultAttributes at once, while Forge only fills the
        // event's map and applies it after posting.
        DefaultAttributes.put(type, supplier);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes() { return attributes; }
}
