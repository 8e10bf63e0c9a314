/*
 * Rewrites the front of a sign near a player for a short time so that its second line shows that
 * player's profile name, then puts the saved text back. onPlayerTick swaps the text and stores a
 * PendingSign in the static RESTORES list. onLevelTick restores entries once they are due, onBreak
 * restores one at once when its block is broken, and flushPending restores a whole level's
 * entries. RESTORES serves all dimensions, so each lookup matches both the dimension key and the
 * position.
 */
package com.calmevik.horrormod.haunt;

import com.calmevik.horrormod.config.HorrorConfig;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class SignNameGlitchHandler {

    /**
     * Holds one entry per altered sign; the scan in onPlayerTick skips signs already listed, so
     * that path adds a position at most once per dimension.
     */
    private static final List<PendingSign> RESTORES = new ArrayList<>();

    private SignNameGlitchHandler() {
    }

    /**
     * Runs at HIGH priority so the saved text is back on the sign before lower-priority handlers
     * see the break. Only the first matching entry is restored and removed, then the loop stops.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        BlockPos pos = event.getPos();
        Iterator<PendingSign> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingSign restore = it.next();
            if (!restore.dimension.equals(level.m_46472_()) || !restore.pos.equals(pos)) {
                continue;
            }
            applyRestore(level, restore);
            it.remove();
            break;
        }
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) {
            return;
        }
        tickRestores(level);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player) || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        if (!HorrorConfig.COMMON.signNameGlitchEnabled.get() || player.m_7500_() || player.m_5833_()) {
            return;
        }
        if (level.m_46467_() % 180 != 0) {
            return;
        }
        // Only a time-of-day value from 13000 through 23000 inclusive goes on; 12999 and 23001
        // both return.
        long time = level.m_46468_() % HauntTiming.DAY_TICKS;
        if (time < 13000 || time > 23000) {
            return;
        }
        if (level.f_46441_.m_188503_(HorrorConfig.COMMON.signNameGlitchChance.get()) != 0) {
            return;
        }

        BlockPos center = player.m_20183_();
        // Scans a 17 x 6 x 17 box around the player, 1734 positions in all. The first sign found
        // in iteration order is used; if there is none, there is no effect. A sign still waiting
        // for its restore is skipped, so its saved text stays the sign's own.
        SignBlockEntity sign = BlockPos.m_121990_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 3, 8))
                .map(level::m_7702_)
                .filter(be -> be instanceof SignBlockEntity && RESTORES.stream()
                        .noneMatch(r -> r.dimension.equals(level.m_46472_()) && r.pos.equals(be.m_58899_())))
                .map(be -> (SignBlockEntity) be)
                .findAny()
                .orElse(null);
        if (sign == null) {
            return;
        }
        if (!HauntTiming.tryTrigger(player, "sign_name", HauntTiming.COOLDOWN_MEDIUM)) {
            return;
        }

        // Saves the four front lines before the swap. Index 1 of the new array gets the profile
        // name and the other three get m_237119_(). The same array fills both line arrays of the
        // new SignText, and the colour and glow come from the old front.
        SignText front = sign.m_277142_();
        Component[] old = new Component[4];
        Component[] neu = new Component[4];
        for (int i = 0; i < 4; i++) {
            old[i] = front.m_277138_(i, false);
            neu[i] = i == 1
                    ? Component.m_237113_(player.m_36316_().getName())
                    : Component.m_237119_();
        }

        sign.m_276956_(new SignText(neu, neu, front.m_276773_(), front.m_276843_()), true);
        sign.m_6596_();
        // The sign's own state is passed as both old and new state; applyRestore repeats the same
        // m_276956_, m_6596_, m_7260_ steps.
        level.m_7260_(sign.m_58899_(), sign.m_58900_(), sign.m_58900_(), 3);

        // The entry is due 50 of m_46467_ from now: at 1080 restoreAt is 1130, and tickRestores
        // applies it on the first level tick where m_46467_ reaches 1130.
        RESTORES.add(new PendingSign(
                level.m_46472_(),
                sign.m_58899_().m_7949_(),
                old,
                front.m_276773_(),
                front.m_276843_(),
                level.m_46467_() + 50
        ));

        level.m_5594_(null, sign.m_58899_(), ModSounds.STATIC.get(), SoundSource.BLOCKS, 0.3f, 1.2f);
        ModNetwork.sendWhisper(player, "whisper.horrormod.sign_name");
    }

    /**
     * Restores only the entries of this level whose restoreAt has been reached; entries of other
     * dimensions wait for their own level's tick.
     */
    private static void tickRestores(ServerLevel level) {
        Iterator<PendingSign> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingSign restore = it.next();
            if (!restore.dimension.equals(level.m_46472_()) || level.m_46467_() < restore.restoreAt) {
                continue;
            }
            applyRestore(level, restore);
            it.remove();
        }
    }

    /**
     * Restores every entry of the given level at once, regardless of restoreAt, and removes each
     * from RESTORES.
     */
    public static void flushPending(ServerLevel level) {
        Iterator<PendingSign> it = RESTORES.iterator();
        while (it.hasNext()) {
            PendingSign restore = it.next();
            if (!restore.dimension.equals(level.m_46472_())) {
                continue;
            }
            applyRestore(level, restore);
            it.remove();
        }
    }

    /**
     * If the position no longer holds a SignBlockEntity, nothing is written, but the callers still
     * remove the entry, so it is dropped. The saved lines fill both line arrays, the same way the
     * glitch wrote them.
     */
    private static void applyRestore(ServerLevel level, PendingSign restore) {
        if (!(level.m_7702_(restore.pos) instanceof SignBlockEntity sign)) {
            return;
        }
        SignText text = new SignText(restore.lines, restore.lines, restore.color, restore.glowing);
        sign.m_276956_(text, true);
        sign.m_6596_();
        level.m_7260_(restore.pos, sign.m_58900_(), sign.m_58900_(), 3);
    }

    /**
     * Holds what is needed to rebuild one sign's front text: its dimension and position, its saved
     * lines, colour and glow, and the m_46467_ value at which tickRestores puts them back.
     */
    private static final class PendingSign {
        private final ResourceKey<Level> dimension;
        private final BlockPos pos;
        private final Component[] lines;
        private final DyeColor color;
        private final boolean glowing;
        private final long restoreAt;

        private PendingSign(ResourceKey<Level> dimension,
                            BlockPos pos,
                            Component[] lines,
                            DyeColor color,
                            boolean glowing,
                            long restoreAt) {
            this.dimension = dimension;
            this.pos = pos;
            this.lines = lines;
            this.color = color;
            this.glowing = glowing;
            this.restoreAt = restoreAt;
        }
    }
}
