// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer (the host game), not the real thing.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public abstract class AbstractClientPlayer extends Player {
    /**
     * A settable field in this stub; Minecraft reads the game mode from the player's connection
     * info.
     */
    public GameType gameMode = GameType.SURVIVAL;

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0f, profile);
    }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
}
