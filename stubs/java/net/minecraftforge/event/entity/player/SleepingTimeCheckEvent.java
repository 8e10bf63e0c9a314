// Stand-in for Forge 1.20.1's net.minecraftforge.event.entity.player.SleepingTimeCheckEvent (the host loader), not the real thing.
package net.minecraftforge.event.entity.player;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Result DEFAULT: vanilla night check; ALLOW: may sleep now; DENY: may not sleep. */
@Event.HasResult
public class SleepingTimeCheckEvent extends PlayerEvent {
    private final Optional<BlockPos> sleepingLocation;

    public SleepingTimeCheckEvent(Player player, Optional<BlockPos> sleepingLocation) {
        super(player);
        this.sleepingLocation = sleepingLocation;
    }

}
