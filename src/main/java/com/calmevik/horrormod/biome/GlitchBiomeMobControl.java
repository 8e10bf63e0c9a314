/*
 * Cancels natural spawns inside the glitch biome unless the entity type is on a short allow list.
 * onFinalizeSpawn listens for Forge's spawn-finalize event. It leaves spawns from eggs, commands,
 * dispensers, buckets and mob summons alone, checks the biome at the spawn point and then asks
 * isAllowed.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class GlitchBiomeMobControl {
    private GlitchBiomeMobControl() {}

    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        MobSpawnType spawnType = event.getSpawnType();
        // Player- or command-driven spawns are exempt so deliberate spawning still works inside
        // the biome.
        if (spawnType == MobSpawnType.SPAWN_EGG
                || spawnType == MobSpawnType.COMMAND
                || spawnType == MobSpawnType.DISPENSER
                || spawnType == MobSpawnType.BUCKET
                || spawnType == MobSpawnType.MOB_SUMMONED) {
            return;
        }

        ServerLevelAccessor level = event.getLevel();
        // The event's coordinates are reduced to a block position for the biome lookup.
        BlockPos pos = BlockPos.m_274561_(event.getX(), event.getY(), event.getZ());
        if (!level.m_204166_(pos).m_203565_(GlitchBiomePainter.GLITCH_FIELD)) {
            return;
        }

        if (isAllowed(event.getEntity().m_6095_())) {
            return;
        }

        event.setSpawnCancelled(true);
    }

    private static boolean isAllowed(EntityType<?> type) {
        // The mod's crystal wretch is always allowed, plus the eight vanilla types listed below;
        // every other type is cancelled in the biome.
        if (type == ModEntities.CRYSTAL_WRETCH.get()) {
            return true;
        }
        return type == EntityType.f_20501_
                || type == EntityType.f_20458_
                || type == EntityType.f_20562_
                || type == EntityType.f_20524_
                || type == EntityType.f_20481_
                || type == EntityType.f_20558_
                || type == EntityType.f_20479_
                || type == EntityType.f_20554_;
    }
}
