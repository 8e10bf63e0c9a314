/*
 * Every 140 ticks at night, if enabled and a 1-in-N roll passes, picks the player's main-hand
 * stack, or the off-hand stack when the main hand is empty. It then sends a whisper whose key
 * depends on the kind of item, and plays a whisper sound at the player. A shared cooldown of 4000
 * ticks limits how often this fires.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class InventoryWhisperHandler {
    private InventoryWhisperHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.inventoryWhisperEnabled.get()) {
            return;
        }
        if (player.m_5833_() || player.m_7500_()) {
            return;
        }
        if (level.m_46467_() % 140L != 0L) {
            return;
        }
        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.inventoryWhisperChance.get()) != 0) {
            return;
        }
        // The main hand wins whenever it holds anything; the off hand is only a fallback.
        ItemStack stack = player.m_21205_();
        if (stack.m_41619_()) {
            stack = player.m_21206_();
        }
        if (stack.m_41619_()) {
            return;
        }
        // The cooldown is marked only once a held item is confirmed, so an empty-handed player
        // keeps it.
        if (!HauntTiming.tryTrigger(player, "inv_whisper", HauntTiming.COOLDOWN_COMMON)) {
            return;
        }
        String key;
        // The first matching rule wins: three specific items each for light and compass, then
        // three items or m_41614_ for food, then m_41763_ for tool, else generic.
        if (stack.m_150930_(Items.f_42000_) || stack.m_150930_(Items.f_42778_) || stack.m_150930_(Items.f_42781_)) {
            key = "whisper.horrormod.item_light";
        } else if (stack.m_150930_(Items.f_42522_) || stack.m_150930_(Items.f_220211_) || stack.m_150930_(Items.f_42676_)) {
            key = "whisper.horrormod.item_compass";
        } else if (stack.m_150930_(Items.f_42406_) || stack.m_150930_(Items.f_42410_) || stack.m_150930_(Items.f_42580_)
            || stack.m_41614_()) {
            key = "whisper.horrormod.item_food";
        } else if (stack.m_41763_()) {
            key = "whisper.horrormod.item_tool";
        } else {
            key = "whisper.horrormod.item_generic";
        }
        ModNetwork.sendWhisper(player, key);
        level.m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(),
            SoundSource.PLAYERS, 0.35f, 1.1f);
    }
}
