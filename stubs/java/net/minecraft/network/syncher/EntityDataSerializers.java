// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataSerializers (the host game), not the real thing.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() { };
}
