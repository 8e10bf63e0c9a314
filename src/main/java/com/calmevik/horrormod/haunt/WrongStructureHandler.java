package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Haunt: after a sharp turn, either a nearby torch moves one cell sideways or
 * a phantom door appears in front of the player. Both changes are reverted
 * after a short delay.
 *
 * <p>Phantom door cells (pending reverts without a restore target) are
 * protected from breaking, explosions and piston pushes until reverted.</p>
 */
@Mod.EventBusSubscriber
public final class WrongStructureHandler {

    /**
     * Two revert kinds:
     *  - phantom door: place stateToPlace at pos   (restorePos null)
     *  - torch relocation: clear the moved torch at pos and put the original
     *    torch back at restorePos with restoreState.
     */
    private static final List<PendingRevert> REVERTS = new ArrayList<>();

    private WrongStructureHandler() {
    }

    /** Phantom doors must never break. */
    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // The pending reverts are server state, so client-side events are ignored.
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (isPhantomDoor(level, event.getPos())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onExplode(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Only phantom cells are dropped from the blast list; the rest of the explosion goes
        // ahead.
        event.getAffectedBlocks().removeIf(pos -> isPhantomDoor(level, pos));
    }

    @SubscribeEvent
    public static void onPiston(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        PistonStructureResolver helper = event.getStructureHelper();
        // Without a resolver there is nothing to inspect, and when its m_60422_ check fails the
        // push is left alone.
        if (helper == null || !helper.m_60422_()) return;
        // A phantom cell in either of the resolver's position lists cancels the whole push.
        for (BlockPos pos : helper.m_60436_()) {
            if (isPhantomDoor(level, pos)) {
                event.setCanceled(true);
                return;
            }
        }
        for (BlockPos pos : helper.m_60437_()) {
            if (isPhantomDoor(level, pos)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase runs, so reverts are processed once per level tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.level instanceof ServerLevel level)) return;
        tickReverts(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player.m_9236_() instanceof ServerLevel level)) return;
        if (!HorrorConfig.COMMON.wrongStructureEnabled.get()) return;

        Player player = event.player;
        if (player.m_5833_() || player.m_7500_()) return;
        // Samples once every 20 ticks. The yaw delta below therefore compares readings taken one
        // second apart.
        if (level.m_46467_() % 20L != 0L) return;

        float yaw = player.m_146908_();
        // The first sample only seeds the stored yaw and never triggers.
        Float lastYaw = player.getPersistentData().m_128441_("horrormod_last_yaw")
                ? player.getPersistentData().m_128457_("horrormod_last_yaw")
                : null;
        // Stored before any check, so the next comparison always uses this sample, even if this
        // one is rejected.
        player.getPersistentData().m_128350_("horrormod_last_yaw", yaw);
        if (lastYaw == null) return;

        float delta = Math.abs(Mth.m_14177_(yaw - lastYaw));
        // Only turns of 80 degrees or more between samples qualify.
        if (delta < 80.0f) return;
        // Random roll bounded by the configured chance; only a zero passes.
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.wrongStructureChance.get()) != 0) return;

        if (!(player instanceof ServerPlayer serverPlayer)) return;
        if (!HauntTiming.canTrigger(serverPlayer, "wrong_structure", HauntTiming.COOLDOWN_RARE)) return;

        // A coin flip picks one haunt. If it fails, the other is not tried.
        boolean changed = level.f_46441_.m_188499_()
                ? moveNearbyTorch(level, player.m_20183_())
                : placePhantomDoor(level, player);
        // Only a change that actually happened is recorded with HauntTiming.
        if (changed) {
            HauntTiming.markTriggered(serverPlayer, "wrong_structure");
        }
    }

    /**
     * Find a torch within a small box around the player, move it one cell
     * sideways (only into air), and schedule the reversal.
     */
    private static boolean moveNearbyTorch(ServerLevel level, BlockPos center) {
        // Scans a 13 x 5 x 13 box (6 cells each way horizontally, 1 below to 3 above). Only the
        // first matching torch is tried; if it cannot move, no other torch is attempted.
        return BlockPos.m_121990_(center.m_7918_(-6, -1, -6), center.m_7918_(6, 3, 6))
                .filter(p -> {
                    BlockState s = level.m_8055_(p);
                    // A torch this haunt moved and has not put back yet is skipped, so its revert
                    // still finds it.
                    return (s.m_60713_(Blocks.f_50081_) || s.m_60713_(Blocks.f_50082_)) && REVERTS.stream()
                            .noneMatch(r -> r.dimension.equals(level.m_46472_()) && r.pos.equals(p));
                })
                .findAny()
                .map(torchPos -> {
                    BlockPos source = torchPos.m_7949_(); // the stream's cursor is mutable
                    BlockState torchState = level.m_8055_(source);
                    // One random horizontal side. If that cell is not air or cannot hold the
                    // torch, the attempt fails and nothing is changed.
                    Direction dir = Direction.Plane.HORIZONTAL.m_235690_(level.f_46441_);
                    BlockPos dest = source.m_121945_(dir);
                    if (!level.m_8055_(dest).m_60795_()) return false;
                    // carry ground/wall orientation, never move onto something illegal
                    BlockState placed = torchState.m_60734_() instanceof WallTorchBlock
                            ? Blocks.f_50082_.m_49966_().m_61124_(WallTorchBlock.f_58119_,
                                    torchState.m_61143_(WallTorchBlock.f_58119_))
                            : Blocks.f_50081_.m_49966_();
                    // A wall torch carries its facing, so it only survives where that same facing
                    // is valid at the new cell.
                    if (!placed.m_60710_(level, dest)) return false;

                    // The source is cleared before the copy is placed, so at most one of the two
                    // torches exists at any time.
                    level.m_7471_(source, false);
                    level.m_7731_(dest, placed, 3);
                    level.m_5594_(null, dest, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.35f, 0.7f);
                    // Torch revert after 100 ticks. Because restorePos is set, isPhantomDoor skips
                    // this entry and the moved torch stays breakable.
                    REVERTS.add(new PendingRevert(level.m_46472_(), dest.m_7949_(),
                            Blocks.f_50016_.m_49966_(), source, torchState, level.m_46467_() + 100));
                    return true;
                })
                .orElse(false);
    }

    /** Places a closed door two blocks ahead, registered as a protected phantom. */
    private static boolean placePhantomDoor(ServerLevel level, Player player) {
        Direction facing = player.m_6350_().m_122424_();
        // Both door cells must be air and the cell below base must pass the support check;
        // otherwise nothing is placed.
        BlockPos base = player.m_20183_().m_5484_(player.m_6350_(), 2);
        BlockPos upper = base.m_7494_();
        if (!level.m_8055_(base).m_60795_() || !level.m_8055_(upper).m_60795_()) return false;
        if (!level.m_8055_(base.m_7495_()).m_60804_(level, base.m_7495_())) return false;

        BlockState state = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, facing)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52727_, false);
        // Both halves are set explicitly so the door always appears as a matching lower/upper
        // pair.
        level.m_7731_(base, state, 3);
        level.m_7731_(upper, state.m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        level.m_5594_(null, base, SoundEvents.f_12626_, SoundSource.BLOCKS, 0.4f, 0.6f);

        // A shared revertAt clears both halves on the same tick.
        long revertAt = level.m_46467_() + 80;
        REVERTS.add(new PendingRevert(level.m_46472_(), base.m_7949_(), Blocks.f_50016_.m_49966_(), null, null, revertAt));
        REVERTS.add(new PendingRevert(level.m_46472_(), upper.m_7949_(), Blocks.f_50016_.m_49966_(), null, null, revertAt));
        return true;
    }

    /** A pending revert that clears a cell and has no restore target protects that cell. */
    private static boolean isPhantomDoor(ServerLevel level, BlockPos pos) {
        for (PendingRevert revert : REVERTS) {
            // Entries are kept per dimension; a match in another level does not count.
            if (!revert.dimension.equals(level.m_46472_())) continue;
            if (revert.restorePos != null) continue;
            if (revert.pos.equals(pos) && revert.stateToPlace.m_60795_()) return true;
        }
        return false;
    }

    private static void tickReverts(ServerLevel level) {
        Iterator<PendingRevert> iterator = REVERTS.iterator();
        while (iterator.hasNext()) {
            PendingRevert revert = iterator.next();
            if (!revert.dimension.equals(level.m_46472_())) continue;
            // Entries not yet due stay in the list and keep protecting their cell.
            if (level.m_46467_() < revert.revertAt) continue;
            applyRevert(level, revert);
            iterator.remove();
        }
    }

    /** Applies and drops every pending revert of this level right away. */
    public static void flushPending(ServerLevel level) {
        Iterator<PendingRevert> iterator = REVERTS.iterator();
        while (iterator.hasNext()) {
            PendingRevert revert = iterator.next();
            if (!revert.dimension.equals(level.m_46472_())) continue;
            // Runs regardless of revertAt.
            applyRevert(level, revert);
            iterator.remove();
        }
    }

    private static void applyRevert(ServerLevel level, PendingRevert revert) {
        BlockState current = level.m_8055_(revert.pos);

        if (revert.restorePos != null && revert.restoreState != null) {
            // torch relocation: only act if our placed torch is still what's there
            boolean destStillOurs = current.m_60713_(Blocks.f_50081_) || current.m_60713_(Blocks.f_50082_);
            // If the moved torch is gone, the whole revert is dropped and the original is never
            // restored.
            if (!destStillOurs) return;
            level.m_7731_(revert.pos, Blocks.f_50016_.m_49966_(), 3);
            if (level.m_8055_(revert.restorePos).m_60795_()) {
                level.m_7731_(revert.restorePos, revert.restoreState, 3);
            } else {
                // the source cell got filled meanwhile — never delete that block, drop the torch instead
                ItemStack drop = new ItemStack(revert.restoreState.m_60734_().m_5456_());
                if (!drop.m_41619_()) {
                    Containers.m_18992_(level, revert.restorePos.m_123341_() + 0.5,
                            revert.restorePos.m_123342_() + 0.5,
                            revert.restorePos.m_123343_() + 0.5, drop);
                }
            }
            return;
        }

        // phantom door case
        if (revert.stateToPlace.m_60795_()) {
            // removing a separate phantom part — safe to clear that cell outright
            if (current.m_60713_(Blocks.f_50154_)
                    || current.m_60713_(Blocks.f_50081_)
                    || current.m_60713_(Blocks.f_50082_)
                    || current.m_60795_()) {
                level.m_7731_(revert.pos, Blocks.f_50016_.m_49966_(), 3);
            }
        } else if (current.m_60795_() || current.m_60734_() == revert.stateToPlace.m_60734_()) {
            level.m_7731_(revert.pos, revert.stateToPlace, 3);
        }
    }

    private record PendingRevert(ResourceKey<Level> dimension, BlockPos pos, BlockState stateToPlace,
                                 BlockPos restorePos, BlockState restoreState, long revertAt) {
    }
}
