/*
 * Sends each packet type through NetworkHandler to a joined player and checks that this client's
 * handlers see the same fields. The codecs are tested with non-ASCII text, fractional doubles and
 * the special forms: a -1 progress and a border packet that removes a zone.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.server.level.ServerPlayer;

import org.brideRex.womplayzone.client.CaptureHud;
import org.brideRex.womplayzone.client.ClientZoneStore;
import org.brideRex.womplayzone.client.HudMessage;
import org.brideRex.womplayzone.network.CaptureProgressPacket;
import org.brideRex.womplayzone.network.HudMessagePacket;
import org.brideRex.womplayzone.network.NetworkHandler;
import org.brideRex.womplayzone.network.ZoneBorderPacket;
import org.junit.jupiter.api.Test;

/** Each packet's encoder and decoder, through the channel to this client's handlers. */
class PacketCodecTest extends HostTestBase {

    @Test
    void captureProgressKeepsEveryFieldAndOnlyAnEmptyMinusOneHides() {
        ServerPlayer alice = join("Alice", 0, 64, 0);
        // The four-argument form carries the rollingBack flag. Non-ASCII text comes through
        // unchanged.
        NetworkHandler.sendToPlayer(new CaptureProgressPacket("Grün ✓", 0.75f, false, true), alice);
        assertEquals("Grün ✓", CaptureHud.getText());
        assertEquals(0.75f, CaptureHud.getProgress());
        assertFalse(CaptureHud.isCapturing());
        assertTrue(CaptureHud.isRollingBack());

        // A progress of -1 with text shows the message without a bar.
        NetworkHandler.sendToPlayer(new CaptureProgressPacket("notice", -1f, true), alice);
        assertTrue(CaptureHud.isVisible());
        assertFalse(CaptureHud.showBar());
        assertEquals("notice", CaptureHud.getText());
        assertTrue(CaptureHud.isCapturing());

        // Only empty text together with -1 hides the whole HUD.
        NetworkHandler.sendToPlayer(new CaptureProgressPacket("", -1f, true), alice);
        assertFalse(CaptureHud.isVisible());
    }

    @Test
    void hudMessageKeepsItsText() {
        // The long argument is sent but not checked here.
        NetworkHandler.sendToPlayer(new HudMessagePacket("§aПривет", 1234L), join("Alice", 0, 64, 0));
        assertEquals("§aПривет", HudMessage.getText());
        assertTrue(HudMessage.isVisible());
    }

    @Test
    void zoneBorderKeepsEveryFieldAndItsRemoveFormDropsTheZone() {
        join("Alice", 0, 64, 0);
        NetworkHandler.sendToAll(new ZoneBorderPacket("Mixed", true, false, 1.5, 2, 3, 4, 5, 6.25));
        // The client keys zones by lower-case name. Fractional corners such as 1.5 and 6.25
        // survive encoding.
        ClientZoneStore.ZoneBounds b = ClientZoneStore.getAll().get("mixed");
        assertEquals(1.5, b.x1);
        assertEquals(2, b.y1);
        assertEquals(3, b.z1);
        assertEquals(4, b.x2);
        assertEquals(5, b.y2);
        assertEquals(6.25, b.z2);
        assertTrue(b.capturing);
        assertFalse(b.onCooldown);
        // The name-only form removes the zone, matching it regardless of case.
        NetworkHandler.sendToAll(new ZoneBorderPacket("MIXED"));
        assertTrue(ClientZoneStore.getAll().isEmpty());
    }
}
