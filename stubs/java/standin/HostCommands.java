// Stand-in game (not Minecraft): the host's own commands (/time set, /setblock, /give, /summon, /tp, /gamemode, /kill).
package standin;

import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.commands.CommandSourceStack;

public final class HostCommands {
    private HostCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
    }
}
