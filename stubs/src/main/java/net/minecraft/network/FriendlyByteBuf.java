/* Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (host class): the game's packet
 * buffer over netty's ByteBuf. Strings go as a VarInt byte length, then UTF-8, as in the game. */
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        int v = bytes.length;
        // Writes a string of any length, while Minecraft throws when it exceeds 32767 characters.
        while ((v & ~0x7F) != 0) {
            source.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        source.writeByte(v);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = 0;
        int shift = 0;
        byte b;
        // No five-byte cap or length check here, while Minecraft throws on an over-long VarInt or
        // string.
        do {
            b = source.readByte();
            length |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void writeFloat(float v)     { source.writeFloat(v); }
    public void writeDouble(double v)   { source.writeDouble(v); }
    public void writeLong(long v)       { source.writeLong(v); }
    public void writeBoolean(boolean v) { source.writeBoolean(v); }

    public float readFloat()            { return source.readFloat(); }
    public double readDouble()          { return source.readDouble(); }
    public long readLong()              { return source.readLong(); }
    public boolean readBoolean()        { return source.readBoolean(); }
}
