/*
 * Mirrors a zone's box and its capturing and cooldown flags onto clients, or tells them to drop
 * the zone, through ClientZoneStore. Two constructors build the two shapes. encode writes the name
 * and the remove flag first and appends the flags and six coordinates only for an update. decode
 * branches on that flag to pick the matching constructor. The client handler is queued on the
 * client dist and calls either put or remove.
 */
package org.brideRex.womplayzone.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

import org.brideRex.womplayzone.client.ClientZoneStore;

/**
 * S→C: sync zone AABB + state to clients for border rendering.
 *
 * When {@code remove=true} only the zone name is sent; the client removes it
 * from {@link ClientZoneStore}.
 */
public class ZoneBorderPacket {

    private final String  zoneName;
    /**
     * True selects the name-only removal form; encode then sends none of the fields below.
     */
    private final boolean remove;

    // Full data (only when !remove)
    private final boolean capturing;
    private final boolean onCooldown;
    // AABB
    private final double x1, y1, z1, x2, y2, z2;

    // ── Upsert constructor ────────────────────────────────────────────────
    public ZoneBorderPacket(String zoneName, boolean capturing, boolean onCooldown,
                            double x1, double y1, double z1,
                            double x2, double y2, double z2) {
        this.zoneName  = zoneName;
        this.remove    = false;
        this.capturing = capturing;
        this.onCooldown= onCooldown;
        this.x1=x1; this.y1=y1; this.z1=z1;
        this.x2=x2; this.y2=y2; this.z2=z2;
    }

    // ── Remove constructor ────────────────────────────────────────────────
    public ZoneBorderPacket(String zoneName) {
        this.zoneName  = zoneName;
        this.remove    = true;
        this.capturing = false;
        this.onCooldown= false;
        // Every final field must be assigned in each constructor, so the removal form sets zero
        // coordinates, which encode never writes.
        this.x1=y1=z1=x2=y2=z2 = 0;
    }

    // ── Codec ─────────────────────────────────────────────────────────────
    public static void encode(ZoneBorderPacket pkt, FriendlyByteBuf buf) {
        buf.m_130070_(pkt.zoneName);
        buf.writeBoolean(pkt.remove);
        // A removal payload is only the name and the flag, so decode must stop after reading that
        // flag to stay in step.
        if (!pkt.remove) {
            buf.writeBoolean(pkt.capturing);
            buf.writeBoolean(pkt.onCooldown);
            buf.writeDouble(pkt.x1); buf.writeDouble(pkt.y1); buf.writeDouble(pkt.z1);
            buf.writeDouble(pkt.x2); buf.writeDouble(pkt.y2); buf.writeDouble(pkt.z2);
        }
    }

    public static ZoneBorderPacket decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        boolean rem = buf.readBoolean();
        // Returns before reading further, matching the short form written by encode.
        if (rem) return new ZoneBorderPacket(name);
        boolean cap = buf.readBoolean();
        boolean cd  = buf.readBoolean();
        // Declarators are evaluated in order, so these read x1, y1, z1 and then x2, y2, z2,
        // exactly as encode wrote them.
        double x1 = buf.readDouble(), y1 = buf.readDouble(), z1 = buf.readDouble();
        double x2 = buf.readDouble(), y2 = buf.readDouble(), z2 = buf.readDouble();
        return new ZoneBorderPacket(name, cap, cd, x1, y1, z1, x2, y2, z2);
    }

    // ── Client handler ────────────────────────────────────────────────────
    public static void handle(ZoneBorderPacket pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            if (pkt.remove) {
                ClientZoneStore.remove(pkt.zoneName);
            } else {
                // Coordinates are passed on as received; the corner order is whatever the sender
                // put in the packet.
                ClientZoneStore.put(pkt.zoneName, pkt.x1, pkt.y1, pkt.z1,
                        pkt.x2, pkt.y2, pkt.z2, pkt.capturing, pkt.onCooldown);
            }
        }));
        ctx.setPacketHandled(true);
    }
}
