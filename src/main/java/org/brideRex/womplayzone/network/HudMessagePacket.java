/*
 * Sends a text and a display duration in milliseconds to a client, where handle passes them to
 * HudMessage.show. decode reads the string before the long, mirroring encode, so changing one
 * order without the other misreads the payload.
 */
package org.brideRex.womplayzone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.brideRex.womplayzone.client.HudMessage;

/**
 * S→C packet: shows a brief text message on the player's HUD.
 */
public class HudMessagePacket {
    private final String text;
    private final long durationMs;

    public HudMessagePacket(String text, long durationMs) {
        this.text = text;
        this.durationMs = durationMs;
    }

    public static void encode(HudMessagePacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.text);
        buf.writeLong(pkt.durationMs);
    }

    public static HudMessagePacket decode(FriendlyByteBuf buf) {
        return new HudMessagePacket(buf.m_130277_(), buf.readLong());
    }

    public static void handle(HudMessagePacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The work is queued and gated to the client dist, so HudMessage is only loaded on a
        // client.
        ctx.enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> HudMessage.show(pkt.text, pkt.durationMs)));
        ctx.setPacketHandled(true);
    }
}
