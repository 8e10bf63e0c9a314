/*
 * Runs a timed, per-player night visit to a small hollow room built high up and some distance from
 * the player, then puts the world and the player back. Each tick's level handler ends visits whose
 * deadline has passed and, every 400 ticks at night, may start one new visit. A visit captures the
 * room's 245 original blocks before painting over them, keeps that list both in the static map and
 * on the player's visit tag, and restores it on return, death, logout or server stop. Block,
 * explosion and piston events are filtered against the origins stored on every tagged player in
 * the level.
 */
package com.calmevik.horrormod.liminal;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The liminal room visit. Every so often at night a single player is taken out of
 * their surroundings, saved where they stood, and dropped into a small 7x7x5 room
 * built far away from them. When the configured duration runs out -- or when they
 * die, log out, or the server stops -- the room is torn down and they are returned
 * to where they came from.
 *
 * <p>All state is server-side: the visit is tagged under {@code horrormod_liminal}
 * in the player's persistent data, the room's original blocks are snapshotted to a
 * static map and also onto the tag, and breaking, placing, explosions and pistons
 * inside any active room are blocked.
 */
@Mod.EventBusSubscriber
public final class LiminalVisitHandler {

    private LiminalVisitHandler() {}

    /**
     * Key of the visit compound in the player's persistent data; its presence is what marks a
     * player as mid-visit for every handler here.
     */
    private static final String TAG = "horrormod_liminal";
    private static final String SNAPSHOT_KEY = "snapshot";

    /** Floor height of the room (its minimum X/Z corner sits at this Y). */
    private static final int ROOM_Y = 220;
    /**
     * The room spans 7 x 5 x 7 = 245 positions from its origin; the outer shell is wall, leaving a
     * 5 x 3 x 5 interior.
     */
    private static final int ROOM_SIZE = 7;
    private static final int ROOM_HEIGHT = 5;

    /**
     * One remembered position; beTag stays null when no block entity stood there at capture time.
     */
    private record SavedBlock(BlockPos pos, BlockState state, @Nullable CompoundTag beTag) {}

    /** Per-player remembered blocks for the active visit (removed once restored). */
    private static final Map<UUID, List<SavedBlock>> SNAPSHOTS = new HashMap<>();

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Filtering to one phase makes the body run once per level tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;

        // Service any visits whose clock has run out.
        for (ServerPlayer player : level.m_6907_()) {
            CompoundTag data = player.getPersistentData();
            if (!data.m_128441_(TAG)) continue;
            CompoundTag liminal = data.m_128469_(TAG);
            if (level.m_46467_() >= liminal.m_128454_("returnAt")) {
                returnPlayer(player, liminal);
                // The tag is removed only after returnPlayer, which reads the room origin,
                // dimension and saved position from it.
                data.m_128473_(TAG);
            }
        }

