// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer (the host game), not the real thing.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.entity.player.SleepingTimeCheckEvent;
import net.minecraftforge.eventbus.api.Event;
import standin.GameLog;

public class ServerPlayer extends Player {
    public ServerGamePacketListenerImpl f_8906_;
    public final MinecraftServer f_8924_;
    private GameType gameMode = GameType.SURVIVAL;
    private BlockPos bed;
    private int sleepTicks;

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
        Vec3 v = m_20184_(); // the client stops the motion along each axis set absolutely
        m_20256_(new Vec3(relative.contains(RelativeMovement.X) ? v.f_82479_ : 0, relative.contains(RelativeMovement.Y) ? v.f_82480_ : 0,
                relative.contains(RelativeMovement.Z) ? v.f_82481_ : 0));
        logTeleport();
        return moved;
    }

    /** A bed click: the sleeping time check decides (DEFAULT: the night window); true when the player lies down. */
    public boolean startSleepInBed(BlockPos pos) {
        // Only the time check gates sleep here. The game also refuses a bed that is too far away,
        // nearby monsters, or a dimension where beds don't work, and it sets the spawn point.
        if (!sleepTimeOk(pos)) {
            m_5661_(Component.m_237113_("You can sleep only at night and during thunderstorms"), true);
            return false;
        }
        startSleeping(pos);
        bed = pos;
        sleepTicks = 0;
        GameLog.log("sleep", m_36316_().getName() + " sleeps in the bed @ " + pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_());
        return true;
    }

    private boolean sleepTimeOk(BlockPos pos) {
        SleepingTimeCheckEvent check = new SleepingTimeCheckEvent(this, Optional.of(pos));
        MinecraftForge.EVENT_BUS.post(check);
        long time = m_9236_().m_46468_() % 24000L;
        // DEFAULT uses a fixed day-time window here. The game uses level.isDay(), based on sky
        // darkness, so thunderstorms let players sleep there but not here.
        return check.getResult() == Event.Result.ALLOW || check.getResult() == Event.Result.DEFAULT && time >= 12542L && time < 23460L;
    }

    /** Leaving the bed: PlayerWakeUpEvent, then up. */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevel) {
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this, wakeImmediately, updateLevel));
        m_5796_();
        GameLog.log("wake", m_36316_().getName() + " left the bed");
    }

    /** While asleep the time check runs each tick; after 100 ticks with every player asleep the night is skipped. */
    @Override
    public void tick() {
        super.tick();
        if (!m_5803_()) return;
        if (!sleepTimeOk(bed)) {
            stopSleepInBed(false, true);
            return;
        }
        sleepTicks++;
        ServerLevel level = m_284548_();
        // This counts every player in the level. The game skips spectators, applies the
        // playersSleepingPercentage rule and posts a sleep-finished event that may change the new
        // time; in both, day time 13000 becomes 24000.
        for (ServerPlayer p : level.m_6907_()) if (!p.m_5803_() || p.sleepTicks < 100) return;
        level.setDayTime(level.m_46468_() + 24000L - (level.m_46468_() + 24000L) % 24000L);
        GameLog.log("sleep", "the night is skipped: day time " + level.m_46468_());
        for (ServerPlayer p : level.m_6907_()) p.stopSleepInBed(false, false);
    }

    private void logTeleport() {
        GameLog.log("teleport", m_36316_().getName() + String.format(Locale.ROOT, " %.1f %.1f %.1f %.1f %.1f",
                m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_()));
    }
}
