// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ShieldItem (the host game), not the real thing.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) { super(properties.m_41499_(336)); }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.BLOCK; }

    @Override
    public int getUseDuration(ItemStack stack) { return 72000; }

    /** Raises the shield: the player starts using it. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(stack);
    }
}
