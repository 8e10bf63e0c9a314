// Stand-in game (not Minecraft): console verbs of the launcher (net.minecraft.client.main.Main).
package standin;

import java.util.Locale;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.ModListScreen;

public final class ClientVerbs {
    private static int mouseX, mouseY;

    private ClientVerbs() {}

    /** Runs the verb if it is one of these; false when it is not. */
    public static boolean handle(String verb, String rest) {
        Minecraft mc = Minecraft.m_91087_();
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (verb) {
            case "key" -> {
                if (args.length != 2 || !args[1].matches("down|up")) return usage("key name down|up");
                int code = keyCode(args[0]);
                mc.setKeyDown(code >= 0 ? String.valueOf(code) : args[0], args[1].equals("down"));
            }
            case "screen" -> mc.renderScreen(mouseX, mouseY).forEach(line -> GameLog.log("screen", line));
            case "hud" -> mc.renderHud().forEach(line -> GameLog.log("hud", line));
            case "click" -> {
                if (!rest.matches("\\d+\\s+\\d+")) return usage("click x y");
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                if (!mc.mouseClick(mouseX, mouseY, 0) && mc.f_91080_ instanceof InventoryScreen inv) clickSlot(inv.slotAt(mouseX, mouseY));
            }
            case "press" -> {
                int code = keyCode(rest);
                if (code < 0) return usage("press key (a letter, digit, escape, enter, space, backspace or a GLFW code)");
                mc.keyPress(code);
            }
            case "type" -> mc.typeText(rest);
            case "open" -> {
                if (rest.equals("config")) {
                    mc.m_91152_(new ModListScreen(mc.f_91080_));
                    if (mc.f_91080_ instanceof ModListScreen mods) mods.openConfig();
                } else if (rest.equals("inventory") && mc.f_91074_ != null) {
                    mc.m_91152_(new InventoryScreen(mc.f_91074_));
                } else {
                    return usage("open inventory|config (inventory: join first)");
                }
            }
            case "close" -> {
                if (mc.f_91080_ == null) GameLog.log("error", "no screen open");
                else mc.f_91080_.m_7379_();
            }
            case "mic" -> MicProvider.use(rest.strip());
            default -> {
                return false;
            }
        }
        return true;
    }

    private static boolean usage(String text) {
        GameLog.log("error", "usage: " + text);
        return true;
    }

    /** GLFW key code of a letter, digit or named key, or a code given as a number; -1 if none. */
    private static int keyCode(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.matches("[a-z0-9]")) return Character.toUpperCase(n.charAt(0));
        return switch (n) {
            case "space" -> 32;
            case "escape" -> 256;
            case "enter" -> 257;
            case "backspace" -> 259;
            default -> n.matches("\\d{2,3}") ? Integer.parseInt(n) : -1;
        };
    }

    /** A click on an inventory slot, done by the server (as the click packet would): the slot's stack and the carried stack swap. */
    private static void clickSlot(int slot) {
        if (slot < 0 || Main.player == null) return;
        Inventory inventory = Main.player.m_150109_();
        // Vanilla sends a click packet and merges a carried stack into a slot holding the same
        // item, up to the stack limit; here the server player's two stacks always swap directly.
        ItemStack carried = Main.player.f_36096_.m_142621_();
        Main.player.f_36096_.m_142503_(inventory.m_8020_(slot));
        inventory.m_6836_(slot, carried);
        Main.mirror();
    }
}
