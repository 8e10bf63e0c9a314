// Stand-in for Forge 1.20.1's net.minecraftforge.client.event.RegisterKeyMappingsEvent (the host loader), not the real thing.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping mapping) { mappings.add(mapping); }

    public List<KeyMapping> mappings() { return mappings; }
}
