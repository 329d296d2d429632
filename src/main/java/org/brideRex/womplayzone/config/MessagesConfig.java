/*
 * Holds the mod's ZoneMessages, read with Gson from config/CaptureZone/messages.json, beside the
 * zones folder. Keys missing from the file keep ZoneMessages' defaults; a missing file is written
 * with the defaults; a broken one is logged and the defaults are used. get never returns null.
 */
package org.brideRex.womplayzone.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.brideRex.womplayzone.WomPlayZone;

public class MessagesConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * A relative path, so it resolves against the server's working directory.
     */
    private static final Path FILE = Paths.get("config", "CaptureZone", "messages.json");

    private static ZoneMessages messages = new ZoneMessages();

    public static void load() {
        messages = new ZoneMessages();
        if (!Files.exists(FILE)) {
            try {
                Files.createDirectories(FILE.getParent());
                try (Writer w = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                    GSON.toJson(messages, w);
                }
            } catch (Exception e) {
                WomPlayZone.LOGGER.error("[CaptureZone] Error writing {}: {}", FILE, e.getMessage());
            }
            return;
        }
        try (Reader r = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
            ZoneMessages read = GSON.fromJson(r, ZoneMessages.class);
            if (read != null) messages = read;
        } catch (Exception e) {
            WomPlayZone.LOGGER.error("[CaptureZone] Error loading {}: {}", FILE, e.getMessage());
        }
    }

    /** Re-reads the file. */
    public static void reload() { load(); }

    public static ZoneMessages get() { return messages; }
}
