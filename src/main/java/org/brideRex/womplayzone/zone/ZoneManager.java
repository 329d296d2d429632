/*
 * Keeps the server's zones in memory, keyed by lower-cased name, and saves each one as its own
 * pretty-printed JSON file under config/CaptureZone/zones. loadAll replaces the map from disk.
 * createZone and deleteZone change the map and the file together, while lookups such as getZone
 * and getZonesAt read only the map. The constructor creates the directory first so that save has
 * somewhere to write.
 */
package org.brideRex.womplayzone.zone;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.brideRex.womplayzone.WomPlayZone;
import org.brideRex.womplayzone.config.RewardCommand;
import org.brideRex.womplayzone.config.RewardItem;

public class ZoneManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the server's working directory.
     */
    private static final Path ZONES_DIR = Paths.get("config", "CaptureZone", "zones");

    /**
     * Insertion order is kept, so getAll and getZonesAt list zones in load or creation order. Keys
     * are lower-case so that lookups ignore case.
     */
    private final Map<String, Zone> zones = new LinkedHashMap<>();

    public ZoneManager() {
        try {
            Files.createDirectories(ZONES_DIR);
        } catch (IOException e) {
            WomPlayZone.LOGGER.error("[CaptureZone] Cannot create zones dir: {}", e.getMessage());
        }
    }

    // ── Load / Save ────────────────────────────────────────────────────────

    public void loadAll() {
        zones.clear();
        // listFiles gives no fixed order, so the load order, and which of two files with the same
        // name wins, both depend on the filesystem.
        File[] files = ZONES_DIR.toFile().listFiles((dir, name) -> name.endsWith(".json"));
        // listFiles returns null when the directory is missing or unreadable; the map then stays
        // empty.
        if (files == null) return;
        for (File f : files) {
            try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
                Zone z = GSON.fromJson(r, Zone.class);
                // Files with no name are skipped. A name that differs only in case replaces the
                // earlier zone in the map.
                if (z != null && z.getName() != null) {
                    zones.put(z.getName().toLowerCase(), z);
                    WomPlayZone.LOGGER.info("[CaptureZone] Loaded zone: {}", z.getName());
                }
            } catch (Exception e) {
                // Catching Exception means a malformed file is logged and skipped without stopping
                // the rest of the loop.
                WomPlayZone.LOGGER.error("[CaptureZone] Error loading {}: {}", f.getName(), e.getMessage());
            }
        }
    }

    public void save(Zone zone) {
        // The file name is the lower-cased zone name, so saving overwrites that zone's earlier
        // file. The name goes into the path unchanged apart from case.
        Path file = ZONES_DIR.resolve(zone.getName().toLowerCase() + ".json");
        try (Writer w = new OutputStreamWriter(new FileOutputStream(file.toFile()), StandardCharsets.UTF_8)) {
            GSON.toJson(zone, w);
        } catch (IOException e) {
            WomPlayZone.LOGGER.error("[CaptureZone] Error saving {}: {}", zone.getName(), e.getMessage());
        }
    }

    // ── CRUD ───────────────────────────────────────────────────────────────

    public boolean createZone(String name, String world,
                              double x1, double y1, double z1,
                              double x2, double y2, double z2) {
        String key = name.toLowerCase();
        // A name that matches an existing zone in any case is refused, and nothing is written.
        if (zones.containsKey(key)) return false;
        Zone zone = new Zone(name, world, x1, y1, z1, x2, y2, z2);
        // Defaults
        zone.setNameworlds("Raid");
        zone.setNamelocation("Военная база");
        zone.setCaptureSeconds(120);
        zone.setCooldownSeconds(300);
        zone.setPlayerresetSeconds(15);
        zone.setMaxPlayers(0);
        RewardItem example = new RewardItem();
        example.setItemId("minecraft:stone");
        example.setAmount(1);
        example.setChance(50.0);
        zone.getRewardItems().add(example);
        RewardCommand cmd = new RewardCommand();
        cmd.setEnabled(false);
        cmd.setCommand("give %player% minecraft:diamond 1");
        zone.setRewardCommand(cmd);
        // The zone enters the map before saving, so it stays usable even if the write fails, which
        // save only logs.
        zones.put(key, zone);
        save(zone);
        return true;
    }

    public boolean deleteZone(String name) {
        // The map removal decides the result. A failed file delete is ignored, so the file is
        // still there for the next loadAll.
        Zone removed = zones.remove(name.toLowerCase());
        if (removed == null) return false;
        try {
            Files.deleteIfExists(ZONES_DIR.resolve(name.toLowerCase() + ".json"));
        } catch (IOException ignored) {}
        return true;
    }

    public Optional<Zone> getZone(String name) {
        return Optional.ofNullable(zones.get(name.toLowerCase()));
    }

    public Collection<Zone> getAll() {
        // A live view of the map's values, so it reflects later changes, and removing through it
        // removes from the map.
        return zones.values();
    }

    public int getZoneCount() { return zones.size(); }

    public List<Zone> getZonesAt(String worldId, double x, double y, double z) {
        List<Zone> result = new ArrayList<>();
        for (Zone zone : zones.values()) {
            // World ids are compared ignoring case. When zones overlap, all those that contain the
            // point are returned, in map order.
            if (zone.getWorld().equalsIgnoreCase(worldId) && zone.contains(x, y, z)) {
                result.add(zone);
            }
        }
        return result;
    }
}
