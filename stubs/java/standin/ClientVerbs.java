// Stand-in game (not Minecraft): console verbs of the launcher (net.minecraft.client.main.Main).
package standin;

public final class ClientVerbs {
    private ClientVerbs() {}

    /** Runs the verb if it is one of these; false when it is not. */
    public static boolean handle(String verb, String rest) {
        switch (verb) {
            default:
                return false;
        }
    }
}
