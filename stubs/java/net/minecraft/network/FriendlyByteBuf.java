// Stand-in for Minecraft 1.20.1's net.minecraft.network.FriendlyByteBuf (the host game), not the real thing.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** A growable byte buffer with separate read and write positions (big-endian, as the network uses). */
public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int readerIndex;
    private int writerIndex;

    public FriendlyByteBuf() {}

    public int readableBytes() { return writerIndex - readerIndex; }
    public int writerIndex() { return writerIndex; }
    public byte[] toByteArray() { return Arrays.copyOf(data, writerIndex); }

    private void ensure(int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + n));
    }

    private void need(int n) {
        if (readableBytes() < n) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + n + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    public FriendlyByteBuf writeByte(int b) { ensure(1); data[writerIndex++] = (byte) b; return this; }
    public byte readByte() { need(1); return data[readerIndex++]; }
    public FriendlyByteBuf writeBytes(byte[] bytes) { ensure(bytes.length); System.arraycopy(bytes, 0, data, writerIndex, bytes.length); writerIndex += bytes.length; return this; }
    public byte[] readBytes(int n) { need(n); byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + n); readerIndex += n; return out; }

    public FriendlyByteBuf writeBoolean(boolean v) { return writeByte(v ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeShort(int v) { writeByte(v >> 8); return writeByte(v); }
    public short readShort() { return (short) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF)); }

    public FriendlyByteBuf writeInt(int v) { writeShort(v >> 16); return writeShort(v); }
    public int readInt() { return ((readShort() & 0xFFFF) << 16) | (readShort() & 0xFFFF); }

    public FriendlyByteBuf writeLong(long v) { writeInt((int) (v >> 32)); return writeInt((int) v); }
    public long readLong() { return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL); }

    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }

    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    /** writeVarInt: 7 bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    /** writeUtf (max 32767 chars) */
    public FriendlyByteBuf m_130070_(String s) { return m_130072_(s, 32767); }

    /** writeUtf with a maximum length in chars */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        if (s.length() > maxLength) {
            // This throws a plain RuntimeException, while the real buffer throws Netty's
            // EncoderException and also rejects a string whose UTF-8 encoding exceeds three bytes
            // per allowed char.
            throw new RuntimeException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readUtf (max 32767 chars) */
    public String m_130277_() { return m_130136_(32767); }

    /** readUtf with a maximum length in chars */
    public String m_130136_(int maxLength) {
        int length = m_130242_();
        if (length > maxLength * 3) {
            // The real buffer reports these failures as Netty's DecoderException rather than a
            // plain RuntimeException.
            throw new RuntimeException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        if (length < 0) throw new RuntimeException("The received encoded string buffer length is less than zero! Weird string!");
        String s = new String(readBytes(length), StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    /** writeUUID */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation readResourceLocation() { return new ResourceLocation(m_130277_()); }

    /** writeItem: empty flag, then item id, count, damage and the stack's tag (null when it has none). */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) return writeBoolean(false);
        writeBoolean(true);
        // The item goes out as its id string here; the real buffer writes the item's numeric
        // registry id as a VarInt.
        writeResourceLocation(BuiltInRegistries.ITEM.m_7981_(stack.m_41720_()));
        writeByte(stack.m_41613_());
        // Damage is sent as its own VarInt in this stub; the real buffer has no such field and
        // carries damage only inside the stack's tag.
        m_130130_(stack.getDamageValue());
        return standin.NbtIo.write(this, stack.m_41783_());
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.ITEM.get(readResourceLocation());
        int count = readByte();
        ItemStack stack = new ItemStack(item, count);
        stack.setDamageValue(m_130242_());
        stack.setTag(standin.NbtIo.read(this));
        return stack;
    }
}
