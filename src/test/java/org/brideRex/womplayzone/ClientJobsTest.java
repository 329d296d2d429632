/*
 * Draws one client frame through host.frame and matches the printed drawing calls: HUD texts, the
 * capture bar textures with their widths, and the border walls from ClientZoneStore with their
 * colour and alpha.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.brideRex.womplayzone.client.ClientZoneStore;
import org.junit.jupiter.api.Test;

/** Jobs 17-18: what this client draws in a frame. */
class ClientJobsTest extends HostTestBase {

    @Test
    void job17_hudDrawsTheCaptureBarAndTheTimedMessage() {
        join("Alice", 25, 64, 25);
        host.op("Alice");
        zone("hud", 4);
        seconds(2);
        host.command("/womzone delay");
        String frame = out(host::frame);
        assertTrue(frame.contains("text \"§e⚑ §fAttention! You started capturing"), frame);
        assertTrue(frame.contains("text \"§a[WomZone] Все зоны доступны для захвата!"), frame);
        assertFalse(frame.contains("missing texture"), frame);
        // The fill width is the bar width scaled by progress. The start second plus one second of
        // a 4-second capture give 1/4, so fill = bar / 4 in whole pixels.
        Matcher bar = Pattern.compile("backgraundcapture.png at \\(\\d+, \\d+\\) size (\\d+)x9").matcher(frame);
        Matcher fill = Pattern.compile("capturethezone.png at \\(\\d+, \\d+\\) size (\\d+)x9").matcher(frame);
        assertTrue(bar.find() && fill.find(), frame);
        assertEquals(Integer.parseInt(bar.group(1)) / 4, Integer.parseInt(fill.group(1)));
    }

    @Test
    void job18_borderWallsAtTheFloorColouredByStateAndFadingWithDistance() {
        join("Alice", 25, 64, 0);
        // The first vertex is relative to the player: x 20 - 25 = -5, z 20 - 0 = 20. An idle zone
        // draws red.
        ClientZoneStore.put("walls", 20, 64, 20, 30, 70, 30, false, false);
        assertTrue(out(host::frame).contains(
                "QUADS 4 vertices, first (-5.00, -0.06, 20.00) colour (1.00, 0.00, 0.00, 0.40)"));
        ClientZoneStore.put("walls", 20, 64, 20, 30, 70, 30, true, false);
        // A capturing zone draws green, and a zone on cooldown draws light blue; alpha stays at
        // 0.40 while the player is near.
        assertTrue(out(host::frame).contains("QUADS 4 vertices, first (-5.00, -0.06, 20.00) colour (0.00, 1.00, 0.00, 0.40)"));
        ClientZoneStore.put("walls", 20, 64, 20, 30, 70, 30, false, true);
        assertTrue(out(host::frame).contains("QUADS 4 vertices, first (-5.00, -0.06, 20.00) colour (0.00, 0.70, 1.00, 0.40)"));
        host.tp("Alice", 25, 64, -35, OVERWORLD);
        // At z -35 the wall is 55 blocks away and alpha halves to 0.20; at 65 blocks no quads are
        // drawn.
        assertTrue(out(host::frame).contains("colour (0.00, 0.70, 1.00, 0.20)"));
        host.tp("Alice", 25, 64, -45, OVERWORLD);
        assertFalse(out(host::frame).contains("QUADS"));
    }
}
