/*
 * Tests the plain rules without starting a host: ZoneCaptureState progress steps, Zone's corner
 * sorting, box containment and display world, and ZoneMessages.resolve.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.brideRex.womplayzone.config.ZoneMessages;
import org.brideRex.womplayzone.zone.Zone;
import org.brideRex.womplayzone.zone.ZoneCaptureState;
import org.junit.jupiter.api.Test;

/** The rules under a capture: progress steps, the zone box, display names and message templates. */
class ZoneRulesTest {

    @Test
    void captureProgressEndsAtOneForwardAndAtZeroBackward() {
        ZoneCaptureState cs = new ZoneCaptureState();
        // tickForward(4) adds 1/4 per call and returns true only on the call that reaches 1.
        for (int i = 0; i < 3; i++) assertFalse(cs.tickForward(4));
        assertTrue(cs.tickForward(4));
        assertEquals(1f, cs.getProgress());
        // tickBackward(2) removes 1/2 per call and returns true on reaching 0.
        assertFalse(cs.tickBackward(2));
        assertEquals(0.5f, cs.getProgress());
        assertTrue(cs.tickBackward(2));
        assertEquals(0f, cs.getProgress());
        cs.setProgress(0.7f);
        // A zero-second rollback drops any progress straight to 0.
        assertTrue(cs.tickBackward(0));
        assertEquals(0f, cs.getProgress());
    }

    @Test
    void zoneSortsItsCornersAndContainsItsFaces() {
        // The constructor sorts each axis into min and max, so x runs 2..10, y 5..8 and z -2..4.
        Zone z = new Zone("z", "minecraft:overworld", 10, 8, -2, 2, 5, 4);
        assertEquals(2, z.getX1());
        assertEquals(8, z.getY2());
        assertEquals(-2, z.getZ1());
        assertTrue(z.contains(2, 5, -2));
        // The faces are inside, and 0.01 past a face is outside.
        assertTrue(z.contains(10, 8, 4));
        assertFalse(z.contains(10.01, 6, 0));
        assertFalse(z.contains(5, 4.99, 0));
        assertFalse(z.contains(5, 6, 4.01));
    }

    @Test
    void displayWorldPrefersItsNameThenShortensTheWorldId() {
        Zone z = new Zone("z", "minecraft:the_nether", 0, 0, 0, 1, 1, 1);
        // A zone first shows its own nameworlds, which is Raid here.
        assertEquals("Raid", z.getDisplayWorld());
        z.setNameworlds("");
        // With an empty name, minecraft ids map to Nether or The End. Any other id shows its part
        // after the colon.
        assertEquals("Nether", z.getDisplayWorld());
        z.setWorld("minecraft:the_end");
        assertEquals("The End", z.getDisplayWorld());
        z.setWorld("mymod:arena");
        assertEquals("arena", z.getDisplayWorld());
    }

    @Test
    void resolveFillsEachPairAndTakesNullAsEmpty() {
        // Arguments come in key/value pairs, and the odd trailing key "x" leaves %x% as it is.
        assertEquals("A at B %x%", ZoneMessages.resolve("%player% at %zone% %x%", "player", "A", "zone", "B", "x"));
        // A null template gives an empty string.
        assertEquals("", ZoneMessages.resolve(null, "player", "A"));
    }
}
