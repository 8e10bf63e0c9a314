// Stand-in game (not Minecraft): the host's own commands (/time set, /setblock, /give, /summon, /tp, /gamemode, /kill).
package standin;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Set;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Clearable;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class HostCommands {
    /** The rest of the line, split by the command itself. */
    private static final ArgumentType<String> REST = reader -> {
        String rest = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        return rest;
    };

    private HostCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("time").then(Commands.m_82127_("set").then(arg(HostCommands::time))));
        dispatcher.register(Commands.m_82127_("setblock").then(arg(HostCommands::setblock)));
        dispatcher.register(Commands.m_82127_("give").then(arg(HostCommands::give)));
        dispatcher.register(Commands.m_82127_("summon").then(arg(HostCommands::summon)));
        dispatcher.register(Commands.m_82127_("tp").then(arg(HostCommands::tp)));
        dispatcher.register(Commands.m_82127_("gamemode").then(arg(HostCommands::gamemode)));
        dispatcher.register(Commands.m_82127_("kill").then(arg(HostCommands::kill)));
    }

    private interface Body {
        int run(CommandSourceStack source, ServerPlayer player, String[] args, String input) throws CommandSyntaxException;
    }

    private static RequiredArgumentBuilder<CommandSourceStack, String> arg(Body body) {
        Command<CommandSourceStack> command = (CommandContext<CommandSourceStack> ctx) -> {
            String rest = ctx.getArgument("args", String.class).strip();
            return body.run(ctx.getSource(), ctx.getSource().m_81375_(), rest.split("\\s+"), ctx.getInput());
        };
        return Commands.m_82129_("args", REST).executes(command);
    }

    private static CommandSyntaxException error(String message, String input) {
        return new CommandSyntaxException(message, input, input.length());
    }

    private static <T> T lookup(Registry<T> registry, String id) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        return key == null ? null : registry.get(key);
    }

    private static double coord(String text, double base, String input) throws CommandSyntaxException {
        try {
            if (text.startsWith("~")) return base + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0);
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw error("Invalid coordinate '" + text + "'", input);
        }
    }

    private static BlockPos blockPos(String[] a, int from, ServerPlayer p, String input) throws CommandSyntaxException {
        if (a.length < from + 3) throw error("Incomplete command: expected x y z", input);
        // Vanilla adds a ~ offset to the source's exact position before flooring; here it goes on
        // the block position, so a player at x 10.7 with ~0.5 gets 10, where vanilla gives 11.
        return BlockPos.m_274561_(coord(a[from], p.m_20183_().m_123341_(), input),
                coord(a[from + 1], p.m_20183_().m_123342_(), input), coord(a[from + 2], p.m_20183_().m_123343_(), input));
    }

    private static int time(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        long time = switch (a[0]) {
            case "day" -> 1000L;
            case "noon" -> 6000L;
            case "night" -> 13000L;
            case "midnight" -> 18000L;
            // Vanilla scales a d or s suffix to days or seconds; here Double.parseDouble reads 1d
            // as 1 tick and 1s fails as a coordinate.
            default -> (long) coord(a[0], 0, input);
        };
        for (ServerLevel level : p.f_8924_.levels()) level.setDayTime(time);
        source.m_288197_(() -> Component.m_237113_("Set the time to " + time), true);
        return (int) time;
    }

    private static int setblock(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        BlockPos pos = blockPos(a, 0, p, input);
        String[] words = input.strip().split("\\s+", 5);
        String spec = words.length == 5 ? words[4] : "";
        int end = spec.length();
        for (char c : new char[] {'[', '{'}) if (spec.indexOf(c) >= 0) end = Math.min(end, spec.indexOf(c));
        Block block = lookup(BuiltInRegistries.f_256975_, spec.substring(0, end));
        if (block == null) throw error("Unknown block type '" + spec.substring(0, end) + "'", input);
        BlockState state = block.m_49966_();
        String rest = spec.substring(end);
        if (rest.startsWith("[")) {
            int close = rest.indexOf(']');
            for (String pair : rest.substring(1, close < 0 ? rest.length() : close).split(",")) {
                if (pair.isBlank()) continue;
                String[] kv = pair.split("=", 2);
                // Vanilla rejects a repeated property and an unclosed '['; here the last value
                // wins and a missing ']' takes the rest.
                state = with(state, block.m_49965_().m_61081_(kv[0].strip()), kv.length > 1 ? kv[1].strip() : "", input);
            }
            rest = close < 0 ? "" : rest.substring(close + 1);
        }
        ServerLevel level = p.m_284548_();
        if (level.m_8055_(pos) == state && rest.isBlank()) throw error("Could not set the block", input);
        if (level.m_7702_(pos) instanceof Clearable old) old.m_6211_();
        level.m_7731_(pos, state, 3);
        BlockEntity be = level.m_7702_(pos);
        // Vanilla merges this tag into the block entity's saved data before loading; here it is
        // loaded alone.
        if (be != null && rest.strip().startsWith("{")) be.m_142466_((CompoundTag) new Snbt(rest.strip(), input).value());
        source.m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_()), true);
        return 1;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState with(BlockState state, Property property, String value, String input) throws CommandSyntaxException {
        if (property == null) throw error("Block " + state.m_60734_().idString() + " has no such property", input);
        Comparable parsed = (Comparable) property.m_6215_(value).orElse(null);
        if (parsed == null) throw error("Block " + state.m_60734_().idString() + " does not accept '" + value + "' for " + property.m_61708_(), input);
        return state.m_61124_(property, parsed);
    }

    private static int give(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        Item item = lookup(BuiltInRegistries.ITEM, a[0]);
        if (item == null || item == Items.AIR) throw error("Unknown item '" + a[0] + "'", input);
        // Vanilla's /give takes targets before the item and caps the count at 100 stacks; here the
        // running player gets it and any count from 1 passes.
        int count = a.length > 1 ? (int) coord(a[1], 0, input) : 1;
        if (count < 1) throw error("Invalid count " + count, input);
        ItemStack stack = new ItemStack(item, count);
        p.m_150109_().m_36054_(stack);
        if (!stack.m_41619_()) p.m_19983_(stack);
        source.m_288197_(() -> Component.m_237113_("Gave " + count + " [" + a[0] + "] to " + p.m_36316_().getName()), true);
        return count;
    }

    private static int summon(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        EntityType<?> type = lookup(BuiltInRegistries.ENTITY_TYPE, a[0]);
        Entity entity = type == null ? null : type.m_20615_(p.m_9236_());
        if (entity == null) throw error("Unable to summon entity '" + a[0] + "'", input);
        entity.m_7678_(coord(a.length > 1 ? a[1] : "~", p.m_20185_(), input), coord(a.length > 2 ? a[2] : "~", p.m_20186_(), input),
                coord(a.length > 3 ? a[3] : "~", p.m_20189_(), input), 0.0F, 0.0F);
        ServerLevel level = p.m_284548_();
        if (entity instanceof Mob mob) mob.m_6518_(level, level.m_6436_(entity.m_20183_()), MobSpawnType.COMMAND, null, null);
        if (!level.m_7967_(entity)) throw error("Unable to summon entity", input);
        source.m_288197_(() -> Component.m_237113_("Summoned new " + a[0] + " (id " + entity.m_19879_() + ")"), true);
        return 1;
    }

    private static int tp(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        // Vanilla adds 0.5 to a whole-number x or z given without ~, so 10 64 10 lands at 10.5,
        // 64, 10.5; here at 10, 64, 10.
        double x = coord(a[0], p.m_20185_(), input);
        double y = coord(a.length > 1 ? a[1] : "~", p.m_20186_(), input);
        double z = coord(a.length > 2 ? a[2] : "~", p.m_20189_(), input);
        float yaw = a.length > 3 ? (float) coord(a[3], p.m_146908_(), input) : p.m_146908_();
        float pitch = a.length > 4 ? (float) coord(a[4], p.m_146909_(), input) : p.m_146909_();
        p.stopRiding();
        if (p.m_5803_()) p.stopSleepInBed(true, true);
        p.m_264318_(p.m_284548_(), x, y, z, Set.of(), yaw, pitch);
        source.m_288197_(() -> Component.m_237113_(String.format(java.util.Locale.ROOT, "Teleported %s to %.1f, %.1f, %.1f",
                p.m_36316_().getName(), x, y, z)), true);
        return 1;
    }

    private static int gamemode(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        GameType mode = GameType.byName(a[0]);
        if (mode == null) throw error("Unknown game mode '" + a[0] + "'", input);
        // Vanilla gives no message and counts 0 when the player already has the mode; here the
        // message and 1 come either way.
        p.setGameMode(mode);
        source.m_288197_(() -> Component.m_237113_("Set own game mode to " + mode.getName()), true);
        return 1;
    }

    private static int kill(CommandSourceStack source, ServerPlayer p, String[] a, String input) throws CommandSyntaxException {
        Entity target = null;
        // Vanilla takes a selector or name; here only the bare numeric id, as /summon prints it,
        // matches.
        for (Entity e : p.m_284548_().allEntities()) if (String.valueOf(e.m_19879_()).equals(a[0])) target = e;
        if (target == null) throw error("No entity was found", input);
        if (target instanceof LivingEntity living) {
            living.setHealth(0.0F);
            living.m_6667_(new DamageSource("genericKill", null));
        } else {
            target.remove(Entity.RemovalReason.KILLED);
        }
        String shown = target.describe();
        source.m_288197_(() -> Component.m_237113_("Killed " + shown), true);
        return 1;
    }

    /** Vanilla's stringified NBT: {k:v,...}, [a,b], "text", 'text', numbers with b/s/l/f/d suffixes. */
    private static final class Snbt {
        private final String s;
        private final String input;
        private int i;

        Snbt(String s, String input) {
            this.s = s;
            this.input = input;
        }

        private char peek() throws CommandSyntaxException {
            while (i < s.length() && s.charAt(i) == ' ') i++;
            if (i >= s.length()) throw error("Unterminated NBT", input);
            return s.charAt(i);
        }

        Tag value() throws CommandSyntaxException {
            char c = peek();
            if (c == '{') {
                CompoundTag tag = new CompoundTag();
                i++;
                while (peek() != '}') {
                    String key = word();
                    if (peek() != ':') throw error("Expected ':' in NBT", input);
                    i++;
                    tag.m_128365_(key, value());
                    // Vanilla needs a comma between entries and allows none before the closing
                    // brace; here commas are optional and a trailing one passes.
                    if (peek() == ',') i++;
                }
                i++;
                return tag;
            }
            if (c == '[') {
                ListTag list = new ListTag();
                i++;
                while (peek() != ']') {
                    list.add(value());
                    if (peek() == ',') i++;
                }
                i++;
                return list;
            }
            boolean quoted = c == '"' || c == '\'';
            String w = word();
            if (quoted) return StringTag.m_129297_(w);
            if (w.equals("true") || w.equals("false")) return ByteTag.m_128266_((byte) (w.equals("true") ? 1 : 0));
            try {
                char suffix = Character.toLowerCase(w.charAt(w.length() - 1));
                String n = w.substring(0, w.length() - 1);
                return switch (suffix) {
                    case 'b' -> ByteTag.m_128266_(Byte.parseByte(n));
                    // Vanilla makes a ShortTag for the s suffix; here it becomes an IntTag.
                    case 's' -> IntTag.m_128679_(Short.parseShort(n));
                    case 'l' -> LongTag.m_128882_(Long.parseLong(n));
                    case 'f' -> FloatTag.m_128566_(Float.parseFloat(n));
                    case 'd' -> DoubleTag.m_128500_(Double.parseDouble(n));
                    default -> w.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(w)) : IntTag.m_128679_(Integer.parseInt(w));
                };
            } catch (NumberFormatException e) {
                return StringTag.m_129297_(w);
            }
        }

        private String word() throws CommandSyntaxException {
            char c = peek();
            StringBuilder out = new StringBuilder();
            if (c == '"' || c == '\'') {
                for (i++; i < s.length() && s.charAt(i) != c; i++) out.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
                if (i++ >= s.length()) throw error("Unterminated NBT string", input);
                return out.toString();
            }
            while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) out.append(s.charAt(i++));
            if (out.length() == 0) throw error("Invalid NBT at '" + s.substring(i) + "'", input);
            return out.toString();
        }
    }
}
