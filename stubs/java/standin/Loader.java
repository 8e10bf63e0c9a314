// Stand-in game (not Minecraft/Forge): the host's mod loading, done plainly in one place.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Finds the mod by META-INF/mods.toml, scans that classpath root for @Mod and
 * @Mod.EventBusSubscriber, constructs the mod, then posts the registry and lifecycle events in the
 * host's order, with a "[load]" log line for each step.
 */
public final class Loader {
    /** Initialising these fills BuiltInRegistries with the vanilla entries. */
    private static final List<String> VANILLA = List.of("net.minecraft.world.level.block.Blocks", "net.minecraft.sounds.SoundEvents",
            "net.minecraft.world.effect.MobEffects", "net.minecraft.core.particles.ParticleTypes",
            "net.minecraft.world.entity.EntityType", "net.minecraft.world.item.Items");
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();
    private static boolean loaded;

    private Loader() {}

    /** Loads the mod once; later calls do nothing. */
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (String name : VANILLA) {
            try {
                Class.forName(name, true, classLoader);
            } catch (ClassNotFoundException e) {
                // not part of the stand-in
            }
        }
        GameLog.log("load", "game registries: " + ids(BuiltInRegistries.all(), r -> count(r.keySet().size(), name(r))));

        constructMod(classLoader);

        for (Registry<?> registry : BuiltInRegistries.all()) {
            Set<ResourceLocation> before = new HashSet<>(registry.keySet());
            modBus.post(new RegisterEvent(registry));
            List<ResourceLocation> added = registry.keySet().stream().filter(id -> !before.contains(id)).toList();
            if (!added.isEmpty()) GameLog.log("load", "registered " + count(added.size(), name(registry)) + ": " + ids(added, String::valueOf));
        }
        BuiltInRegistries.CREATIVE_MODE_TAB.keySet().forEach(id -> {
            net.minecraft.world.item.CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            GameLog.log("load", "creative tab " + id + " \"" + tab.title().getString() + "\", icon " + tab.icon() + ", lists "
                    + ids(tab.displayItems(), stack -> String.valueOf(BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()))));
        });

        for (ModConfig config : ModLoadingContext.get().configs) {
            // Every registered config is loaded here, whatever its type. In Forge, server configs
            // load only when a world's server starts.
            String what = config.getSpec().load(Paths.get("config", config.getFileName()));
            GameLog.log("load", "config config/" + config.getFileName() + ": " + what + " (" + count(config.getSpec().values.size(), "value") + ")");
        }

        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.work.forEach(Runnable::run);
        GameLog.log("load", "common setup done, " + setup.work.size() + " enqueued work ran");
        for (SimpleChannel channel : NetworkRegistry.channels()) {
            GameLog.log("load", "channel " + channel.name() + ": " + count(channel.messageCount(), "network message"));
        }

        EntityAttributeCreationEvent attributes = new EntityAttributeCreationEvent();
        modBus.post(attributes);
        GameLog.log("load", "attributes for " + count(attributes.attributes().size(), "entity type") + ": " + ids(attributes.attributes().keySet(), Loader::entityId));

        SpawnPlacementRegisterEvent placements = new SpawnPlacementRegisterEvent();
        modBus.post(placements);
        GameLog.log("load", "spawn placements for " + count(placements.count(), "entity type"));

        // Dist is CLIENT: the client's loading events follow.
        RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
        modBus.post(keys);
        GameLog.log("load", count(keys.mappings().size(), "key mapping") + ": " + ids(keys.mappings(), KeyMapping::getName));

        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        for (Map.Entry<ModelLayerLocation, Supplier<LayerDefinition>> e : layers.definitions().entrySet()) {
            // Layer definitions are baked into the entity model set once, at load. The game
            // rebuilds that set on each resource reload.
            Minecraft.m_91087_().getEntityModels().register(e.getKey(), e.getValue().get());
        }
        GameLog.log("load", count(layers.definitions().size(), "layer definition") + ": " + ids(layers.definitions().keySet(), String::valueOf));

        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        // Renderers are created once here and kept in RENDERERS. The game creates them again
        // whenever resources reload.
        renderers.renderers().forEach((type, provider) -> RENDERERS.put(type, provider.create(new EntityRendererProvider.Context())));
        GameLog.log("load", count(RENDERERS.size(), "entity renderer") + ": "
                + ids(RENDERERS.entrySet(), e -> entityId(e.getKey()) + "=" + e.getValue().getClass().getSimpleName()));

        Set<Class<?>> points = ModLoadingContext.get().extensionPoints.keySet();
        GameLog.log("load", count(points.size(), "extension point") + ": " + ids(points, Class::getSimpleName));
        GameLog.log("load", "mod " + ModLoadingContext.get().modId + " loaded");
    }

    /** The renderers built for the mod's entity types. */
    public static Map<EntityType<?>, EntityRenderer<?>> renderers() {
        return RENDERERS;
    }

    private static void constructMod(ClassLoader classLoader) {
        URL modsToml = classLoader.getResource("META-INF/mods.toml");
        if (modsToml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath: no mod to load");
        String modId;
        Path root;
        try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            // Only the first [[mods]] entry of mods.toml is used. Forge loads every mod the file
            // declares.
            modId = mods.get(0).get("modId");
            ModLoadingContext.get().displayName = mods.get(0).get("displayName");
            root = Paths.get(modsToml.toURI()).getParent().getParent();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }

        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String className : annotatedClasses(root)) {
            Class<?> c;
            try {
                c = Class.forName(className, false, classLoader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) modClass = c;
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The side here is always the client. Forge matches a subscriber's sides against the
            // side actually running.
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId)) && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                subscribers.add(c);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod(\"" + modId + "\") class in " + root);

        ModLoadingContext.get().modId = modId;
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + modId, e);
        }
        int onModBus = 0;
        for (Class<?> c : subscribers) {
            Mod.EventBusSubscriber.Bus bus = c.getAnnotation(Mod.EventBusSubscriber.class).bus();
            bus.bus().register(c);
            if (bus == Mod.EventBusSubscriber.Bus.MOD) onModBus++;
        }
        GameLog.log("load", "mod " + modId + ": " + modClass.getSimpleName() + " constructed, " + count(subscribers.size(), "event subscriber")
                + " (" + (subscribers.size() - onModBus) + " game bus, " + onModBus + " mod bus)");
    }

    /** The classes under root whose class file names @Mod or @Mod.EventBusSubscriber, sorted. */
    private static List<String> annotatedClasses(Path root) {
        try (Stream<Path> files = Files.walk(root)) {
            return files.filter(p -> p.toString().endsWith(".class")).filter(p -> {
                try {
                    String text = new String(Files.readAllBytes(p), StandardCharsets.ISO_8859_1);
                    return text.contains("Lnet/minecraftforge/fml/common/Mod;") || text.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).map(p -> root.relativize(p).toString().replace('\\', '/').replaceAll("\\.class$", "").replace('/', '.')).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String entityId(EntityType<?> type) {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.m_7981_(type));
    }

    private static <T> String ids(Collection<T> items, Function<? super T, String> name) {
        return items.stream().map(name).collect(Collectors.joining(", "));
    }

    private static String name(Registry<?> registry) {
        return registry.key().m_135782_().m_135815_().replace('_', ' ');
    }

    private static String count(int n, String thing) {
        return n + " " + thing + (n == 1 ? "" : "s");
    }
}
