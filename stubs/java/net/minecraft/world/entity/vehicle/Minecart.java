// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.vehicle.Minecart (the host game), not the real thing.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Minecart extends AbstractMinecart {
    public Minecart(EntityType<? extends Minecart> type, Level level) { super(type, level); }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // The game's minecart also passes when the player is sneaking or the cart already has a
        // rider.
        return player.startRiding(this) ? InteractionResult.CONSUME : InteractionResult.PASS;
    }
}
