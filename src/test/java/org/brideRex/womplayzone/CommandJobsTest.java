/*
 * Drives the /womzone commands through host.command, which returns 1 on success and 0 on refusal.
 * Each test checks the HudMessage text sent back, the zone files under ZONES and the ZoneManager
 * state. Most tests op the player first, because the commands are hidden below permission level 2.
 */
package org.brideRex.womplayzone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.brideRex.womplayzone.client.ClientZoneStore;
import org.brideRex.womplayzone.client.HudMessage;
import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.util.PlayerSession;
import org.junit.jupiter.api.Test;

/** Jobs 1-8: loading the mod and the /womzone commands. */
class CommandJobsTest extends HostTestBase {

    @Test
    void job01_modLoadsZonesMessagesCommandsAndRenderers() throws Exception {
        // The host is stopped so the zone file is in place before the mod loads. The file has no
        // x1, y1 or z1, so those take their defaults.
        host.stop();
        Files.writeString(ZONES.resolve("loaded.json"),
                "{\"name\": \"Loaded\", \"world\": \"minecraft:overworld\", \"x2\": 4, \"y2\": 70, \"z2\": 4}");
        String log = log(() -> host = start());
        assertTrue(log.contains("[WomPlayZone] Loaded 1 zone(s)."), log);
        assertTrue(Files.exists(MESSAGES));
        join("Alice", 10, 64, 10);
        host.op("Alice");
        assertEquals(1, host.command("/womzone checkzone"));
        seconds(1);
        String frame = out(host::frame);
        assertTrue(frame.contains("[render] QUADS"), frame);
        // One second after joining, the border has reached the client and is drawn, and
        // checkzone's line is on the HUD.
        assertTrue(frame.contains("text \"§bLoaded §7| §fminecraft:overworld"), frame);
    }

    @Test
    void job02_pos1AndPos2RememberTheBlockAndWorld() {
        // Corners are stored as block positions rounded down: 1.7 becomes 1 and -2.2 becomes -3.
        ServerPlayer alice = join("Alice", 1.7, 64, -2.2);
        host.op("Alice");
        host.command("/womzone pos1");
        assertEquals("§a[WomZone] §fPos1: §e(1, 64, -3)", HudMessage.getText());
        host.tp("Alice", 5, 70, 9, "minecraft:the_nether");
        host.command("/womzone pos2");
        assertEquals("§7[WomZone] Оба угла выбраны — §e/womzone create <название>", HudMessage.getText());
        // This is the same key that join clears, so the selection checked here holds only this
        // test's corners.
        PlayerSession.Selection sel = PlayerSession.getOrCreate(alice.m_20148_());
        assertEquals(new BlockPos(1, 64, -3), sel.pos1);
        assertEquals(OVERWORLD, sel.world1);
        assertEquals(new BlockPos(5, 70, 9), sel.pos2);
        // Each corner keeps its own world. The nether pos2 is later used to show that create
        // refuses corners in two worlds.
        assertEquals("minecraft:the_nether", sel.world2);
    }

    @Test
    void job03_createSavesTheZoneWithDefaultsOrRefuses() throws Exception {
        join("Alice", 0, 64, 0);
        host.op("Alice");
        // Without corners, create refuses.
        assertEquals(0, host.command("/womzone create base"));
        assertTrue(HudMessage.getText().contains("Сначала"));
        host.command("/womzone pos1");
        host.tp("Alice", 10, 70, 10, "minecraft:the_end");
        host.command("/womzone pos2");
        assertEquals(0, host.command("/womzone create base"));
        assertTrue(HudMessage.getText().contains("в разных мирах"));
        host.tp("Alice", -10, 60, 10, OVERWORLD);
        host.command("/womzone pos2");
        // The corners are pos1 (0, 64, 0) and pos2 (-10, 60, 10), both in the overworld.
        assertEquals(1, host.command("/womzone create Base"));

        JsonObject json = JsonParser.parseString(Files.readString(ZONES.resolve("base.json"))).getAsJsonObject();
        assertEquals("Base", json.get("name").getAsString());
        // The file stores sorted corners: x1 = min(0, -10) = -10 and y2 = max(64, 60) = 64. The
        // name keeps its case, while the file name is lower case.
        assertEquals(-10, json.get("x1").getAsDouble());
        assertEquals(64, json.get("y2").getAsDouble());
        assertEquals(120, json.get("captureSeconds").getAsLong());
        assertEquals(300, json.get("cooldownSeconds").getAsLong());
        assertEquals("minecraft:stone",
                json.getAsJsonArray("rewardItems").get(0).getAsJsonObject().get("itemId").getAsString());
        assertFalse(json.getAsJsonObject("rewardCommand").get("enabled").getAsBoolean());

        host.command("/womzone pos1");
        host.command("/womzone pos2");
        // Names compare ignoring case, so BASE clashes with Base.
        assertEquals(0, host.command("/womzone create BASE"));
        assertTrue(HudMessage.getText().contains("уже существует"));
    }

