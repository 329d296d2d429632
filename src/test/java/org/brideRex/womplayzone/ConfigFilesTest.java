/*
 * Exercises ZoneManager's case-insensitive names and worlds, loadAll on a zone file without a
 * name, and MessagesConfig falling back to its defaults when its file cannot be parsed.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.config.ZoneMessages;
import org.brideRex.womplayzone.zone.Zone;
import org.brideRex.womplayzone.zone.ZoneManager;
import org.junit.jupiter.api.Test;

/** ZoneManager's names and files, and MessagesConfig's broken file. */
class ConfigFilesTest extends HostTestBase {

    @Test
    void zoneNamesAndWorldsIgnoreCase() {
        ZoneManager m = WomPlayZone.getZoneManager();
        // createZone returns false for a name that differs only in case. getZone returns the name
        // as it was first stored.
        assertTrue(m.createZone("Arena", OVERWORLD, 0, 0, 0, 5, 5, 5));
        assertFalse(m.createZone("ARENA", OVERWORLD, 0, 0, 0, 1, 1, 1));
        assertEquals("Arena", m.getZone("aReNa").orElseThrow().getName());
        // The world id also matches regardless of case, and the point (1, 1, 1) lies inside 0..5
        // on every axis.
        assertEquals(List.of("Arena"), m.getZonesAt("MINECRAFT:OVERWORLD", 1, 1, 1).stream().map(Zone::getName).toList());
    }

    @Test
    void loadAllSkipsAZoneFileWithoutAName() throws Exception {
        Files.writeString(ZONES.resolve("nameless.json"), "{\"world\": \"minecraft:overworld\"}");
        Files.writeString(ZONES.resolve("named.json"), "{\"name\": \"Named\", \"world\": \"minecraft:overworld\"}");
        WomPlayZone.getZoneManager().loadAll();
        // Only the named file counts; a file without coordinates still loads.
        assertEquals(1, WomPlayZone.getZoneManager().getZoneCount());
    }

    @Test
    void brokenMessagesFileIsLoggedAndTheDefaultsAreUsed() throws Exception {
        Files.writeString(MESSAGES, "{\"leftZone\": \"edited\"}");
        // The first reload sets an edited value. The last assert therefore shows that a broken
        // file brings back the defaults rather than keeping the previous value, because load
        // starts from a new ZoneMessages.
        MessagesConfig.reload();
        Files.writeString(MESSAGES, "{\"leftZone\": ");
        String log = log(MessagesConfig::reload);
        assertTrue(log.contains("Error loading"), log);
        assertEquals(new ZoneMessages().getLeftZone(), MessagesConfig.get().getLeftZone());
    }
}
