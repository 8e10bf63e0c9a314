// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack (the host game), not the real thing.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import standin.GameLog;

/** Who runs a command: here always a player (or nobody, for the console). */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final ServerLevel level;
    private final Vec3 position;

    public CommandSourceStack(ServerPlayer player) {
        this(player, player == null ? null : (ServerLevel) player.m_9236_(), player == null ? null : player.m_20182_());
    }

    public CommandSourceStack(ServerPlayer player, ServerLevel level, Vec3 position) {
        this.player = player;
        this.level = level;
        this.position = position;
    }

    public ServerPlayer getPlayer() { return player; }
    public ServerLevel getLevel() { return level; }

    /** hasPermission: the console and the single-player owner have every level, other players level 0. */
    public boolean m_6761_(int level) {
        return player == null || level <= 0 || player.m_20194_().isSingleplayerOwner(player.m_20148_());
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** sendSuccess: the feedback goes to the player's chat. */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        GameLog.log("chat", message.get().getString());
    }

    /** sendFailure: shown in red in the player's chat. */
    public void m_81352_(Component message) {
        GameLog.log("chat", message.getString());
    }
}
