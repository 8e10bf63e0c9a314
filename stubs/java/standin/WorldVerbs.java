// Stand-in game (not Minecraft): the player's world verbs of the launcher (look, turn, hold, break, place, sleep,
// wake, ride, dismount) and the inspect verbs (entities, blocks, inv, biome).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/**
 * Each verb acts on the server player at once, with none of the reach or break-time checks that
 * the game's own player interaction goes through.
 */
public final class WorldVerbs {
    private static final List<String> VERBS = List.of("look", "turn", "hold", "break", "place", "sleep", "wake", "ride",
            "dismount", "entities", "blocks", "inv", "biome");

    private WorldVerbs() {}

    /** Runs the verb if it is one of these; false when it is not. */
    public static boolean handle(String verb, String rest) {
        if (!VERBS.contains(verb)) return false;
        ServerPlayer player = Main.player;
        if (player == null) {
            GameLog.log("error", "no player in the world: join first");
            return true;
        }
        String[] a = rest.isBlank() ? new String[0] : rest.strip().split("\\s+");
        ServerLevel level = player.m_284548_();
        try {
            switch (verb) {
                case "look" -> look(player, a);
                case "turn" -> {
                    player.m_146922_(Float.parseFloat(a[0]));
                    player.m_146926_(Float.parseFloat(a[1]));
                    GameLog.log("turn", rotation(player));
                }
                case "hold" -> {
                    int slot = Integer.parseInt(a[0]);
                    if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slots are 0-8");
                    player.m_150109_().selected = slot;
                    GameLog.log("hold", "slot " + slot + ": " + player.m_21205_());
                }
                case "break" -> breakBlock(player, level, pos(a, 0));
                case "place" -> place(player, level, pos(a, 0), a[3]);
                case "sleep" -> {
                    BlockPos bed = pos(a, 0);
                    // Only a red bed is accepted here, whereas the game lets a player sleep in a
                    // bed of any colour.
                    if (!level.m_8055_(bed).m_60713_(Blocks.RED_BED)) throw new IllegalArgumentException("no bed @ " + at(bed));
                    player.startSleepInBed(bed);
                }
                case "wake" -> {
                    if (player.m_5803_()) player.stopSleepInBed(false, true); else GameLog.log("wake", "not sleeping");
                }
                case "ride" -> {
                    Entity vehicle = entity(level, a[0]);
                    GameLog.log("ride", player.startRiding(vehicle) ? "riding " + vehicle.describe() : "cannot ride " + vehicle.describe());
                }
                case "dismount" -> {
                    Entity vehicle = player.m_20202_();
                    player.stopRiding();
                    GameLog.log("dismount", vehicle == null ? "not riding" : "left " + vehicle.describe());
                }
                case "entities" -> entities(player, level, a.length > 0 ? Double.parseDouble(a[0]) : 16.0);
                case "blocks" -> blocks(level, pos(a, 0), pos(a, 3));
                case "inv" -> inventory(player);
                default -> {
                    BlockPos pos = pos(a, 0);
                    Holder<Biome> biome = level.m_204166_(pos);
                    GameLog.log("biome", (biome instanceof Holder.Reference<Biome> ref ? ref.key().m_135782_() : "?") + " @ " + at(pos));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            GameLog.log("error", verb + ": " + (e.getMessage() == null || e instanceof IndexOutOfBoundsException ? "missing argument" : e.getMessage()));
        }
        return true;
    }

    /** Turns the player's view to the point (whole numbers or ~ mean that block's centre). */
    private static void look(ServerPlayer player, String[] a) {
        BlockPos b = pos(a, 0);
        Vec3 target = String.join(" ", a).contains(".") ? new Vec3(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]))
                : new Vec3(b.m_123341_() + 0.5, b.m_123342_() + 0.5, b.m_123343_() + 0.5);
        Vec3 eye = player.m_146892_();
        double dx = target.f_82479_ - eye.f_82479_, dy = target.f_82480_ - eye.f_82480_, dz = target.f_82481_ - eye.f_82481_;
        player.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        player.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
        GameLog.log("look", rotation(player));
    }

    private static String rotation(ServerPlayer player) {
        return String.format(Locale.ROOT, "yaw %.1f pitch %.1f", player.m_146908_(), player.m_146909_());
    }

