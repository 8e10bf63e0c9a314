package com.calmevik.horrormod.item;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

/**
 * Echo set bonuses by pieces worn (tooltip keys item.horrormod.echo_set.bonus2/3/4):
 * 2+ a shorter gauntlet cooldown, 3+ a softened Echo Core crash, 4 the stronger Echo Shield
 * (checked in {@link EchoPowerHandler#hasFullEchoArmor}).
 */
public final class EchoSetBonusHandler {
    private static final int GAUNTLET_COOLDOWN = 40;
    private static final int GAUNTLET_COOLDOWN_SET = 24;

    private EchoSetBonusHandler() {
    }

    public static int echoPieces(Player player) {
        int pieces = 0;
        if (player.m_6844_(EquipmentSlot.HEAD).m_150930_(ModItems.ECHO_HELMET.get())) pieces++;
        if (player.m_6844_(EquipmentSlot.CHEST).m_150930_(ModItems.ECHO_CHESTPLATE.get())) pieces++;
        if (player.m_6844_(EquipmentSlot.LEGS).m_150930_(ModItems.ECHO_LEGGINGS.get())) pieces++;
        if (player.m_6844_(EquipmentSlot.FEET).m_150930_(ModItems.ECHO_BOOTS.get())) pieces++;
        return pieces;
    }

    /** Read on both sides, so the client and server cooldowns agree. */
    public static int gauntletCooldownTicks(Player player) {
        return echoPieces(player) >= 2 ? GAUNTLET_COOLDOWN_SET : GAUNTLET_COOLDOWN;
    }

    public static boolean softensCoreCrash(ServerPlayer player) {
        return echoPieces(player) >= 3;
    }
}
