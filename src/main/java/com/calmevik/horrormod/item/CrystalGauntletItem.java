/*
 * Makes a single-item stack that, when used off cooldown, adds a forward and slightly upward push
 * to the player's current motion. On the server it also plays a sound and takes one point of
 * durability. On both sides it then starts an item cooldown whose length EchoSetBonusHandler
 * decides for each player.
 */
package com.calmevik.horrormod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Short forward lunge, 250 durability, repaired with {@link ModItems#ECHO_SHARD}.
 * The cooldown comes from {@link EchoSetBonusHandler#gauntletCooldownTicks}.
 */
public class CrystalGauntletItem extends Item {

    public CrystalGauntletItem(Properties properties) {
        // Stack size is forced to 1 and durability to 250, whatever the passed properties held.
        super(properties.m_41487_(1).m_41503_(250));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }

        // The look vector is normalised so the lunge always adds 1.55 in the look direction. The
        // 0.28 lift is added afterwards, so even looking straight down gives some height.
        Vec3 look = player.m_20154_().m_82541_();
        // forward lunge plus a small lift
        player.m_20256_(player.m_20184_().m_82549_(look.m_82490_(1.55)).m_82520_(0.0, 0.28, 0.0));
        // Flags the new velocity so it is sent to the client. Fall distance is zeroed so the lunge
        // doesn't carry over fall damage already built up.
        player.f_19864_ = true;
        player.f_19789_ = 0.0F; // reset fall distance

        if (!level.f_46443_) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 1.4F);
            // The callback runs only if the stack breaks, and reports the break for the hand that
            // was used.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }

        player.m_36335_().m_41524_(this, EchoSetBonusHandler.gauntletCooldownTicks(player));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) {
        return repair.m_150930_(ModItems.ECHO_SHARD.get());
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.horrormod.crystal_gauntlet.tooltip"));
        tooltip.add(Component.m_237115_("item.horrormod.crystal_gauntlet.set_tooltip"));
    }
}
