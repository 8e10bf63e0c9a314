/*
 * Declares the mod's four entity types in a deferred register that HorrorMod attaches to the mod
 * bus. Each builder supplier therefore runs only when Forge fires entity registration. The
 * RegistryObject fields resolve only after that point, which is why callers read them with get()
 * inside later events.
 */
package com.calmevik.horrormod;

import com.calmevik.horrormod.companion.PaleGuideEntity;
import com.calmevik.horrormod.crystal.CrystalWretchEntity;
import com.calmevik.horrormod.stalker.StalkerEntity;
import com.calmevik.horrormod.treewatcher.TreeWatcherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
        DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, HorrorMod.MODID);

    /**
     * Each registry id here is also the string passed at the end of its builder chain, so rename
     * both together.
     */
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER =
        ENTITY_TYPES.register("stalker", () ->
            EntityType.Builder.m_20704_(StalkerEntity::new, MobCategory.MONSTER)
                .m_20699_(1.25f, 5.6f)
                .m_20702_(16)
                .m_20712_("stalker")
        );

    public static final RegistryObject<EntityType<TreeWatcherEntity>> TREE_WATCHER =
        ENTITY_TYPES.register("tree_watcher", () ->
            EntityType.Builder.m_20704_(TreeWatcherEntity::new, MobCategory.MONSTER)
                .m_20699_(0.5f, 2.55f)
                .m_20702_(12)
                .m_20712_("tree_watcher")
        );

    public static final RegistryObject<EntityType<CrystalWretchEntity>> CRYSTAL_WRETCH =
        ENTITY_TYPES.register("crystal_wretch", () ->
            EntityType.Builder.m_20704_(CrystalWretchEntity::new, MobCategory.MONSTER)
                .m_20699_(1.6f, 2.9f)
                .m_20702_(14)
                .m_20712_("crystal_wretch")
        );

    /**
     * Unlike the other three types, this one is in the CREATURE category, and its chain adds an
     * extra m_20717_(2) call.
     */
    public static final RegistryObject<EntityType<PaleGuideEntity>> PALE_GUIDE =
        ENTITY_TYPES.register("pale_guide", () ->
            EntityType.Builder.m_20704_(PaleGuideEntity::new, MobCategory.CREATURE)
                .m_20699_(0.6f, 1.8f)
                .m_20702_(10)
                .m_20717_(2)
                .m_20712_("pale_guide")
        );
}
