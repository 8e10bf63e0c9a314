// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (the host game), not the real thing.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.Set;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import standin.GameLog;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    public GameType getGameMode() { return gameMode; }

    public void setGameMode(GameType mode) { this.gameMode = mode; }

    @Override
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }

    @Override
    public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override
    public void m_6021_(double x, double y, double z) {
        super.m_6021_(x, y, z);
        logTeleport();
    }

    @Override
    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        boolean moved = super.m_264318_(level, x, y, z, relative, yRot, xRot);
        logTeleport();
        return moved;
    }

    private void logTeleport() {
        GameLog.log("teleport", m_36316_().getName() + String.format(Locale.ROOT, " %.1f %.1f %.1f %.1f %.1f",
                m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_()));
    }
}
