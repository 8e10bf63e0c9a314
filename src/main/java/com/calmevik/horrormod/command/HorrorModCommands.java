/*
 * Registers the /horrormod command tree and runs each test subcommand against the player who
 * issued it, so any haunt effect can be fired on demand. Brigadier calls the static handlers
 * through the tree built in register. Most handlers pick a position near the player, then play
 * sounds or particles, send packets through ModNetwork and report back to the command source. The
 * spawn handlers place a mod entity in front of the player, and clear removes those entity types
 * again. The only state shared between calls is COMPASS_STOPS, which triggerCompass fills and
 * onServerTick drains.
 */
package com.calmevik.horrormod.command;

import com.calmevik.horrormod.ModEntities;
import com.calmevik.horrormod.biome.GlitchBiomePainter;
import com.calmevik.horrormod.crystal.CrystalWretchEntity;
import com.calmevik.horrormod.haunt.HauntTiming;
import com.calmevik.horrormod.liminal.LiminalVisitHandler;
import com.calmevik.horrormod.network.ModNetwork;
import com.calmevik.horrormod.sound.ModSounds;
import com.calmevik.horrormod.stalker.StalkerEntity;
import com.calmevik.horrormod.treewatcher.TreeWatcherEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Rotations;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.BarrelBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "horrormod")
public final class HorrorModCommands {
    /** Compass spins started by the test command, with the server tick at which each one stops. */
    private static final Map<ServerPlayer, Integer> COMPASS_STOPS = new HashMap<>();

