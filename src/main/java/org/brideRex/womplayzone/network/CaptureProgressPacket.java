/*
 * Carries a status text, a progress fraction and two flags from server to client, where the
 * handler either hides or refreshes the capture HUD. encode and decode must handle the fields in
 * the same order: the string, the float, then the capturing flag and the rolling-back flag. handle
 * queues the HUD work for the client and marks the packet handled straight away.
 */
package org.brideRex.womplayzone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.brideRex.womplayzone.client.CaptureHud;

/**
 * S→C: update capture / rollback progress HUD on client.
 */
public class CaptureProgressPacket {

    private final String  text;
    private final float   progress;
    private final boolean isCapturing;
    private final boolean isRollingBack;

    public CaptureProgressPacket(String text, float progress, boolean isCapturing, boolean isRollingBack) {
        this.text          = text;
        this.progress      = progress;
        this.isCapturing   = isCapturing;
        this.isRollingBack = isRollingBack;
    }

    /** isRollingBack defaults to false. */
    public CaptureProgressPacket(String text, float progress, boolean isCapturing) {
        this(text, progress, isCapturing, false);
    }

    public static void encode(CaptureProgressPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.text);
        buf.writeFloat(pkt.progress);
        buf.writeBoolean(pkt.isCapturing);
        buf.writeBoolean(pkt.isRollingBack);
    }

    public static CaptureProgressPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the reads follow the order encode wrote them,
        // and the two readBoolean calls land in isCapturing and then isRollingBack.
        return new CaptureProgressPacket(buf.m_130277_(), buf.readFloat(), buf.readBoolean(), buf.readBoolean());
    }

    public static void handle(CaptureProgressPacket pkt, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // The nested supplier means CaptureHud is only reached when running on the client dist.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            // A progress of -1 with no text means "hide the HUD"
            if (pkt.progress == -1.0f && pkt.text.isEmpty()) {
                CaptureHud.hide();
            } else {
                // Any other value, a text with -1 and other negatives included, is passed to update
                // unchanged; a negative progress shows the text without a bar.
                CaptureHud.update(pkt.text, pkt.progress, pkt.isCapturing, pkt.isRollingBack);
            }
        }));
        ctx.setPacketHandled(true);
    }
}
