/*
 * Records who began capturing which zone and at what tick, and works out progress from the ticks
 * elapsed against the zone's captureSeconds.
 */
package org.brideRex.womplayzone.zone;

import java.util.UUID;

public class CaptureSession {

    /** 2400 ticks is 120 seconds at 20 ticks per second, the default captureSeconds. */
    public static final long CAPTURE_TICKS = 2400L;

    public final UUID   playerUuid;
    public final String playerName;
    public final Zone   zone;
    public final long   startTick;

    public CaptureSession(UUID playerUuid, String playerName, Zone zone, long startTick) {
        this.playerUuid = playerUuid;
        this.playerName = playerName;
        this.zone       = zone;
        this.startTick  = startTick;
    }

    public float getProgress(long currentTick) {
        // Example: startTick 1000 and currentTick 2200 of a 120 s zone give 1200 / 2400 = 0.5.
        // The result is capped at 1 but not raised from below.
        return Math.min(1f, (float)(currentTick - startTick) / zone.getCaptureTicks());
    }

    public boolean isComplete(long currentTick) {
        return (currentTick - startTick) >= zone.getCaptureTicks();
    }
}
