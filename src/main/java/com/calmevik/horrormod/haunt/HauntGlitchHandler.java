/*
 * Undoes pending haunt changes for a level as they come due, then, if enabled, may trigger a new
 * glitch for players: opening a closed door within 8 blocks or emptying a non-empty chest within 6
 * blocks. The check runs every 140 ticks during the night window. Each glitch queues its own undo
 * in static lists shared by all levels and tagged with a dimension. Chests refill after 60 ticks
 * and doors close after 60 to 99 ticks. flushPending applies every undo for one dimension at once,
 * whatever its due time.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class HauntGlitchHandler {
    /**
     * Holds entries for every dimension, so each consumer filters on the dimension before acting
     * on an entry.
     */
    private static final List<PendingChestRestore> CHEST_RESTORES = new ArrayList<>();
    private static final List<PendingDoorClose> DOOR_CLOSES = new ArrayList<>();

    private HauntGlitchHandler() {
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase is handled, so each level runs this once per tick rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.level instanceof ServerLevel level)) {
            return;
        }
        // Restores run before the enabled check, so switching glitches off still undoes changes
        // already made.
        tickRestores(level);
        if (!HorrorConfig.COMMON.hauntGlitchesEnabled.get()) {
            return;
        }
        // Only every 140th tick can trigger: a value of 2800 passes and 2801 returns.
        if (level.m_46467_() % 140L != 0L) {
            return;
        }
        // The value is reduced into one 24000-tick day, so 37000 becomes 13000 and falls inside
        // the 13000–23000 window.
        long dayTime = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (dayTime < 13000L || dayTime > 23000L) {
            return;
        }
        for (Player player : level.m_6907_()) {
            if (!(player instanceof ServerPlayer serverPlayer)) {
                continue;
            }
            if (player.m_5833_() || player.m_7500_()) {
                continue;
            }
            // With more than one player in the level, a coin flip skips about half of them on each
            // pass.
            if (level.m_6907_().size() > 1 && level.f_46441_.m_188499_()) {
                continue;
            }
            // A configured value N gives a 1-in-N roll, since only a result of 0 passes; a value
            // of 1 lets every eligible player through.
            if (level.f_46441_.m_188503_(HorrorConfig.COMMON.hauntGlitchChance.get()) != 0) {
                continue;
            }
            // The cooldown is only checked here and is marked below only when a glitch really
            // changed something, so a failed attempt costs nothing.
            if (!HauntTiming.canTrigger(serverPlayer, "haunt_glitch", HauntTiming.COOLDOWN_MEDIUM)) {
                continue;
            }
            // A coin flip picks door or chest, and a failed pick does not fall back to the other
            // kind.
            boolean applied = level.f_46441_.m_188499_()
                ? tryOpenNearbyDoor(level, player.m_20183_(), 8)
                : tryEmptyNearbyChest(level, player.m_20183_(), 6);
            if (applied) {
                HauntTiming.markTriggered(serverPlayer, "haunt_glitch");
            }
        }
    }

    /**
     * Scans a box reaching radius blocks out horizontally and from one below to two above the
     * player, takes the first door found, opens it with true, and queues its close. Returns false
     * when no matching door exists.
     */
    private static boolean tryOpenNearbyDoor(ServerLevel level, BlockPos center, int radius) {
        return BlockPos.m_121990_(center.m_7918_(-radius, -1, -radius),
            center.m_7918_(radius, 2, radius))
            .filter(pos -> {
                // HALF is confirmed present before it is read, and only lower halves match, so
                // each two-block door is counted once; open doors are skipped.
                BlockState state = level.m_8055_(pos);
                return state.m_60734_() instanceof DoorBlock
                    && state.m_61138_(DoorBlock.f_52730_)
                    && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER
                    && !state.m_61143_(DoorBlock.f_52727_);
            })
            .findAny()
            .map(pos -> {
                // A separate position copy is taken before storing, so the queued entry keeps its
                // own coordinates.
                BlockPos immutable = pos.m_7949_();
                BlockState state = level.m_8055_(immutable);
                DoorBlock door = (DoorBlock) state.m_60734_();
                door.m_153165_(null, level, state, immutable, true);
                level.m_5594_(null, immutable, SoundEvents.f_12627_,
                    SoundSource.BLOCKS, 0.7f, 0.85f);
                // The close is due 60 to 99 ticks later: at tick 2800 with a roll of 17, closeAt
                // is 2877.
                DOOR_CLOSES.add(new PendingDoorClose(level.m_46472_(), immutable,
                    level.m_46467_() + 60L + level.f_46441_.m_188503_(40)));
                return true;
            })
            .orElse(false);
    }

    /**
     * Takes the first chest block found, even if it is empty, and if that chest is empty it
     * returns false without trying another.
     */
    private static boolean tryEmptyNearbyChest(ServerLevel level, BlockPos center, int radius) {
        return BlockPos.m_121990_(center.m_7918_(-radius, -1, -radius),
            center.m_7918_(radius, 2, radius))
            .filter(pos -> level.m_8055_(pos).m_60734_() instanceof ChestBlock)
            .findAny()
            .map(pos -> {
                BlockPos immutable = pos.m_7949_();
                if (level.m_7702_(immutable) instanceof ChestBlockEntity chest) {
                    // An empty chest returns false, so no cooldown is marked for it.
                    if (chest.m_7983_()) {
                        return false;
                    }
                    // The backup keeps one copy per slot in slot order, including empty ones, so
                    // index i later maps back to slot i.
                    List<ItemStack> backup = new ArrayList<>();
                    for (int i = 0; i < chest.m_6643_(); i++) {
                        backup.add(chest.m_8020_(i).m_41777_());
                        chest.m_6836_(i, ItemStack.f_41583_);
                    }
                    // The chest is marked changed after all slots are cleared, so the emptied
                    // contents are saved.
                    chest.m_6596_();
                    level.m_5594_(null, immutable, SoundEvents.f_11747_,
                        SoundSource.BLOCKS, 0.4f, 0.6f);
                    // The refill is due exactly 60 ticks later, with no random spread.
                    CHEST_RESTORES.add(new PendingChestRestore(level.m_46472_(), immutable, backup,
                        level.m_46467_() + 60L));
                    return true;
                }
                return false;
            })
            .orElse(false);
    }

    /**
     * Only entries for this level's dimension that have reached their due time are applied; the
     * iterator's remove deletes them safely mid-loop.
     */
    private static void tickRestores(ServerLevel level) {
        Iterator<PendingChestRestore> chestIt = CHEST_RESTORES.iterator();
        while (chestIt.hasNext()) {
            PendingChestRestore restore = chestIt.next();
            if (!restore.dimension.equals(level.m_46472_()) || level.m_46467_() < restore.restoreAt) {
                continue;
            }
            applyChestRestore(level, restore);
            chestIt.remove();
        }

        Iterator<PendingDoorClose> doorIt = DOOR_CLOSES.iterator();
        while (doorIt.hasNext()) {
            PendingDoorClose close = doorIt.next();
            if (!close.dimension.equals(level.m_46472_()) || level.m_46467_() < close.closeAt) {
                continue;
            }
            applyDoorClose(level, close);
            doorIt.remove();
        }
    }

    /**
     * Same as tickRestores but ignores due times, applying every entry for this dimension now.
     */
    public static void flushPending(ServerLevel level) {
        Iterator<PendingChestRestore> chestIt = CHEST_RESTORES.iterator();
        while (chestIt.hasNext()) {
            PendingChestRestore restore = chestIt.next();
            if (!restore.dimension.equals(level.m_46472_())) {
                continue;
            }
            applyChestRestore(level, restore);
            chestIt.remove();
        }
        Iterator<PendingDoorClose> doorIt = DOOR_CLOSES.iterator();
        while (doorIt.hasNext()) {
            PendingDoorClose close = doorIt.next();
            if (!close.dimension.equals(level.m_46472_())) {
                continue;
            }
            applyDoorClose(level, close);
            doorIt.remove();
        }
    }

    /**
     * If a container still stands at the position, each slot up to the smaller of the two sizes
     * gets its backup back. Any stack placed there meanwhile is dropped at the block centre. If
     * the block entity is gone or is not a container, every non-empty backed-up stack is dropped
     * instead.
     */
    private static void applyChestRestore(ServerLevel level, PendingChestRestore restore) {
        BlockEntity be = level.m_7702_(restore.pos);
        if (be instanceof Container container) {
            // With 27 backups and 27 slots, size is 27 and the overflow loop below does nothing.
            int size = Math.min(container.m_6643_(), restore.items.size());
            for (int i = 0; i < size; i++) {
                // Anything placed into the emptied chest meanwhile is dropped, not lost
                ItemStack live = container.m_8020_(i);
                if (!live.m_41619_()) {
                    Containers.m_18992_(level, restore.pos.m_123341_() + 0.5, restore.pos.m_123342_() + 0.5,
                        restore.pos.m_123343_() + 0.5, live.m_41777_());
                }
                container.m_6836_(i, restore.items.get(i).m_41777_());
            }
            // Backed-up stacks beyond the container's slots are dropped, not lost
            for (int i = size; i < restore.items.size(); i++) {
                Containers.m_18992_(level, restore.pos.m_123341_() + 0.5, restore.pos.m_123342_() + 0.5,
                    restore.pos.m_123343_() + 0.5, restore.items.get(i).m_41777_());
            }
            // Only a chest block entity is marked changed; other containers receive the stacks
            // without that call.
            if (be instanceof ChestBlockEntity chest) {
                chest.m_6596_();
            }
            level.m_5594_(null, restore.pos, SoundEvents.f_11749_,
                SoundSource.BLOCKS, 0.25f, 1.2f);
            return;
        }
        // Reached when the chest was broken or replaced, so the items land in the world instead.
        for (ItemStack stack : restore.items) {
            if (!stack.m_41619_()) {
                Containers.m_18992_(level, restore.pos.m_123341_() + 0.5, restore.pos.m_123342_() + 0.5,
                    restore.pos.m_123343_() + 0.5, stack.m_41777_());
            }
        }
    }

    /**
     * Closes the door only if the block is still a door and still open; a door the player already
     * shut is left alone.
     */
    private static void applyDoorClose(ServerLevel level, PendingDoorClose close) {
        BlockState state = level.m_8055_(close.pos);
        if (!(state.m_60734_() instanceof DoorBlock door)) {
            return;
        }
        if (!state.m_61138_(DoorBlock.f_52727_) || !state.m_61143_(DoorBlock.f_52727_)) {
            return;
        }
        // Passing false closes the door, the reverse of the true used when it was opened.
        door.m_153165_(null, level, state, close.pos, false);
        level.m_5594_(null, close.pos, SoundEvents.f_12626_,
            SoundSource.BLOCKS, 0.55f, 0.9f);
    }

    /**
     * A chest refill queued for one dimension and position, due at restoreAt.
     */
    private record PendingChestRestore(ResourceKey<Level> dimension,
                                        BlockPos pos, List<ItemStack> items, long restoreAt) {
    }

    /**
     * A door close queued for one dimension and position, due at closeAt.
     */
    private record PendingDoorClose(ResourceKey<Level> dimension,
                                     BlockPos pos, long closeAt) {
    }
}
