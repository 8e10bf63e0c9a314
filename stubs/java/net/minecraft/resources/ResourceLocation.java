// Stand-in for Minecraft 1.20.1's net.minecraft.resources.ResourceLocation (the host game), not the real thing.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String namespace, String path) {
        // This throws IllegalArgumentException, where the game throws its own
        // ResourceLocationException, so code catching only that type misses it here.
        if (!valid(namespace, false) || !valid(path, true)) throw new IllegalArgumentException("Invalid resource location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public ResourceLocation(String id) {
        this(id.indexOf(':') > 0 ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    /** tryParse: null when not a valid id */
    public static ResourceLocation m_135820_(String id) {
        try {
            return id == null ? null : new ResourceLocation(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean valid(String s, boolean path) {
        if (s == null || (!path && s.isEmpty())) return false;
        for (char c : s.toCharArray()) {
            if (!(c == '_' || c == '-' || c == '.' || (path && c == '/') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    public String m_135827_() { return namespace; }

    public String m_135815_() { return path; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation r && namespace.equals(r.namespace) && path.equals(r.path);
    }

    @Override
    public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
