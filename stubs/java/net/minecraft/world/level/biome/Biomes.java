// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.Biomes (the host game), not the real thing.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;

/**
 * The game's Biomes only declares resource keys, but this stub also builds and caches a registry.
 * It holds three fixed biomes plus any biome JSON found under classpath data folders. A missing
 * temperature or fog_color falls back to a default here, where the game's decoding would fail.
 */
public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = key("plains");
    public static final ResourceKey<Biome> f_48209_ = key("nether_wastes");
    private static MappedRegistry<Biome> registry;

    private Biomes() {}

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation("minecraft", name));
    }

    public static synchronized Registry<Biome> registry() {
        if (registry != null) return registry;
        MappedRegistry<Biome> reg = new MappedRegistry<>(Registries.f_256952_);
        reg.register(new ResourceLocation("plains"), new Biome(0.8F, 12638463));
        reg.register(new ResourceLocation("ocean"), new Biome(0.5F, 12638463));
        reg.register(new ResourceLocation("nether_wastes"), new Biome(2.0F, 3344392));
        try {
            Enumeration<URL> roots = Biomes.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                if (!"jar".equals(uri.getScheme())) {
                    scan(reg, Path.of(uri));
                    continue;
                }
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    // already open
                }
                scan(reg, FileSystems.getFileSystem(uri).getPath("/data"));
            }
        } catch (Exception e) {
            System.err.println("[stand-in] biome data not read: " + e);
        }
        BiomeTags.f_207603_.bind(reg, "ocean");
        BiomeTags.f_207612_.bind(reg, "nether_wastes");
        registry = reg;
        return reg;
    }

    private static void scan(MappedRegistry<Biome> reg, Path data) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(data, 4)) {
            files = s.filter(p -> p.getNameCount() >= 4 && p.getParent().endsWith("worldgen/biome")
                    && p.toString().endsWith(".json")).toList();
        }
        for (Path file : files) {
            String ns = data.relativize(file).getName(0).toString().replace("/", "");
            String name = file.getFileName().toString().replace(".json", "");
            ResourceLocation id = new ResourceLocation(ns, name);
            if (reg.containsKey(id)) continue;
            try (Reader r = Files.newBufferedReader(file)) {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                JsonObject fx = json.has("effects") ? json.getAsJsonObject("effects") : new JsonObject();
                reg.register(id, new Biome(json.has("temperature") ? json.get("temperature").getAsFloat() : 0.5F,
                        fx.has("fog_color") ? fx.get("fog_color").getAsInt() : 12638463));
            }
        }
    }
}
