package com.calmevik.horrormod.companion;

public enum GuideTask {
    NONE,
    CHOP_WOOD,
    MINE_ORES,
    STAY,
    GIFT,
    PICKUP,
    FIGHT,
    /** Builds a small shelter near the player. */
    SHELTER,
    /** Tunnels a short horizontal corridor in front of the player. */
    TUNNEL,
    HARVEST,
    FISH
}
