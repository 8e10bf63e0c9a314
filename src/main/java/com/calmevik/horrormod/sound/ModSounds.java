/*
 * Registers the mod's six sound events on one deferred register, each under the horrormod
 * namespace with the same name as its registry id.
 */
package com.calmevik.horrormod.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each id must have an entry of the same name in assets/horrormod/sounds.json.
 */
public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "horrormod");

    public static final RegistryObject<SoundEvent> STATIC = register("static");
    public static final RegistryObject<SoundEvent> WHISPER = register("whisper");
    public static final RegistryObject<SoundEvent> FOOTSTEPS = register("footsteps");
    public static final RegistryObject<SoundEvent> LIMINAL_ENTER = register("liminal_enter");
    public static final RegistryObject<SoundEvent> TREE_WATCHER_SCREAM = register("tree_watcher_scream");
    public static final RegistryObject<SoundEvent> TREE_WATCHER_VANISH = register("tree_watcher_vanish");

    private static RegistryObject<SoundEvent> register(String name) {
        // The supplier only runs when the registry fires. The sound location reuses the registry
        // name, so "static" becomes horrormod:static and must match that entry.
        return SOUNDS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("horrormod", name)));
    }

    private ModSounds() {
    }
}
