// Stand-in game (not Minecraft): the game's log. One line an event, "[tag] text", printed to
// standard output and kept in memory so that tests can read what the game showed.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class GameLog {
    private static final List<String> LINES = new ArrayList<>();

    private GameLog() {}

    public static synchronized void log(String tag, String text) {
        String line = "[" + tag + "] " + text;
        LINES.add(line);
        System.out.println(line);
    }

    /** Every line logged since the last clear. */
    public static synchronized List<String> lines() {
        return new ArrayList<>(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