    @Test
    void job04_deleteRemovesTheZoneItsFileAndItsBorder() {
        join("Alice", 0, 64, 0);
        host.op("Alice");
        zone("todelete", 120);
        seconds(1);
        assertTrue(ClientZoneStore.getAll().containsKey("todelete"));
        // Delete finds the zone by name regardless of case and removes both its file and its
        // ZoneManager entry.
        assertEquals(1, host.command("/womzone delete ToDelete"));
        assertFalse(Files.exists(ZONES.resolve("todelete.json")));
        assertTrue(WomPlayZone.getZoneManager().getZone("todelete").isEmpty());
        seconds(1);
        // The border's removal reaches the client only with the next second's update.
        assertFalse(ClientZoneStore.getAll().containsKey("todelete"));
        assertEquals(0, host.command("/womzone delete todelete"));
        assertTrue(HudMessage.getText().contains("не найдена"));
    }

    @Test
    void job05_reloadRereadsZonesAndMessages() throws Exception {
        join("Alice", 0, 64, 0);
        host.op("Alice");
        zone("reloaded", 120);
        Path file = ZONES.resolve("reloaded.json");
        // The zone file's captureSeconds is edited and the messages file is cut to a single key
        // before reload. The other message keys keep their defaults.
        Files.writeString(file, Files.readString(file).replace("\"captureSeconds\": 120", "\"captureSeconds\": 7"));
        Files.writeString(MESSAGES, "{\"leftZone\": \"gone\"}");
        assertEquals(1, host.command("/womzone reload"));
        assertEquals(7, WomPlayZone.getZoneManager().getZone("reloaded").orElseThrow().getCaptureSeconds());
        assertEquals("gone", MessagesConfig.get().getLeftZone());
    }

    @Test
    void job06_delayShowsCooldownsOrThatAllZonesAreAvailable() {
        join("Alice", 25, 64, 25);
        host.op("Alice");
        host.command("/womzone delay");
        assertEquals("§a[WomZone] Все зоны доступны для захвата!", HudMessage.getText());
        // A 1-second capture completes on the second tick, and the cooldown then shows its full
        // 300 seconds.
        zone("delayed", 1);
        seconds(2);
        host.command("/womzone delay");
        assertEquals("§6[WomZone] §fДо следующего захвата §edelayed §fосталось §c300 §fсек.", HudMessage.getText());
    }

    @Test
    void job07_checkzoneShowsEveryZoneOrOne() {
        join("Alice", 0, 64, 0);
        host.op("Alice");
        host.command("/womzone checkzone");
        assertEquals("§e[WomZone] Зон не создано.", HudMessage.getText());
        zone("checked", 120).getRewardCommand().setEnabled(true);
        host.command("/womzone checkzone");
        // With no zone name, checkzone gives one summary line per zone; with a name, it shows that
        // zone's details.
        assertEquals("§bchecked §7| §fminecraft:overworld §7| кд: §e300с", HudMessage.getText());
        assertEquals(1, host.command("/womzone checkzone Checked"));
        assertEquals("§7Кулдаун: §e300 сек  §7Предметов: §f1  §7Команда: §aвкл", HudMessage.getText());
        assertEquals(0, host.command("/womzone checkzone nope"));
        assertTrue(HudMessage.getText().contains("не найдена"));
    }

    @Test
    void job08_commandsNeedLevel2AndAPlayer() {
        join("Alice", 0, 64, 0);
        // Below level 2 the command does not exist for the player. The console has no player, so
        // the command logs an error and returns 0.
        String said = out(() -> assertEquals(0, host.command("/womzone pos1")));
        assertTrue(said.contains("Unknown or incomplete command"), said);
        host.op("Alice");
        assertEquals(1, host.command("/womzone pos1"));
        String log = log(() -> assertEquals(0, host.console("womzone pos1")));
        assertTrue(log.contains("[WomPlayZone] Command requires a player!"), log);
    }
}
