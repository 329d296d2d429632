package org.brideRex.womplayzone;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.server.level.ServerPlayer;

import org.brideRex.womplayzone.client.CaptureHud;
import org.brideRex.womplayzone.client.ClientZoneStore;
import org.brideRex.womplayzone.client.HudMessage;
import org.brideRex.womplayzone.util.PlayerSession;
import org.brideRex.womplayzone.zone.Zone;
import org.brideRex.womplayzone.zone.ZoneManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.GameHost;

/**
 * Starts the mod in the stand-in host for each test, in an empty game directory (the working
 * directory, under target/), with this client's HUD state cleared.
 */
abstract class HostTestBase {

    static final String OVERWORLD = "minecraft:overworld";
    static final Path   ZONES     = Paths.get("config", "CaptureZone", "zones");
    static final Path   MESSAGES  = Paths.get("config", "CaptureZone", "messages.json");

    GameHost host;

    @BeforeEach
    void startHost() throws IOException {
        if (Files.exists(Paths.get("config"))) {
            try (Stream<Path> files = Files.walk(Paths.get("config"))) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        ClientZoneStore.clear();
        CaptureHud.hide();
        HudMessage.hide();
        host = start();
    }

    /** ZoneEventHandler keeps cooldowns statically; deleted zones drop theirs on the next second. */
    @AfterEach
    void stopHost() {
        ZoneManager manager = WomPlayZone.getZoneManager();
        new ArrayList<>(manager.getAll()).forEach(z -> manager.deleteZone(z.getName()));
        host.tick(20);
        host.stop();
    }

    static GameHost start() {
        try {
            return new GameHost(WomPlayZone.class.getName());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A player joins the overworld; a corner selection kept from an earlier test is dropped. */
    ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = host.join(name, x, y, z, OVERWORLD);
        PlayerSession.clear(player.m_20148_());
        return player;
    }

    /** A zone from 20 64 20 to 30 70 30, created as the command does. */
    static Zone zone(String name, long captureSeconds) {
        WomPlayZone.getZoneManager().createZone(name, OVERWORLD, 20, 64, 20, 30, 70, 30);
        Zone zone = WomPlayZone.getZoneManager().getZone(name).orElseThrow();
        zone.setCaptureSeconds(captureSeconds);
        return zone;
    }

    /** Runs the server for whole seconds: one ZoneEventHandler cycle each. */
    void seconds(int n) {
        host.tick(20 * n);
    }

    /** What the runnable prints to standard output (the stand-ins' drawing and command errors). */
    static String out(Runnable r) {
        return captured(r, false);
    }

    /** What the runnable logs (slf4j-simple writes to standard error). */
    static String log(Runnable r) {
        return captured(r, true);
    }

    private static String captured(Runnable r, boolean err) {
        PrintStream old = err ? System.err : System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream to = new PrintStream(buf, true, StandardCharsets.UTF_8);
        if (err) System.setErr(to); else System.setOut(to);
        try {
            r.run();
        } finally {
            if (err) System.setErr(old); else System.setOut(old);
        }
        return buf.toString(StandardCharsets.UTF_8);
    }
}
