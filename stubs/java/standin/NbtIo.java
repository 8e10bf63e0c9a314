// Stand-in game (not Minecraft): writes tags into a FriendlyByteBuf (type byte, then payload) and reads them back.
package standin;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.FriendlyByteBuf;

/**
 * Unlike the game's own NBT format, short, byte-array and long-array tags are rejected with
 * IllegalArgumentException instead of being written or read. Each list element also carries its
 * own type byte after a leading count, where the game writes one shared element type. Compounds
 * start with an entry count, where the game ends them with a TAG_END byte.
 */
public final class NbtIo {
    private NbtIo() {}

    /** A compound or null (written as TAG_END). */
    public static FriendlyByteBuf write(FriendlyByteBuf buf, CompoundTag tag) {
        if (tag == null) return buf.writeByte(Tag.TAG_END);
        writeTag(buf, tag);
        return buf;
    }

    public static CompoundTag read(FriendlyByteBuf buf) {
        byte type = buf.readByte();
        if (type == Tag.TAG_END) return null;
        if (readPayload(buf, type) instanceof CompoundTag c) return c;
        throw new IllegalStateException("Expected a compound tag, found type " + type);
    }

    private static void writeTag(FriendlyByteBuf buf, Tag tag) {
        buf.writeByte(tag.m_7060_());
        writePayload(buf, tag);
    }

    private static void writePayload(FriendlyByteBuf buf, Tag tag) {
        switch (tag.m_7060_()) {
            case Tag.TAG_BYTE -> buf.writeByte(((NumericTag) tag).m_7063_());
            case Tag.TAG_INT -> buf.writeInt(((NumericTag) tag).m_7047_());
            case Tag.TAG_LONG -> buf.writeLong(((NumericTag) tag).m_7046_());
            case Tag.TAG_FLOAT -> buf.writeFloat(((NumericTag) tag).m_7057_());
            case Tag.TAG_DOUBLE -> buf.writeDouble(((NumericTag) tag).m_7061_());
            case Tag.TAG_STRING -> buf.m_130070_(tag.m_7916_());
            case Tag.TAG_INT_ARRAY -> {
                int[] data = ((IntArrayTag) tag).m_128648_();
                buf.m_130130_(data.length);
                for (int v : data) buf.writeInt(v);
            }
            case Tag.TAG_LIST -> {
                ListTag list = (ListTag) tag;
                buf.m_130130_(list.size());
                for (Tag element : list) writeTag(buf, element);
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = (CompoundTag) tag;
                buf.m_130130_(compound.m_128440_());
                for (String key : compound.m_128431_()) {
                    buf.m_130070_(key);
                    writeTag(buf, compound.m_128423_(key));
                }
            }
            default -> throw new IllegalArgumentException("Cannot write tag type " + tag.m_7060_());
        }
    }

    private static Tag readPayload(FriendlyByteBuf buf, byte type) {
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.m_128266_(buf.readByte());
            case Tag.TAG_INT: return IntTag.m_128679_(buf.readInt());
            case Tag.TAG_LONG: return LongTag.m_128882_(buf.readLong());
            case Tag.TAG_FLOAT: return FloatTag.m_128566_(buf.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.m_128500_(buf.readDouble());
            case Tag.TAG_STRING: return StringTag.m_129297_(buf.m_130277_());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[buf.m_130242_()];
                for (int i = 0; i < data.length; i++) data[i] = buf.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                ListTag list = new ListTag();
                int n = buf.m_130242_();
                for (int i = 0; i < n; i++) list.add(readPayload(buf, buf.readByte()));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                int n = buf.m_130242_();
                for (int i = 0; i < n; i++) {
                    String key = buf.m_130277_();
                    compound.m_128365_(key, readPayload(buf, buf.readByte()));
                }
                return compound;
            }
            default: throw new IllegalArgumentException("Cannot read tag type " + type);
        }
    }
}
