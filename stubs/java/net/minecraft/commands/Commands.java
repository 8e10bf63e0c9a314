// Stand-in for Minecraft 1.20.1's net.minecraft.commands.Commands (the host game), not the real thing.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import standin.GameLog;

/** The server's command tree; performCommand runs a line and logs "[command] result N" or the error. */
public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {}

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs one command line (a leading '/' is dropped); returns the result, 0 on error. */
    public int performCommand(CommandSourceStack source, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        try {
            int result = dispatcher.execute(command, source);
            GameLog.log("command", "result " + result);
            return result;
        } catch (CommandSyntaxException e) {
            GameLog.log("command", "error " + e.getRawMessage() + (e.getContext() == null ? "" : " | " + e.getContext()));
            return 0;
        } catch (RuntimeException e) {
            GameLog.log("command", "error An unexpected error occurred trying to execute that command: " + e);
            return 0;
        }
    }
}
