// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries (the host game), not the real thing.
package net.minecraft.core.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Empty at first: the vanilla content classes fill them when initialised, the mod's DeferredRegisters in the registry events. */
public final class BuiltInRegistries {
    private static final List<Registry<?>> ALL = new ArrayList<>();

    /**
     * Only seven registries exist in this stub, each created empty by add; the real class declares
     * every vanilla registry and fills them with vanilla content when the game bootstraps.
     */
    public static final Registry<Block> f_256975_ = add(Registries.BLOCK);
    public static final Registry<SoundEvent> SOUND_EVENT = add(Registries.SOUND_EVENT);
    public static final Registry<MobEffect> MOB_EFFECT = add(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = add(Registries.PARTICLE_TYPE);
    public static final Registry<EntityType<?>> ENTITY_TYPE = add(Registries.ENTITY_TYPE);
    public static final Registry<Item> ITEM = add(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = add(Registries.f_279569_);

    private BuiltInRegistries() {}

    private static <T> Registry<T> add(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new MappedRegistry<>(key);
        ALL.add(registry);
        return registry;
    }

    /** In the order the registry events fire. */
    public static List<Registry<?>> all() {
        return Collections.unmodifiableList(ALL);
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (Registry<?> registry : ALL) {
            if (registry.key() == key) return (Registry<T>) registry;
        }
        return null;
    }
}
