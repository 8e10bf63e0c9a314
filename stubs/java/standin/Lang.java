// Stand-in machinery (not a Minecraft class): the game's en_us translations, read from every
// assets/<namespace>/lang/en_us.json on the classpath.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.network.chat.Component;

public final class Lang {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> table;

    private Lang() {}

    public static synchronized Map<String, String> table() {
        if (table == null) table = load();
        return table;
    }

    /** The text of key with %s / %1$s / %d filled from args; a key without text shows as the key. */
    public static String translate(String key, Object... args) {
        String pattern = table().get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * This reads only en_us, straight from the classpath and only on first use; the game instead
     * loads the selected language through its resource packs.
     */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        ClassLoader loader = Lang.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>();
        namespaces.add("minecraft");
        namespaces.add("horrormod");
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) namespaces.addAll(listNamespaces(roots.nextElement()));
        } catch (Exception e) {
            GameLog.log("load", "lang: cannot list assets: " + e);
        }
        for (String ns : namespaces) {
            try {
                Enumeration<URL> files = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) read(files.nextElement(), map);
            } catch (Exception e) {
                GameLog.log("load", "lang: cannot read " + ns + ": " + e);
            }
        }
        return map;
    }

    private static Set<String> listNamespaces(URL root) throws Exception {
        Set<String> out = new LinkedHashSet<>();
        if (root.getProtocol().equals("file")) {
            File[] dirs = new File(root.toURI()).listFiles(File::isDirectory);
            if (dirs != null) for (File d : dirs) out.add(d.getName());
        } else if (root.getProtocol().equals("jar")) {
            JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                if (name.startsWith("assets/") && name.endsWith("/lang/en_us.json")) {
                    out.add(name.substring(7, name.indexOf('/', 7)));
                }
            }
        }
        return out;
    }

    private static void read(URL url, Map<String, String> map) throws Exception {
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }
}