    /**
     * Static holder only; nothing constructs it.
     */
    private HorrorModCommands() {}

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The tree is rebuilt on the dispatcher each time this event fires, so commands exist only
        // after registration runs.
        register(event.getDispatcher());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire in both a START and an END phase, and keeping only END makes the
        // deadline check run once per tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        // removeIf visits every pending spin and drops each one whose deadline has passed, so each
        // stored player gets exactly one stop packet.
        COMPASS_STOPS.entrySet().removeIf(stop -> {
            // The value from m_20194_().m_129921_() is compared against the deadline
            // triggerCompass stored. Entries still short of it return false and stay in the map.
            if (stop.getKey().m_20194_().m_129921_() < stop.getValue()) return false;
            // Sending false ends the spin that triggerCompass started with true, and it goes out
            // before the entry is removed.
            ModNetwork.sendCompassGlitch(stop.getKey(), false);
            return true;
        });
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root literal on its own prints help to any source. The requires predicate on test
        // guards that node and everything under it, including clear, which hangs off test rather
        // than off the root. Brigadier bounds the optional integers before any handler runs, so
        // stalker 60 is rejected against integer(6, 48), while a bare stalker uses 16. Each
        // handler's int return becomes the command result.
        dispatcher.register(Commands.m_82127_("horrormod")
            .executes(HorrorModCommands::showRootHelp)
                .then(Commands.m_82127_("test")
                        .requires(source -> source.m_6761_(2))
                        .executes(HorrorModCommands::showTestHelp)
                        .then(Commands.m_82127_("tree_watcher")
                                .executes(ctx -> spawnTreeWatcher(ctx, 18))
                                .then(Commands.m_82129_("distance", IntegerArgumentType.integer(6, 48))
                                        .executes(ctx -> spawnTreeWatcher(ctx, IntegerArgumentType.getInteger(ctx, "distance")))))
                        .then(Commands.m_82127_("stalker")
                                .executes(ctx -> spawnStalker(ctx, 16))
                                .then(Commands.m_82129_("distance", IntegerArgumentType.integer(6, 48))
                                        .executes(ctx -> spawnStalker(ctx, IntegerArgumentType.getInteger(ctx, "distance")))))
                        .then(Commands.m_82127_("crystal_wretch")
                                .executes(ctx -> spawnCrystalWretch(ctx, 8))
                                .then(Commands.m_82129_("distance", IntegerArgumentType.integer(3, 32))
                                        .executes(ctx -> spawnCrystalWretch(ctx, IntegerArgumentType.getInteger(ctx, "distance")))))
                        .then(Commands.m_82127_("liminal")
                                .executes(HorrorModCommands::triggerLiminal))
                        .then(Commands.m_82127_("gaze")
                                .executes(HorrorModCommands::triggerGaze))
                        .then(Commands.m_82127_("breath")
                                .executes(HorrorModCommands::triggerBreath))
                        .then(Commands.m_82127_("blind_spot")
                                .executes(HorrorModCommands::triggerBlindSpot))
                        .then(Commands.m_82127_("item_pose")
                                .executes(HorrorModCommands::triggerItemPose))
                        .then(Commands.m_82127_("whisper")
                                .executes(HorrorModCommands::triggerWhisper))
                        .then(Commands.m_82127_("fake_advancement")
                                .executes(HorrorModCommands::triggerFakeAdvancement))
                        .then(Commands.m_82127_("fake_death")
                                .executes(HorrorModCommands::triggerFakeDeath))
                        .then(Commands.m_82127_("chat_echo")
                                .executes(HorrorModCommands::triggerChatEcho))
                        .then(Commands.m_82127_("compass")
                                .executes(HorrorModCommands::triggerCompass))
                        .then(Commands.m_82127_("door_knock")
                                .executes(HorrorModCommands::triggerDoorKnock))
                        .then(Commands.m_82127_("door_gap")
                                .executes(HorrorModCommands::triggerDoorGap))
                        .then(Commands.m_82127_("mine_pressure")
                                .executes(HorrorModCommands::triggerMinePressure))
                        .then(Commands.m_82127_("vehicle_glitch")
                                .executes(HorrorModCommands::triggerVehicleGlitch))
                        .then(Commands.m_82127_("furnace_smell")
                                .executes(HorrorModCommands::triggerFurnaceSmell))
                        .then(Commands.m_82127_("ghost_plate")
                                .executes(HorrorModCommands::triggerGhostPlate))
                        .then(Commands.m_82127_("barrel_breath")
                                .executes(HorrorModCommands::triggerBarrelBreath))
                        .then(Commands.m_82127_("armor_stand")
                                .executes(HorrorModCommands::triggerArmorStand))
                        .then(Commands.m_82127_("glitch_biome")
                                .executes(ctx -> paintGlitchBiome(ctx, 48))
                                .then(Commands.m_82129_("radius", IntegerArgumentType.integer(8, 96))
                                        .executes(ctx -> paintGlitchBiome(ctx, IntegerArgumentType.getInteger(ctx, "radius")))))
                        .then(Commands.m_82127_("clear_cd")
                                .executes(HorrorModCommands::clearCooldowns))
                    .then(Commands.m_82127_("clear")
                        .executes(HorrorModCommands::clearNearby))));
    }

    /**
     * Both help commands print this list. Nothing derives it from the tree, so a subcommand added
     * in register has to be listed here by hand.
     */
    private static final String[] HELP_LINES = {
            "Horror Mod test commands / test komutları:",
            "  /horrormod test tree_watcher [distance]",
            "  /horrormod test stalker [distance]",
            "  /horrormod test crystal_wretch [distance]",
            "  /horrormod test liminal  — liminal room visit",
            "  /horrormod test gaze  — gaze glitch flash",
            "  /horrormod test breath  — breath behind + camera nudge",
            "  /horrormod test blind_spot",
            "  /horrormod test item_pose",
            "  /horrormod test whisper",
            "  /horrormod test fake_advancement",
            "  /horrormod test fake_death",
            "  /horrormod test chat_echo",
            "  /horrormod test compass  — 8s compass spin",
            "  /horrormod test door_knock",
                "  /horrormod test door_gap",
                "  /horrormod test mine_pressure",
                "  /horrormod test vehicle_glitch",
                "  /horrormod test furnace_smell",
                "  /horrormod test ghost_plate",
                "  /horrormod test barrel_breath",
                "  /horrormod test armor_stand",
                "  /horrormod test glitch_biome [radius]",
            "  /horrormod test clear_cd  — clear haunt cooldowns",
            "  /horrormod test clear  — clear nearby entities"
            ,
    };

    /**
     * Sends each entry as its own message, in array order, and always reports 1.
     */
    private static int showRootHelp(CommandContext<CommandSourceStack> ctx) {
        for (String line : HELP_LINES) {
            ctx.getSource().m_288197_(() -> Component.m_237113_(line), false);
        }
        return 1;
    }

    private static int showTestHelp(CommandContext<CommandSourceStack> ctx) {
        // Delegating keeps the test help identical to the root help.
        return showRootHelp(ctx);
    }

    /**
     * Prefers a spot near a log from findTreeSpawn and otherwise falls back to the surface
     * straight ahead. Returns 0 with an error if the entity cannot be created or the level refuses
     * it, and 1 otherwise.
     */
    private static int spawnTreeWatcher(CommandContext<CommandSourceStack> ctx, int distance) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();

        BlockPos found = findTreeSpawn(level, player, distance);
        BlockPos spawnPos;
        if (found != null) {
            spawnPos = found;
        } else {
            // In the fallback, x and z step distance blocks along the look vector. With the player
            // at x 100.3, look x 0.6 and distance 18, x becomes (int) 111.1 = 111. The int cast
            // truncates toward zero, so -3.7 becomes -3 rather than -4.
            Vec3 look = player.m_20154_();
            int x = (int) (player.m_20185_() + look.f_82479_ * distance);
            int z = (int) (player.m_20189_() + look.f_82481_ * distance);
            // The MOTION_BLOCKING_NO_LEAVES heightmap ignores leaves, so under a canopy the height
            // comes from the ground rather than from the treetop.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            spawnPos = new BlockPos(x, y, z);
        }

        TreeWatcherEntity watcher = ModEntities.TREE_WATCHER.get().m_20615_(level);
        // The entity type can hand back null, so this guard runs before anything touches the
        // entity.
        if (watcher == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Failed to create Tree Watcher"));
            return 0;
        }

        // Adding 0.5 centers the entity in the block. Its yaw is the player's m_146908_ value
        // turned by 180 degrees, and its pitch is zero.
        watcher.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_() + 180.0F, 0.0F);
        watcher.m_21530_();
        // Initialised as a COMMAND spawn with the difficulty for spawnPos, before it joins the
        // level.
        watcher.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.COMMAND, null, null);
        // If the level rejects the entity, the command fails here, before the whisper or the
        // success message is sent.
        if (!level.m_7967_(watcher)) {
            ctx.getSource().m_81352_(Component.m_237113_("Tree Watcher rejected by world"));
            return 0;
        }
        // The whisper is sent only once the entity is in the world.
        ModNetwork.sendWhisper(player, "whisper.horrormod.tree_watcher");
        BlockPos shown = spawnPos;
        // The entity id in the message is read after insertion.
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "Spawned Tree Watcher @" + shown.m_123341_() + " " + shown.m_123342_() + " " + shown.m_123343_()
                        + " (id " + watcher.m_19879_() + ") — look at it to jumpscare"), true);
        return 1;
    }

    // Tries up to 12 points around the look direction for an open spot next to a log.
    private static BlockPos findTreeSpawn(ServerLevel level, ServerPlayer player, int distance) {
        Vec3 look = player.m_20154_();
        // atan2(z, x) of the look vector gives its heading in the XZ plane, so cos and sin below
        // rebuild that direction at radius distance.
        double baseAngle = Math.atan2(look.f_82481_, look.f_82479_);
        for (int attempt = 0; attempt < 12; attempt++) {
            // Attempt 0 uses the exact heading. Later attempts add (r - 0.5) * 1.2 radians, where
            // r is the value from level.f_46441_; for r in [0, 1) the offset stays under ±0.6
            // radians, about ±34 degrees.
            double angle = baseAngle + (attempt == 0 ? 0.0 : (level.f_46441_.m_188500_() - 0.5) * 1.2);
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // A candidate needs both the surface cell and the cell from m_7494_ to pass m_60795_,
            // plus a log within 4 blocks. The first candidate that passes is returned.
            if (level.m_8055_(pos).m_60795_()
                    && level.m_8055_(pos.m_7494_()).m_60795_()
                    && hasNearbyLog(level, pos, 4)) {
                return pos;
            }
        }
        // Returning null makes spawnTreeWatcher use its straight-ahead fallback.
        return null;
    }

    /**
     * Scans from one block below origin to five above, and radius blocks sideways. Radius 4 means
     * at most 7 × 9 × 9 = 567 probes, and the scan stops at the first block in BlockTags.f_13106_.
     */
    private static boolean hasNearbyLog(ServerLevel level, BlockPos origin, int radius) {
        // One mutable cursor is moved to each probe instead of creating a new position for every
        // cell.
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int dy = -1; dy <= 5; dy++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    cursor.m_122178_(origin.m_123341_() + dx, origin.m_123342_() + dy, origin.m_123343_() + dz);
                    if (level.m_8055_(cursor).m_204336_(BlockTags.f_13106_)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same straight-ahead surface placement as the Tree Watcher fallback, without any log
     * search. The default distance is 16 and the argument allows 6 to 48.
     */
    private static int spawnStalker(CommandContext<CommandSourceStack> ctx, int distance) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();
        int x = (int) (player.m_20185_() + look.f_82479_ * distance);
        int z = (int) (player.m_20189_() + look.f_82481_ * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos spawnPos = new BlockPos(x, y, z);

        StalkerEntity stalker = ModEntities.STALKER.get().m_20615_(level);
        if (stalker == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Failed to create Stalker"));
            return 0;
        }

        stalker.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_() + 180.0F, 0.0F);
        stalker.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.COMMAND, null, null);
        // The boolean from m_7967_ is not checked here, so the message and result 1 follow either
        // way.
        level.m_7967_(stalker);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "Spawned Stalker: " + spawnPos.m_123341_() + " " + spawnPos.m_123342_() + " " + spawnPos.m_123343_()), true);
        return 1;
    }

    /**
     * Follows the same flow as spawnStalker, but the range is 3 to 32 with a default of 8, so the
     * Crystal Wretch can land closer.
     */
    private static int spawnCrystalWretch(CommandContext<CommandSourceStack> ctx, int distance) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        Vec3 look = player.m_20154_();
        int x = (int) (player.m_20185_() + look.f_82479_ * distance);
        int z = (int) (player.m_20189_() + look.f_82481_ * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos spawnPos = new BlockPos(x, y, z);

        CrystalWretchEntity wretch = ModEntities.CRYSTAL_WRETCH.get().m_20615_(level);
        if (wretch == null) {
            ctx.getSource().m_81352_(Component.m_237113_("Failed to create Crystal Wretch"));
            return 0;
        }

        wretch.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_() + 180.0F, 0.0F);
        wretch.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.COMMAND, null, null);
        level.m_7967_(wretch);
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "Spawned Crystal Wretch: " + spawnPos.m_123341_() + " " + spawnPos.m_123342_() + " " + spawnPos.m_123343_()), true);
        return 1;
    }

    /**
     * The whole visit is left to LiminalVisitHandler.forceStartVisit, which receives the player's
     * own level.
     */
    private static int triggerLiminal(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        LiminalVisitHandler.forceStartVisit(player.m_284548_(), player);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered liminal visit / Liminal oda açıldı"), true);
        return 1;
    }

    private static int triggerGaze(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        // The glitch and the whisper go only to this player through ModNetwork. The two effects
        // last 60 and 80 ticks at amplifier 0, with both trailing flags false.
        ModNetwork.sendGazeGlitch(player, 2);
        ModNetwork.sendWhisper(player, "whisper.horrormod.dont_look");
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 60, 0, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 80, 0, false, false));
        // With a null player argument, the level plays the sound to everyone in range, the target
        // included.
        level.m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.AMBIENT, 0.55F, 0.8F);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered gaze / Gaze tetiklendi"), true);
        return 1;
    }

    private static int triggerBreath(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        // The point lies 1.8 blocks opposite the look vector, so a player at x 10 looking along +X
        // puts it at x 8.2. Y is then replaced by the player's m_20186_ value plus 1.4, so looking
        // steeply up or down does not move the sound vertically.
        Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82490_(1.8));
        BlockPos pos = BlockPos.m_274561_(behind.f_82479_, player.m_20186_() + 1.4, behind.f_82481_);
        level.m_5594_(null, pos, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.5F, 0.55F);
        level.m_5594_(null, pos, SoundEvents.f_12227_, SoundSource.AMBIENT, 0.2F, 0.45F);
        ModNetwork.sendCameraNudge(player, 5.0F, -1.0F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.breath_behind");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered breath / Nefes tetiklendi"), true);
        return 1;
    }

    private static int triggerBlindSpot(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendBlindSpot(player, 35);
        ModNetwork.sendWhisper(player, "whisper.horrormod.blind_spot");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered blind_spot"), true);
        return 1;
    }

    private static int triggerItemPose(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendItemPoseGlitch(player, 25.0F, -15.0F, 40.0F, 40);
        ModNetwork.sendWhisper(player, "whisper.horrormod.item_pose");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered item_pose"), true);
        return 1;
    }

    private static int triggerWhisper(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // The whisper packet is paired with a real world sound at the player's feet, so others
        // nearby hear it too.
        ModNetwork.sendWhisper(player, "whisper.horrormod.behind_you");
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.45F, 0.9F);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered whisper"), true);
        return 1;
    }

    private static int triggerFakeAdvancement(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendFakeAdvancement(player);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered fake_advancement"), true);
        return 1;
    }

    private static int triggerFakeDeath(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // The fake death line is built from the name in the player's m_36316_ profile, so a
        // profile named Steve gives "Steve was watched".
        ModNetwork.sendFakeDeath(player, player.m_36316_().getName() + " was watched");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered fake_death"), true);
        return 1;
    }

    private static int triggerChatEcho(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendWhisper(player, "whisper.horrormod.echo_chat");
        // The chat glitch text is always "hello?", and this sound uses the PLAYERS source where
        // the other whispers use AMBIENT.
        ModNetwork.sendChatGlitch(player, "hello?");
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(), SoundSource.PLAYERS, 0.45F, 0.75F);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered chat_echo"), true);
        return 1;
    }

    private static int triggerCompass(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        // Starts the spin with true; onServerTick later sends false for the same player.
        ModNetwork.sendCompassGlitch(player, true);
        ModNetwork.sendWhisper(player, "whisper.horrormod.item_compass");
        // 160 ticks (8 seconds) later, onServerTick stops the compass spin.
        COMPASS_STOPS.put(player, player.m_20194_().m_129921_() + 160);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered compass spin for ~8s (hold a compass)"), true);
        return 1;
    }

    private static int triggerDoorKnock(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        // Searches a 21 × 4 × 21 box (x and z ±10, y -1 to +2) for a DoorBlock whose f_52730_
        // value is LOWER. The first match the stream yields passes through m_7949_ and is kept;
        // with no door, both sounds play at the player's own position.
        BlockPos door = BlockPos.m_121990_(center.m_7918_(-10, -1, -10), center.m_7918_(10, 2, 10))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof DoorBlock && state.m_61138_(DoorBlock.f_52730_) && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER;
                })
                .map(BlockPos::m_7949_)
                .findFirst()
                .orElse(center);

        // Both sounds play at the same spot, with different volume and pitch.
        level.m_5594_(null, door, SoundEvents.f_12599_, SoundSource.BLOCKS, 0.45F, 1.35F);
        level.m_5594_(null, door, SoundEvents.f_12635_, SoundSource.BLOCKS, 0.40F, 0.55F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.door_knock");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered door_knock"), true);
        return 1;
    }

    private static int triggerDoorGap(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        // Uses the same door test as door_knock over a smaller 17 × 4 × 17 box, again falling back
        // to the player's position.
        BlockPos door = BlockPos.m_121990_(center.m_7918_(-8, -1, -8), center.m_7918_(8, 2, 8))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof DoorBlock && state.m_61138_(DoorBlock.f_52730_) && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.LOWER;
                })
                .map(BlockPos::m_7949_)
                .findFirst()
                .orElse(center);

        // Particles start at the block's horizontal center, only 0.05 above its floor.
        double x = door.m_123341_() + 0.5;
        double y = door.m_123342_() + 0.05;
        double z = door.m_123343_() + 0.5;
        // Server-side particle calls are broadcast to nearby clients, here with counts 6 and 4 and
        // the listed spreads.
        level.m_8767_(ParticleTypes.f_123810_, x, y, z, 6, 0.25, 0.02, 0.25, 0.0);
        level.m_8767_(ParticleTypes.f_123762_, x, y + 0.1, z, 4, 0.2, 0.05, 0.2, 0.01);
        level.m_5594_(null, door, ModSounds.STATIC.get(), SoundSource.BLOCKS, 0.25F, 1.4F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.door_gap");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered door_gap"), true);
        return 1;
    }

    private static int triggerMinePressure(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendMinePressure(player, 45, 20);
        ModNetwork.sendWhisper(player, "whisper.horrormod.mine_pressure");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered mine_pressure"), true);
        return 1;
    }

    private static int triggerVehicleGlitch(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ModNetwork.sendVehicleGlitch(player, 28);
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.STATIC.get(), SoundSource.PLAYERS, 0.25F, 0.55F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.vehicle_glitch");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered vehicle_glitch (boat/minecart recommended)"), true);
        return 1;
    }

    private static int triggerFurnaceSmell(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        // Searches a 21 × 8 × 21 box (y -3 to +4) for a furnace-type block whose f_48684_ flag is
        // present and true. Unlike the door searches, this one falls back to null, so the message
        // can tell whether a furnace was found.
        BlockPos found = BlockPos.m_121990_(center.m_7918_(-10, -3, -10), center.m_7918_(10, 4, 10))
                .filter(pos -> {
                    BlockState state = level.m_8055_(pos);
                    return state.m_60734_() instanceof AbstractFurnaceBlock
                            && state.m_61138_(AbstractFurnaceBlock.f_48684_)
                            && state.m_61143_(AbstractFurnaceBlock.f_48684_);
                })
                .map(BlockPos::m_7949_)
                .findFirst()
                .orElse(null);

        // Falling back to the player's position keeps the particle and sound code below the same
        // in both cases.
        BlockPos furnacePos = found != null ? found : center;
        boolean nearFurnace = found != null;

        double x = furnacePos.m_123341_() + 0.5;
        // The offset of 1.05 starts the particles just above the top face of the chosen block.
        double y = furnacePos.m_123342_() + 1.05;
        double z = furnacePos.m_123343_() + 0.5;
        level.m_8767_(ParticleTypes.f_123765_, x, y, z, 12, 0.2, 0.15, 0.2, 0.01);
        level.m_8767_(ParticleTypes.f_235898_, x, y + 0.2, z, 6, 0.15, 0.2, 0.15, 0.02);
        level.m_8767_(ParticleTypes.f_123762_, x, y, z, 10, 0.25, 0.25, 0.25, 0.01);
        level.m_5594_(null, furnacePos, SoundEvents.f_144212_, SoundSource.BLOCKS, 0.6F, 0.7F);

        ModNetwork.sendWhisper(player, "whisper.horrormod.furnace_smell");
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                nearFurnace
                        ? "Triggered furnace_smell on nearby lit furnace"
                        : "Triggered furnace_smell at your feet (no lit furnace nearby)"), true);
        return 1;
    }

    private static int triggerGhostPlate(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        // Any PressurePlateBlock in a 21 × 3 × 21 box counts, whatever its state. With none, the
        // sound plays at the player.
        BlockPos plate = BlockPos.m_121990_(center.m_7918_(-10, -1, -10), center.m_7918_(10, 1, 10))
                .filter(pos -> level.m_8055_(pos).m_60734_() instanceof PressurePlateBlock)
                .map(BlockPos::m_7949_)
                .findFirst()
                .orElse(center);

        level.m_5594_(null, plate, SoundEvents.f_12637_, SoundSource.BLOCKS, 0.6F, 0.85F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.ghost_plate");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered ghost_plate"), true);
        return 1;
    }

    private static int triggerBarrelBreath(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        // Searches for barrels in a 17 × 6 × 17 box (y -2 to +3), keeping the first match the
        // stream yields; otherwise both sounds play at the player.
        BlockPos barrel = BlockPos.m_121990_(center.m_7918_(-8, -2, -8), center.m_7918_(8, 3, 8))
                .filter(pos -> level.m_8055_(pos).m_60734_() instanceof BarrelBlock)
                .map(BlockPos::m_7949_)
                .findFirst()
                .orElse(center);

        level.m_5594_(null, barrel, SoundEvents.f_12227_, SoundSource.BLOCKS, 0.30F, 0.40F);
        level.m_5594_(null, barrel, ModSounds.WHISPER.get(), SoundSource.BLOCKS, 0.25F, 0.65F);
        ModNetwork.sendWhisper(player, "whisper.horrormod.barrel_breath");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered barrel_breath"), true);
        return 1;
    }

    private static int triggerArmorStand(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        // Collects ArmorStand entities inside the player's bounding box grown by 16 on every side
        // that pass m_6084_, and takes the first in list order.
        ArmorStand stand = level.m_6443_(ArmorStand.class,
                        player.m_20191_().m_82400_(16.0),
                        LivingEntity::m_6084_)
                .stream()
                .findFirst()
                .orElse(null);

        // Without a stand the command fails with result 0, and no whisper is sent.
        if (stand == null) {
            ctx.getSource().m_81352_(Component.m_237113_("No armor stand nearby"));
            return 0;
        }

        // These offsets point from the stand toward the player, and dy compares the two m_20188_
        // heights.
        double dx = player.m_20185_() - stand.m_20185_();
        double dy = player.m_20188_() - stand.m_20188_();
        double dz = player.m_20189_() - stand.m_20189_();
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // atan2(dz, dx) converted to degrees is the angle from +X. Subtracting 90 turns it into
        // Minecraft yaw, where 0 faces +Z, and subtracting the stand's m_146908_ makes it relative
        // to the stand's body. A player 5 blocks east (dx 5, dz 0) of a stand at yaw 0 gives 0 -
        // 90 - 0 = -90.
        float yawRel = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90.0F - stand.m_146908_();
        // The angle is negated because negative pitch looks up. A player 3 blocks higher and 4
        // away horizontally gives atan2(3, 4) ≈ 36.87 degrees, so pitch is -36.87.
        float pitch = (float) -(Mth.m_14136_(dy, horiz) * (180.0 / Math.PI));

        // The Rotations passed to m_31597_ carry the pitch through m_14036_ with bounds -45 and
        // 45, the yaw through m_14177_, and zero as the third component.
        stand.m_31597_(new Rotations(
                Mth.m_14036_(pitch, -45.0F, 45.0F),
                Mth.m_14177_(yawRel),
                0.0F
        ));

        ModNetwork.sendWhisper(player, "whisper.horrormod.armor_stand");
        ctx.getSource().m_288197_(() -> Component.m_237113_("Triggered armor_stand gaze"), true);
        return 1;
    }

    /**
     * Returns 1 only when GlitchBiomePainter reports at least one changed cell. The whisper and
     * message go out even when the count is 0.
     */
    private static int paintGlitchBiome(CommandContext<CommandSourceStack> ctx, int radius)
            throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        int changed = GlitchBiomePainter.paintSphere(level, player.m_20183_(), radius);
        ModNetwork.sendWhisper(player, "whisper.horrormod.glitch_biome");
        ctx.getSource().m_288197_(() -> Component.m_237113_(
                "Painted glitch_field (" + changed + " cells, radius " + radius + ")"), true);
        return changed > 0 ? 1 : 0;
    }

    /**
     * Delegates to HauntTiming.clear for the calling player only.
     */
    private static int clearCooldowns(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        HauntTiming.clear(player);
        ctx.getSource().m_288197_(() -> Component.m_237113_("Cleared haunt cooldowns / Haunt cooldown temizlendi"), true);
        return 1;
    }

    private static int clearNearby(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = ctx.getSource().m_81375_();
        ServerLevel level = player.m_284548_();
        int removed = 0;

        // Each of the three loops removes every entity of its type inside the player's box grown
        // by 96, using an always-true filter, and removed counts all of them.
        for (TreeWatcherEntity entity : level.m_142425_(ModEntities.TREE_WATCHER.get(), player.m_20191_().m_82400_(96.0), e -> true)) {
            entity.m_146870_();
            removed++;
        }
        for (StalkerEntity entity : level.m_142425_(ModEntities.STALKER.get(), player.m_20191_().m_82400_(96.0), e -> true)) {
            entity.m_146870_();
            removed++;
        }
        for (CrystalWretchEntity entity : level.m_142425_(ModEntities.CRYSTAL_WRETCH.get(), player.m_20191_().m_82400_(96.0), e -> true)) {
            entity.m_146870_();
            removed++;
        }

        // removed changes inside the loops, so the message lambda needs this effectively final
        // copy.
        int total = removed;
        ctx.getSource().m_288197_(() -> Component.m_237113_("Cleared " + total + " nearby dread entities"), true);
        // The count becomes the command result, which is 0 when nothing was nearby.
        return total;
    }
}
