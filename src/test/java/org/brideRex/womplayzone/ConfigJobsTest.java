/*
 * Checks that the messages file written at startup holds every default text with its _enabled
 * flag, and that edited texts and flags apply after /womzone reload. Also checks that a
 * hand-written zone file's fields drive a capture, while an unparsable zone file is logged and
 * skipped.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;

import org.brideRex.womplayzone.client.CaptureHud;
import org.brideRex.womplayzone.client.HudMessage;
import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.config.ZoneMessages;
import org.brideRex.womplayzone.event.ZoneEventHandler;
import org.brideRex.womplayzone.zone.Zone;
import org.junit.jupiter.api.Test;

/** Jobs 19-20: the messages file and hand-edited zone files. */
class ConfigJobsTest extends HostTestBase {

    @Test
    void job19_messagesFileIsWrittenWithDefaultsAndItsTextsAndFlagsAreUsed() throws Exception {
        JsonObject written = JsonParser.parseString(Files.readString(MESSAGES)).getAsJsonObject();
        assertEquals(new ZoneMessages().getZoneReady(), written.get("zoneReady").getAsString());
        // Each text is paired with a _enabled flag, and the written file holds true for leftZone's
        // flag.
        assertTrue(written.get("leftZone_enabled").getAsBoolean());

        Files.writeString(MESSAGES,
                "{\"captureStart\": \"%player% takes %zone% at %location%\", \"leftZone_enabled\": false}");
        join("Alice", 25, 64, 25);
        host.op("Alice");
        host.command("/womzone reload");
        zone("texts", 4);
        seconds(1);
        // %player%, %zone% and %location% are filled in; %location% gets the zone's default
        // location name.
        assertEquals("Alice takes texts at Военная база", CaptureHud.getText());
        host.tp("Alice", 50, 64, 50, OVERWORLD);
        seconds(1);
        // With leftZone_enabled false, leaving sends no message, so the reload reply is still on
        // the HUD.
        assertEquals("§a[WomZone] Перезагружено. Зон: §e0", HudMessage.getText());
        // The cancel broadcast is not in the edited file, so it keeps its default text.
        assertEquals(new ZoneMessages().getCaptureCancelledLeft().replace("%zone%", "texts"), CaptureHud.getText());
        assertEquals(new ZoneMessages().getLeftZone(), MessagesConfig.get().getLeftZone());
    }

    @Test
    void job20_handEditedZoneFieldsTakeEffectAndABrokenFileIsSkipped() throws Exception {
        host.stop();
        Files.writeString(ZONES.resolve("edited.json"), """
                {"name": "edited", "world": "minecraft:overworld",
                 "x1": 20, "y1": 64, "z1": 20, "x2": 30, "y2": 70, "z2": 30,
                 "captureSeconds": 1, "cooldownSeconds": 0, "nameworlds": "", "namelocation": "Hill",
                 "rewardItems": [{"itemId": "minecraft:stone", "amount": 70, "chance": 100.0}],
                 "rewardCommand": {"enabled": true, "command": "say %player% won"}}
                """);
        // The broken file is logged by name, and only the edited zone loads.
        Files.writeString(ZONES.resolve("broken.json"), "{ not json");
        String log = log(() -> host = start());
        assertTrue(log.contains("[CaptureZone] Error loading broken.json"), log);
        assertTrue(log.contains("Loaded 1 zone(s)."), log);
        Zone zone = WomPlayZone.getZoneManager().getZone("edited").orElseThrow();
        // playerresetSeconds is missing from the file and defaults to 15. An empty nameworlds
        // falls back to the world id's short name.
        assertEquals(15, zone.getPlayerresetSeconds());
        assertEquals("Overworld", zone.getDisplayWorld());

        join("Alice", 25, 64, 25);
        String out = out(() -> seconds(2));
        // 70 stone arrive as a stack of 64 and a stack of 6.
        assertEquals("[64 minecraft:stone, 6 minecraft:stone]", host.inventory("Alice").toString());
        assertTrue(out.contains("say Alice won"), out);
        // cooldownSeconds 0 leaves no cooldown entry, so the next second restarts the capture,
        // shown under the location Hill.
        assertNull(ZoneEventHandler.getAllCooldowns(null).get("edited"));
        seconds(1);
        assertEquals("§e⚑ §fAttention! You started capturing §bHill§f — stay alert!", CaptureHud.getText());
    }
}