        if (!HorrorConfig.COMMON.liminalVisitEnabled.get()) return;
        if (level.m_46467_() % 400 != 0) return; // poll every 20 seconds
        // Day time is folded into one day, e.g. 38000 becomes 14000, which just passes the night
        // window of 14000 to 22000 inclusive.
        long time = level.m_46468_() % 24000L;
        if (time < 14000 || time > 22000) return; // night only

        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_5833_() || player.m_7500_()) continue;
            if (player.getPersistentData().m_128441_(TAG)) continue;
            // A random int below the configured chance equal to zero gives a 1-in-N roll per
            // eligible player per poll, e.g. 1 in 50 for a value of 50; HauntTiming.tryTrigger is
            // called only after the roll succeeds.
            if (level.f_46441_.m_188503_(HorrorConfig.COMMON.liminalVisitChance.get()) == 0
                    && HauntTiming.tryTrigger(player, "liminal", 24000)) {
                startVisit(level, player);
                // Returning here leaves later players in the list unrolled until the next poll.
                return; // one visit per poll
            }
        }
    }

    // ---------------------------------------------------------------- protection

    /** Nothing inside an active room can be broken by anyone while its visitor is in there. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (isInsideAnyActiveRoom(level, event.getPos())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (isInsideAnyActiveRoom(level, event.getPos())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onExplode(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Room positions are dropped from the affected list rather than cancelling the event, so
        // the rest of the explosion still takes effect.
        event.getAffectedBlocks().removeIf(pos -> isInsideAnyActiveRoom(level, pos));
    }

    @SubscribeEvent
    public static void onPiston(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        PistonStructureResolver helper = event.getStructureHelper();
        // Only a resolver that reports success is inspected; otherwise the piston event goes ahead
        // unchecked.
        if (helper == null || !helper.m_60422_()) return;
        // Both position lists the resolver reports are checked; a single room position in either
        // cancels the whole piston move.
        for (BlockPos pos : helper.m_60436_()) {
            if (isInsideAnyActiveRoom(level, pos)) { event.setCanceled(true); return; }
        }
        for (BlockPos pos : helper.m_60437_()) {
            if (isInsideAnyActiveRoom(level, pos)) { event.setCanceled(true); return; }
        }
    }

    // ---------------------------------------------------------------- exits

    /** Logging out mid-visit brings you home early rather than stranding the room. */
    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Teleporting home on logout means the player's position at disconnect is the original
        // spot, not the room.
        forceEndVisit(player, true);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // On death the room is restored but the player is not moved.
        forceEndVisit(player, false);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Every online player is handled, so each open room is restored before the server finishes
        // stopping.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            forceEndVisit(player, true);
        }
    }

    // ---------------------------------------------------------------- lifecycle API

    /** Tear down a visit (original location already supplied in the tag). Idempotent. */
    public static void forceEndVisit(ServerPlayer player, boolean teleportHome) {
        CompoundTag data = player.getPersistentData();
        // Without the tag there is nothing to tear down, which is what makes repeated calls
        // harmless.
        if (!data.m_128441_(TAG)) return;
        CompoundTag liminal = data.m_128469_(TAG);
        if (teleportHome) {
            returnPlayer(player, liminal);
        } else {
            tearDownFromTag(player, liminal);
        }
        data.m_128473_(TAG);
    }

    /** Force-trigger a visit (ends any active visit first). */
    public static void forceStartVisit(ServerLevel level, ServerPlayer player) {
        // Ending the old visit first restores its blocks; otherwise the put in startVisit would
        // overwrite the old snapshot and that room would never be restored.
        if (player.getPersistentData().m_128441_(TAG)) forceEndVisit(player, true);
        startVisit(level, player);
    }

    // ---------------------------------------------------------------- internals

    private static void startVisit(ServerLevel level, ServerPlayer player) {
        // Place the room far from the player, spread out by a UUID-derived offset.
        int hash = player.m_20148_().hashCode();
        // The offsets fall between 2000 and 2744 in steps of 24. For a hash of 100, floorMod(100,
        // 32) is 4, so ox = 2096, and 100 >>> 8 is 0, so oz = 2000. floorMod keeps negative hashes
        // in range.
        int ox = 2000 + Math.floorMod(hash, 32) * 24;
        int oz = 2000 + Math.floorMod(hash >>> 8, 32) * 24;
        // The int casts truncate toward zero, so x = -0.5 and x = 0.5 both give 0 before the
        // offset is added.
        BlockPos roomOrigin = new BlockPos((int) player.m_20185_() + ox, ROOM_Y, (int) player.m_20189_() + oz);

        CompoundTag liminal = new CompoundTag();
        liminal.m_128347_("x", player.m_20185_());
        liminal.m_128347_("y", player.m_20186_());
        liminal.m_128347_("z", player.m_20189_());
        liminal.m_128350_("yaw", player.m_146908_());
        liminal.m_128350_("pitch", player.m_146909_());
        // Stored as a string and parsed back by returnPlayer and tearDownFromTag; a value that
        // fails to parse leaves them on the player's current level.
        liminal.m_128359_("dim", level.m_46472_().m_135782_().toString());
        liminal.m_128356_("returnAt", level.m_46467_()
                + HorrorConfig.COMMON.liminalVisitDurationTicks.get());
        liminal.m_128405_("roomX", roomOrigin.m_123341_());
        liminal.m_128405_("roomY", roomOrigin.m_123342_());
        liminal.m_128405_("roomZ", roomOrigin.m_123343_());

        // Capture must happen before paintRoom, or the snapshot would hold the room itself instead
        // of the terrain it replaces.
        List<SavedBlock> snapshot = captureSnapshot(level, roomOrigin);
        SNAPSHOTS.put(player.m_20148_(), snapshot);
        liminal.m_128365_(SNAPSHOT_KEY, writeSnapshot(snapshot)); // crash-persisted twin

        // Storing the tag before painting means the protection handlers already treat the room
        // area as active while it is built.
        player.getPersistentData().m_128365_(TAG, liminal);
        paintRoom(level, roomOrigin);

        // ROOM_SIZE / 2 is 3, so the player lands on the centre of the interior floor at origin +
        // (3.5, 1, 3.5).
        BlockPos inside = roomOrigin.m_7918_(ROOM_SIZE / 2, 1, ROOM_SIZE / 2);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 120, 0, false, false));
        player.m_6021_(inside.m_123341_() + 0.5, inside.m_123342_(), inside.m_123343_() + 0.5);
        level.m_5594_(null, inside, ModSounds.LIMINAL_ENTER.get(), SoundSource.AMBIENT, 0.8F, 0.7F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.wrong_place");
        ModNetwork.sendGazeGlitch(player, 2);
    }

    private static void returnPlayer(ServerPlayer player, CompoundTag liminal) {
        // A player not in a server level is left where they are and the room is not torn down
        // here.
        if (!(player.m_9236_() instanceof ServerLevel current)) return;
        // Blocks are restored before the teleport, while the tag still names the room origin and
        // dimension.
        tearDownFromTag(player, liminal);

        double x = liminal.m_128459_("x");
        double y = liminal.m_128459_("y");
        double z = liminal.m_128459_("z");
        float yaw = liminal.m_128457_("yaw");
        float pitch = liminal.m_128457_("pitch");

        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false));
        ResourceLocation dimId = ResourceLocation.m_135820_(liminal.m_128461_("dim"));
        // The current level is the fallback whenever the stored dimension is unparseable or no
        // longer resolves.
        ServerLevel target = current;
        if (dimId != null) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimId);
            ServerLevel resolved = player.f_8924_.m_129880_(key);
            if (resolved != null) target = resolved;
        }
        // A different level needs the teleport that takes yaw and pitch; within the same level the
        // position and the two angles are set separately.
        if (target != current) {
            player.m_264318_(target, x, y, z, Set.of(), yaw, pitch);
        } else {
            player.m_6021_(x, y, z);
            player.m_146922_(yaw);
            player.m_146926_(pitch);
        }
        target.m_5594_(null, BlockPos.m_274446_(new Vec3(x, y, z)), ModSounds.STATIC.get(),
                SoundSource.AMBIENT, 0.45F, 1.0F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.remember");
        ModNetwork.sendGazeGlitch(player, 0);
    }

    /** Restores the room blocks from the in-memory snapshot (or the persisted one). */
    private static void tearDownFromTag(ServerPlayer player, CompoundTag liminal) {
        // A missing coordinate reads as 0, which tearDownRoom's height check then rejects.
        BlockPos roomOrigin = new BlockPos(liminal.m_128451_("roomX"), liminal.m_128451_("roomY"),
                liminal.m_128451_("roomZ"));
        ResourceLocation dimId = ResourceLocation.m_135820_(liminal.m_128461_("dim"));

        // The stored dimension wins over the player's current level, since after dying or moving
        // elsewhere the player may be in a different level than the room.
        ServerLevel roomLevel = player.m_9236_() instanceof ServerLevel sl ? sl : null;
        if (dimId != null) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dimId);
            ServerLevel resolved = player.f_8924_.m_129880_(key);
            if (resolved != null) roomLevel = resolved;
        }
        if (roomLevel != null) {
            tearDownRoom(roomLevel, roomOrigin, player.m_20148_(), liminal);
        } else {
            // With no level to restore into, the in-memory snapshot is discarded, while the copy
            // stored on the tag goes away when the caller removes the tag.
            SNAPSHOTS.remove(player.m_20148_());
        }
    }

    private static List<SavedBlock> captureSnapshot(ServerLevel level, BlockPos origin) {
        // Sized for exactly 245 entries, visited x, then y, then z, the same order paintRoom and
        // writeSnapshot use.
        List<SavedBlock> snapshot = new ArrayList<>(ROOM_SIZE * ROOM_HEIGHT * ROOM_SIZE);
        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int y = 0; y < ROOM_HEIGHT; y++) {
                for (int z = 0; z < ROOM_SIZE; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z).m_7949_();
                    BlockState state = level.m_8055_(pos);
                    CompoundTag beTag = null;
                    BlockEntity be = level.m_7702_(pos);
                    // Only positions with a block entity keep a saved tag, which tearDownRoom
                    // later loads into the restored block.
                    if (be != null) beTag = be.m_187482_();
                    snapshot.add(new SavedBlock(pos, state, beTag));
                }
            }
        }
        return snapshot;
    }

    private static void paintRoom(ServerLevel level, BlockPos origin) {
        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int y = 0; y < ROOM_HEIGHT; y++) {
                for (int z = 0; z < ROOM_SIZE; z++) {
                    // A cell is wall when any coordinate sits on either edge of its axis, e.g. (0,
                    // 2, 3) or (3, 4, 3); everything else becomes the interior fill.
                    boolean wall = x == 0 || y == 0 || z == 0
                            || x == ROOM_SIZE - 1 || y == ROOM_HEIGHT - 1 || z == ROOM_SIZE - 1;
                    BlockPos pos = origin.m_7918_(x, y, z);
                    level.m_7731_(pos, wall ? Blocks.f_50497_.m_49966_()
                            : Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }
        // A closed door stands in the center of the -Z wall.
        BlockPos doorPos = origin.m_7918_(ROOM_SIZE / 2, 1, 0);
        // Both door halves are written at x = 3 in the z = 0 wall, at y = 1 and y = 2, replacing
        // two wall cells with one closed two-high door.
        level.m_7731_(doorPos, Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52727_, false), 2);
        level.m_7731_(doorPos.m_7494_(), Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)
                .m_61124_(DoorBlock.f_52727_, false), 2);
        // One prop block just below the ceiling in the middle of the room.
        level.m_7731_(origin.m_7918_(ROOM_SIZE / 2, 3, ROOM_SIZE / 2), Blocks.f_50261_.m_49966_(), 2);
    }

    /**
     * Restore prefers the in-memory list, then the list stored on the tag, and only then a
     * prop-only sweep.
     */
    private static void tearDownRoom(ServerLevel level, BlockPos origin, UUID playerId, CompoundTag liminal) {
        // Safety rail: the room only ever lived at this height; never clobber other terrain.
        if (origin.m_123342_() != ROOM_Y) {
            SNAPSHOTS.remove(playerId);
            return;
        }
        // remove both fetches and clears the entry, so a second teardown for the same player finds
        // nothing in memory.
        List<SavedBlock> snapshot = SNAPSHOTS.remove(playerId);
        // 9 and 10 are the standard NBT type ids for a list and for a compound, so this only reads
        // a list of compounds.
        if (snapshot == null && liminal.m_128425_(SNAPSHOT_KEY, 9)) {
            snapshot = readSnapshot(liminal.m_128437_(SNAPSHOT_KEY, 10));
        }
        if (snapshot != null) {
            for (SavedBlock saved : snapshot) {
                BlockState current = level.m_8055_(saved.pos);
                // Anything in the room that is neither the original block nor a room prop
                // is dropped as items before the original is restored over it.
                if (!current.equals(saved.state) && !isLiminalProp(current)) {
                    // Because a changed block is spilled as items before the original is written
                    // back, anything a player built into the room is returned as items instead of
                    // simply vanishing.
                    dropBlockAsItems(level, saved.pos, current);
                }
                level.m_7731_(saved.pos, saved.state, 2);
                // The saved data is loaded only after the state is set, since the block entity for
                // the restored block exists only then.
                if (saved.beTag != null) {
                    BlockEntity be = level.m_7702_(saved.pos);
                    if (be != null) {
                        be.m_142466_(saved.beTag);
                        be.m_6596_();
                    }
                }
            }
            return;
        }
        // Last resort without a snapshot: clear any prop blocks to air.
        for (int x = 0; x < ROOM_SIZE; x++) {
            for (int y = 0; y < ROOM_HEIGHT; y++) {
                for (int z = 0; z < ROOM_SIZE; z++) {
                    BlockPos pos = origin.m_7918_(x, y, z);
                    if (isLiminalProp(level.m_8055_(pos))) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }
    }

    private static boolean isLiminalProp(BlockState state) {
        // The first check plus the three block types paintRoom places; tearDownRoom treats these
        // as room pieces and never spills them as items.
        return state.m_60795_() || state.m_60713_(Blocks.f_50497_) || state.m_60713_(Blocks.f_50154_)
                || state.m_60713_(Blocks.f_50261_);
    }

    /** Spill a removed room block's loot/contents as items before it is restored over. */
    private static void dropBlockAsItems(ServerLevel level, BlockPos pos, BlockState state) {
        BlockEntity be = level.m_7702_(pos);
        // Container contents are spilled first, then one stack of the block's own item, skipped
        // when that stack is empty.
        if (be instanceof BaseContainerBlockEntity container) Containers.m_19002_(level, pos, container);
        ItemStack drop = new ItemStack(state.m_60734_().m_5456_());
        if (!drop.m_41619_()) Block.m_49840_(level, pos, drop);
    }

    // ---------------------------------------------------------------- snapshot <-> NBT

    private static ListTag writeSnapshot(List<SavedBlock> snapshot) {
        ListTag list = new ListTag();
        for (SavedBlock saved : snapshot) {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("x", saved.pos.m_123341_());
            tag.m_128405_("y", saved.pos.m_123342_());
            tag.m_128405_("z", saved.pos.m_123343_());
            // Each entry stores its absolute position, so readSnapshot needs no origin to rebuild
            // the list.
            tag.m_128365_("state", NbtUtils.m_129202_(saved.state));
            if (saved.beTag != null) tag.m_128365_("be", saved.beTag.m_6426_());
            list.add(tag);
        }
        return list;
    }

    private static List<SavedBlock> readSnapshot(ListTag list) {
        List<SavedBlock> snapshot = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.m_128728_(i);
            BlockPos pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
            // The state is read back against the block registry; a saved block entity tag is kept
            // only when it is a compound.
            BlockState state = NbtUtils.m_247651_(
                    BuiltInRegistries.f_256975_.m_255303_(), tag.m_128469_("state"));
            CompoundTag beTag = tag.m_128425_("be", 10) ? tag.m_128469_("be") : null;
            snapshot.add(new SavedBlock(pos, state, beTag));
        }
        return snapshot;
    }

    // ---------------------------------------------------------------- helpers

    private static boolean isInsideAnyActiveRoom(ServerLevel level, BlockPos pos) {
        for (ServerPlayer player : level.m_6907_()) {
            CompoundTag data = player.getPersistentData();
            if (!data.m_128441_(TAG)) continue;
            CompoundTag liminal = data.m_128469_(TAG);
            // Origins come from each tagged player's stored room fields, so the room counts as
            // protected only while its visitor is in this same level.
            BlockPos origin = new BlockPos(liminal.m_128451_("roomX"), liminal.m_128451_("roomY"),
                    liminal.m_128451_("roomZ"));
            if (isInsideRoom(pos, origin)) return true;
        }
        return false;
    }

    private static boolean isInsideRoom(BlockPos pos, BlockPos origin) {
        // Half-open ranges on each axis: for origin (100, 220, 50) the room covers x 100 to 106, y
        // 220 to 224 and z 50 to 56.
        return pos.m_123341_() >= origin.m_123341_() && pos.m_123341_() < origin.m_123341_() + ROOM_SIZE
                && pos.m_123342_() >= origin.m_123342_() && pos.m_123342_() < origin.m_123342_() + ROOM_HEIGHT
                && pos.m_123343_() >= origin.m_123343_() && pos.m_123343_() < origin.m_123343_() + ROOM_SIZE;
    }
}
