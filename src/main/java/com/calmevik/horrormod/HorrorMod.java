/*
 * Wires the mod into Forge when it is constructed. It registers the common config, attaches each
 * deferred register and lifecycle listener to the mod event bus, and adds render hooks that run
 * only on the client. The registers must be attached before the bus fires registry events. The
 * listeners run later in loading and read entity types through ModEntities once those types exist.
 */
package com.calmevik.horrormod;

import com.calmevik.horrormod.block.ModBlocks;
import com.calmevik.horrormod.client.HorrorCommandsScreen;
import com.calmevik.horrormod.companion.PaleGuideEntity;
import com.calmevik.horrormod.companion.PaleGuideRenderer;
import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.crystal.CrystalWretchEntity;
import com.calmevik.horrormod.crystal.CrystalWretchModel;
import com.calmevik.horrormod.crystal.CrystalWretchRenderer;
import com.calmevik.horrormod.item.ModCreativeTabs;
import com.calmevik.horrormod.item.ModItems;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;
import com.calmevik.horrormod.stalker.StalkerEntity;
import com.calmevik.horrormod.stalker.StalkerModel;
import com.calmevik.horrormod.stalker.StalkerRenderer;
import com.calmevik.horrormod.treewatcher.TreeWatcherEntity;
import com.calmevik.horrormod.treewatcher.TreeWatcherRenderer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(HorrorMod.MODID)
public class HorrorMod {

    public static final String MODID = "horrormod";

    public HorrorMod() {
        // The mod bus carries registry and lifecycle events, so every register and listener below
        // goes on it rather than on the game event bus.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, HorrorConfig.SPEC);

        ModBlocks.BLOCKS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modBus);
        ModSounds.SOUNDS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);
        modBus.addListener(this::registerSpawnPlacements);

        // The nested lambda lets DistExecutor run the body only on the client, so renderer, model
        // and screen classes are never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            modBus.addListener(HorrorMod::registerLayerDefinitions);
            modBus.addListener(HorrorMod::registerRenderers);
            HorrorCommandsScreen.register();
        });
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers network registration until the parallel setup phase is done and then
        // runs it on the main thread.
        event.enqueueWork(ModNetwork::register);
    }

    /**
     * Each of the four entity types in ModEntities gets its attribute set here; a new living
     * entity type needs a matching put.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.STALKER.get(), StalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.TREE_WATCHER.get(), TreeWatcherEntity.createAttributes().m_22265_());
        event.put(ModEntities.CRYSTAL_WRETCH.get(), CrystalWretchEntity.createAttributes().m_22265_());
        event.put(ModEntities.PALE_GUIDE.get(), PaleGuideEntity.createAttributes().m_22265_());
    }

    private void registerSpawnPlacements(SpawnPlacementRegisterEvent event) {
        // Only the crystal wretch gets a spawn placement rule here. OR combines this predicate
        // with any others registered for the same type instead of replacing them.
        event.register(ModEntities.CRYSTAL_WRETCH.get(),
            SpawnPlacements.Type.ON_GROUND,
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            Monster::m_219013_,
            SpawnPlacementRegisterEvent.Operation.OR);
    }

    private static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Only the crystal wretch and stalker models register layer definitions here; the other
        // two renderers below are wired without one.
        event.registerLayerDefinition(CrystalWretchModel.LAYER, CrystalWretchModel::createBodyLayer);
        event.registerLayerDefinition(StalkerModel.LAYER, StalkerModel::createBodyLayer);
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.STALKER.get(), StalkerRenderer::new);
        event.registerEntityRenderer(ModEntities.TREE_WATCHER.get(), TreeWatcherRenderer::new);
        event.registerEntityRenderer(ModEntities.CRYSTAL_WRETCH.get(), CrystalWretchRenderer::new);
        event.registerEntityRenderer(ModEntities.PALE_GUIDE.get(), PaleGuideRenderer::new);
    }
}
