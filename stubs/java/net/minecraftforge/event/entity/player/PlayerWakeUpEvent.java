// Stand-in for Forge 1.20.1's net.minecraftforge.event.entity.player.PlayerWakeUpEvent (the host loader), not the real thing.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerWakeUpEvent extends PlayerEvent {
    private final boolean wakeImmediately;
    private final boolean updateLevel;

    public PlayerWakeUpEvent(Player player, boolean wakeImmediately, boolean updateLevel) {
        super(player);
        this.wakeImmediately = wakeImmediately;
        this.updateLevel = updateLevel;
    }

    /** True when the player is put out of bed at once (e.g. teleported); leaving the bed or a skipped night is false. */
    public boolean wakeImmediately() { return wakeImmediately; }
    public boolean updateLevel() { return updateLevel; }
}