    /** A player's block break: BreakEvent first; a cancelled break leaves the block. */
    private static void breakBlock(ServerPlayer player, ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) throw new IllegalArgumentException("nothing to break @ " + at(pos));
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player))) {
            GameLog.log("break", "cancelled " + state + " @ " + at(pos));
            return;
        }
        level.m_46953_(pos, !player.m_7500_(), player);
        GameLog.log("break", "broke " + state + " @ " + at(pos));
    }

    /** A player's block placement: set, then EntityPlaceEvent; a cancelled placement puts the old block back. */
    private static void place(ServerPlayer player, ServerLevel level, BlockPos pos, String id) {
        // The block comes from the registry id given, not from the held item, and nothing is taken
        // from the inventory, unlike a player placing a block in the game.
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Block block = key == null ? null : BuiltInRegistries.f_256975_.get(key);
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        BlockState old = level.m_8055_(pos), placed = block.m_49966_();
        if (!old.m_247087_() || !placed.m_60710_(level, pos)) throw new IllegalArgumentException("cannot place " + id + " @ " + at(pos));
        level.m_7731_(pos, placed, 11);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placed, level.m_8055_(pos.m_7495_()), player))) {
            level.m_7731_(pos, old, 3);
            GameLog.log("place", "cancelled " + placed + " @ " + at(pos));
            return;
        }
        GameLog.log("place", "placed " + level.m_8055_(pos) + " @ " + at(pos));
    }

    private static void entities(ServerPlayer player, ServerLevel level, double radius) {
        List<Entity> found = new ArrayList<>(level.m_6249_(player, player.m_20191_().m_82400_(radius), e -> true));
        found.sort(Comparator.comparingDouble(player::m_20280_));
        for (Entity e : found) {
            StringBuilder line = new StringBuilder(e.describe());
            if (e instanceof LivingEntity l) line.append(String.format(Locale.ROOT, " health %.1f", l.m_21223_()));
            if (e instanceof ArmorStand s) {
                line.append(String.format(Locale.ROOT, " head %.1f %.1f %.1f", s.m_31680_().m_123156_(), s.m_31680_().m_123157_(), s.m_31680_().m_123158_()));
            }
            if (e.m_20202_() != null) line.append(" riding #").append(e.m_20202_().m_19879_());
            GameLog.log("entities", line.toString());
        }
        GameLog.log("entities", found.size() + " within " + radius);
    }

    /** Every non-air block in the box with its state and its block entity's contents. */
    private static void blocks(ServerLevel level, BlockPos from, BlockPos to) {
        long volume = (long) (Math.abs(to.m_123341_() - from.m_123341_()) + 1) * (Math.abs(to.m_123342_() - from.m_123342_()) + 1)
                * (Math.abs(to.m_123343_() - from.m_123343_()) + 1);
        if (volume > 32768) throw new IllegalArgumentException("too many blocks (" + volume + " > 32768)");
        int count = 0;
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            count++;
            StringBuilder line = new StringBuilder(at(pos) + " " + state);
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SignBlockEntity sign) {
                line.append(" text");
                for (int i = 0; i < 4; i++) line.append(i == 0 ? " \"" : " | \"").append(sign.m_277142_().m_277138_(i, false).getString()).append('"');
            }
            if (be instanceof Container c) {
                for (int i = 0; i < c.m_6643_(); i++) if (!c.m_8020_(i).m_41619_()) line.append(" [").append(i).append(": ").append(c.m_8020_(i)).append(']');
            }
            GameLog.log("blocks", line.toString());
        }
        GameLog.log("blocks", count + " non-air of " + volume);
    }

    private static void inventory(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        GameLog.log("inv", "holding slot " + inv.selected);
        for (int i = 0; i < Inventory.SIZE; i++) if (!inv.m_8020_(i).m_41619_()) GameLog.log("inv", "slot " + i + ": " + inv.m_8020_(i));
    }

    /** x y z, each absolute or ~relative to the player's block. */
    private static BlockPos pos(String[] a, int from) {
        BlockPos at = Main.player.m_20183_();
        int[] base = {at.m_123341_(), at.m_123342_(), at.m_123343_()};
        double[] p = new double[3];
        for (int i = 0; i < 3; i++) {
            String s = a[from + i];
            p[i] = s.startsWith("~") ? base[i] + (s.length() > 1 ? Double.parseDouble(s.substring(1)) : 0) : Double.parseDouble(s);
        }
        return BlockPos.m_274561_(p[0], p[1], p[2]);
    }

    private static String at(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }

    private static Entity entity(ServerLevel level, String id) {
        int n = Integer.parseInt(id.startsWith("#") ? id.substring(1) : id);
        for (Entity e : level.allEntities()) if (e.m_19879_() == n) return e;
        throw new IllegalArgumentException("no entity #" + n);
    }
}
