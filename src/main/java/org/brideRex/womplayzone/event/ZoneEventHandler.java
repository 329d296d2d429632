package org.brideRex.womplayzone.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.brideRex.womplayzone.WomPlayZone;
import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.config.RewardCommand;
import org.brideRex.womplayzone.config.RewardItem;
import org.brideRex.womplayzone.config.ZoneMessages;
import org.brideRex.womplayzone.network.CaptureProgressPacket;
import org.brideRex.womplayzone.network.HudMessagePacket;
import org.brideRex.womplayzone.network.NetworkHandler;
import org.brideRex.womplayzone.network.ZoneBorderPacket;
import org.brideRex.womplayzone.zone.Zone;
import org.brideRex.womplayzone.zone.ZoneCaptureState;
import org.brideRex.womplayzone.zone.ZoneManager;

/**
 * Central gameplay event handler, processed every 20 ticks (1 second).
 *
 * Each cycle:
 * <ol>
 *   <li>Builds a map of zone name → players currently inside.</li>
 *   <li>Sends zone border data and cooldown warnings to clients.</li>
 *   <li>Detects zone enter / exit per player for HUD messages.</li>
 *   <li>Ticks every zone's capture state (IDLE, CAPTURING, ROLLING_BACK).</li>
 * </ol>
 */
public class ZoneEventHandler {

    private static final int TICK_INTERVAL = 20; // ticks = 1 second

    /** Players who have been processed at least once. */
    private final Set<UUID> initialized = new HashSet<>();

    /** Per-player set of zone names they were inside last tick. */
    private final Map<UUID, Set<String>> insideZones = new HashMap<>();

    /** Per-zone dynamic state (state, progress, capturer). */
    private final Map<String, ZoneCaptureState> captureStates = new HashMap<>();

    // ── Cooldown timestamps ──
    /** Zone → expiry server tick. Set when capture completes (if cooldown > 0).
     *  Blocks capture until expiry. Absent = no active cooldown. */
    private static final Map<String, Long> zoneCooldown = new HashMap<>();

    // ── Cooldown display tracking ──────────────────────────────────────────
    /** Tracks which zone each player is currently shown a cooldown HUD for. */
    private final Map<UUID, String> cooldownDisplay = new HashMap<>();

    // ── Zone border packet tracking ────────────────────────────────────────
    /** Zones currently sent to clients for border rendering. */
    private final Set<String> lastSentZones = new HashSet<>();

    /** Server tick counter (incremented every server tick, not just every second).
     *  Used for precise cooldown timing. */
    private static long serverTick = 0;

    private int tickCounter = 0;

    // ═══════════════════════════════════════════════════════════════════════
    // PUBLIC ACCESS
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Returns the remaining cooldown in seconds for every zone currently in cooldown.
     * Returns an empty map if no zone is in cooldown.
     */
    public static Map<String, Long> getAllCooldowns(UUID uuid) {
        Map<String, Long> result = new LinkedHashMap<>();
        for (var e : zoneCooldown.entrySet()) {
            if (serverTick < e.getValue()) {
                long secs = (e.getValue() - serverTick) / TICK_INTERVAL;
                result.put(e.getKey(), secs);
            }
        }
        return result;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // PLAYER DEATH — cancel capture on death
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * When the player in an active capture dies, switch the zone to ROLLING_BACK
     * so progress is restored gradually via ticks.
     */
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        for (var entry : captureStates.entrySet()) {
            ZoneCaptureState cs = entry.getValue();
            if (!player.m_20148_().equals(cs.getCapturerUuid())) continue;
            if (!cs.isCapturing()) continue;

            // Skip to ROLLING_BACK — progress will naturally restore via ticks
            cs.setState(ZoneCaptureState.State.ROLLING_BACK);
            cs.clearCapturer();

            NetworkHandler.sendToPlayer(new CaptureProgressPacket("", -1f, true), player);

            ZoneMessages m = MessagesConfig.get();
            if (m.isPlayerDiedRollback_enabled()) {
                broadcastAll(ZoneMessages.resolve(
                        m.getPlayerDiedRollback(),
                        "player", player.m_7755_().getString()), -1f);
            }
            WomPlayZone.LOGGER.info("[CaptureZone] {} died — rollback",
                    player.m_7755_().getString());
            break;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // CORE TICK
    // ═══════════════════════════════════════════════════════════════════════

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        serverTick++;

        if (++tickCounter < TICK_INTERVAL) return;
        tickCounter = 0;

        ZoneManager manager = WomPlayZone.getZoneManager();
        if (manager == null) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // ── 1. Build zone→players mapping ───────────────────────────────────
        Map<String, List<ServerPlayer>> inZone = new HashMap<>();
        for (ServerLevel level : server.m_129785_()) {
            String worldId = level.m_46472_().m_135782_().toString();
            for (ServerPlayer p : level.m_6907_()) {
                for (Zone z : manager.getZonesAt(worldId, p.m_20185_(), p.m_20186_(), p.m_20189_())) {
                    inZone.computeIfAbsent(z.getName(), k -> new ArrayList<>()).add(p);
                }
            }
        }

        // ── 2a. Send zone state to clients for border rendering ─────────────
        int totalOnline = server.m_6846_().m_11309_();
        Set<String> currentZoneKeys = new HashSet<>();
        for (Zone zone : manager.getAll()) {
            String zKey = zone.getName().toLowerCase();
            currentZoneKeys.add(zKey);
            ZoneCaptureState cs = captureStates.get(zKey);
            boolean cap = cs != null && cs.isCapturing();
            boolean cd  = serverTick < zoneCooldown.getOrDefault(zKey, 0L)
                       || (zone.getMaxPlayers() > 0 && totalOnline < zone.getMaxPlayers());
            ZoneBorderPacket pkt = new ZoneBorderPacket(zone.getName(), cap, cd,
                    zone.getX1(), zone.getY1(), zone.getZ1(),
                    zone.getX2(), zone.getY2(), zone.getZ2());
            for (ServerPlayer p : server.m_6846_().m_11314_()) {
                NetworkHandler.sendToPlayer(pkt, p);
            }
        }
        // Remove border for zones that no longer exist
        for (String removed : lastSentZones) {
            if (!currentZoneKeys.contains(removed)) {
                NetworkHandler.sendToAll(new ZoneBorderPacket(removed));
                captureStates.remove(removed);
                zoneCooldown.remove(removed);
            }
        }
        lastSentZones.clear();
        lastSentZones.addAll(currentZoneKeys);

        // ── 2b. Cooldown warning: sync player's compass HUD within 120s ────
        {
            ZoneMessages m = MessagesConfig.get();
            for (Zone zone : manager.getAll()) {
                String zKey = zone.getName().toLowerCase();
                Long exp = zoneCooldown.get(zKey);
                if (exp == null) continue;
                long ticksLeft = exp - serverTick;
                if (ticksLeft <= 0 || ticksLeft > 2400) {
                    // Just expired — reset progress bar
                    if (ticksLeft <= 0 && ticksLeft > -TICK_INTERVAL) {
                        for (ServerPlayer p : server.m_6846_().m_11314_()) {
                            NetworkHandler.sendToPlayer(
                                    new CaptureProgressPacket("", -1f, false), p);
                        }
                    }
                    continue;
                }
                // Cooldown warning on the compass bar
                if (m.isCooldownWarning_enabled()) {
                    String msg = ZoneMessages.resolve(m.getCooldownWarning(),
                            "zone", zone.getName(),
                            "location", zone.getDisplayLocation(),
                            "secs", String.valueOf(ticksLeft / TICK_INTERVAL),
                            "x", String.valueOf((int) zone.getX1()),
                            "y", String.valueOf((int) zone.getY1()),
                            "z", String.valueOf((int) zone.getZ1()));
                    for (ServerPlayer p : server.m_6846_().m_11314_()) {
                        NetworkHandler.sendToPlayer(
                                new CaptureProgressPacket(msg, -2f, false), p);
                    }
                }
            }
        }

        // ── 3. Player enter/exit detection ───────────────────────────────────
        for (ServerLevel level : server.m_129785_()) {
            String worldId = level.m_46472_().m_135782_().toString();
            for (ServerPlayer player : level.m_6907_()) {
                UUID uuid = player.m_20148_();
                List<Zone> curZones = manager.getZonesAt(
                        worldId, player.m_20185_(), player.m_20186_(), player.m_20189_());
                Set<String> curNames = names(curZones);

                if (!initialized.contains(uuid)) {
                    // ── First tick: sync state without firing enter events ──
                    initialized.add(uuid);
                    insideZones.put(uuid, curNames);
                    continue;
                }

                Set<String> prev = insideZones.getOrDefault(uuid, Collections.emptySet());

                // Newly entered zones
                for (Zone z : curZones) {
                    if (!prev.contains(z.getName())) {
                        onEnter(player, z);
                    }
                }
                // Newly exited zones
                for (String pn : prev) {
                    if (!curNames.contains(pn)) {
                        manager.getZone(pn).ifPresent(z -> onLeave(player, z));
                    }
                }

                // Cooldown display: clear bar when expired, cleanup when leaving zone
                tickCdDisplay(player, curNames);

                insideZones.put(uuid, curNames);
            }
        }

        // ── 4. Tick each zone, after the enter/exit detection so onLeave still sees the capturer ──
        for (Zone zone : manager.getAll()) {
            ZoneCaptureState cs = captureStates.computeIfAbsent(
                    zone.getName().toLowerCase(), k -> new ZoneCaptureState());
            tickZone(zone, cs, inZone.getOrDefault(zone.getName(), Collections.emptyList()));
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // PER-ZONE TICK
    // ═══════════════════════════════════════════════════════════════════════

    private void tickZone(Zone zone, ZoneCaptureState cs, List<ServerPlayer> inside) {
        String zKey = zone.getName().toLowerCase();

        // ── Global cooldown check ──
        if (serverTick < zoneCooldown.getOrDefault(zKey, 0L)) return;

        ZoneMessages m = MessagesConfig.get();

        switch (cs.getState()) {

            // ── IDLE: try to start capture ──────────────────────────────────
            case IDLE -> {
                if (inside.isEmpty()) return;

                // Min-players check — counts all players online on the server
                if (zone.getMaxPlayers() > 0) {
                    MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                    int online = srv != null ? srv.m_6846_().m_11309_() : 0;
                    if (online < zone.getMaxPlayers()) {
                        if (m.isNotEnoughPlayers_enabled()) {
                            String msg = ZoneMessages.resolve(
                                    m.getNotEnoughPlayers(),
                                    "zone", zone.getName(),
                                    "location", zone.getDisplayLocation(),
                                    "online", String.valueOf(online),
                                    "required", String.valueOf(zone.getMaxPlayers()));
                            for (ServerPlayer p : inside) {
                                NetworkHandler.sendToPlayer(
                                        new CaptureProgressPacket(msg, -2f, false), p);
                            }
                        }
                        return;
                    }
                }

                // First eligible player inside starts the capture
                ServerPlayer starter = eligible(inside, zKey);
                if (starter != null) {
                    beginCapture(starter, zone, cs);
                }
            }

            // ── CAPTURING: tick progress forward ────────────────────────────
            case CAPTURING -> {
                UUID capUUID = cs.getCapturerUuid();
                boolean capPresent = inside.stream().anyMatch(p -> p.m_20148_().equals(capUUID));

                if (!capPresent) {
                    cs.setState(ZoneCaptureState.State.ROLLING_BACK);
                    cs.clearCapturer();
                    if (m.isCaptureCancelledLeft_enabled()) {
                        broadcastAll(ZoneMessages.resolve(
                                m.getCaptureCancelledLeft(),
                                "zone", zone.getName(), "location", zone.getDisplayLocation()), -1f);
                    }
                    return;
                }

                // ── Others in zone → show message to capturer + blocker message ──
                long others = inside.stream().filter(p -> !p.m_20148_().equals(capUUID)).count();
                if (others > 0) {
                    ServerPlayer cap = getPlayer(capUUID);
                    if (cap != null && m.isOtherPlayerInZoneCapturer_enabled()) {
                        NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                                ZoneMessages.resolve(m.getOtherPlayerInZoneCapturer(),
                                        "zone", zone.getName(),
                                        "location", zone.getDisplayLocation()),
                                cs.getProgress(), true), cap);
                    }
                    // Blocker HUD — shown to the non-capturers in the zone
                    if (m.isOtherPlayerInZoneBlocker_enabled()) {
                        String msgBlocker = ZoneMessages.resolve(
                                m.getOtherPlayerInZoneBlocker(),
                                "zone", zone.getName(),
                                "location", zone.getDisplayLocation());
                        for (ServerPlayer p : inside) {
                            if (!p.m_20148_().equals(capUUID)) {
                                NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                                        msgBlocker, -2f, true), p);
                            }
                        }
                    }
                    return; // no progress while others are in zone
                }

                ServerPlayer cap = getPlayer(capUUID);
                if (cap != null && m.isCaptureProgressSelf_enabled()) {
                    String msgSelf = ZoneMessages.resolve(
                            m.getCaptureProgressSelf(),
                            "player", cs.getCapturerName(),
                            "zone", zone.getName(),
                            "location", zone.getDisplayLocation());
                    NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                            msgSelf, cs.getProgress(), true), cap);
                }

                // Tick forward (only reached when no others are in zone)
                boolean done = cs.tickForward(zone.getCaptureSeconds());
                if (done) {
                    ServerPlayer finisher = getPlayer(capUUID);
                    if (finisher != null) {
                        finishCapture(finisher, zone, cs);
                    } else {
                        cs.setState(ZoneCaptureState.State.IDLE);
                        cs.setProgress(0);
                        cs.clearCapturer();
                    }
                } else {
                    broadcastProgress(zone, cs, inside);
                }
            }

            // ── ROLLING_BACK: progress counts down to 0 via reverse ticks ──
            case ROLLING_BACK -> {
                long rollSecs = zone.getPlayerresetSeconds() > 0
                        ? zone.getPlayerresetSeconds() : 15;
                boolean done = cs.tickBackward(rollSecs);

                // Show rollback message with progress to all players in zone
                if (m.isRollingBack_enabled()) {
                    String text = ZoneMessages.resolve(
                            m.getRollingBack(),
                            "zone", zone.getName(),
                            "location", zone.getDisplayLocation());
                    for (ServerPlayer p : inside) {
                        NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                                text, cs.getProgress(), true, true), p);
                    }
                }

                if (done) {
                    cs.setState(ZoneCaptureState.State.IDLE);
                    cs.clearCapturer();
                    // Clear compass bar for players still in zone
                    for (ServerPlayer p : inside) {
                        NetworkHandler.sendToPlayer(
                                new CaptureProgressPacket("", -1f, true), p);
                    }
                    if (!inside.isEmpty()) {
                        ServerPlayer starter = eligible(inside, zKey);
                        if (starter != null) beginCapture(starter, zone, cs);
                    }
                }

            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // ZONE ENTER / LEAVE
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * Called when a player enters a zone.
     * A zone in cooldown starts the cooldown display; a frozen zone starts rolling back.
     */
    private void onEnter(ServerPlayer player, Zone zone) {
        String zKey = zone.getName().toLowerCase();

        // ── Zone in cooldown → track cooldown display for this player ──
        Long cdExp = zoneCooldown.get(zKey);
        if (cdExp != null && serverTick < cdExp) {
            cooldownDisplay.put(player.m_20148_(), zone.getName());
            return;
        }

        ZoneCaptureState cs = captureStates.computeIfAbsent(zKey, k -> new ZoneCaptureState());

        // ── Player enters a frozen zone → rollback ──
        if (cs.isFrozen()) {
            cs.setState(ZoneCaptureState.State.ROLLING_BACK);
            ZoneMessages m = MessagesConfig.get();
            if (m.isZoneRestoring_enabled()) {
                hud(player, ZoneMessages.resolve(m.getZoneRestoring(),
                        "zone", zone.getName(), "location", zone.getDisplayLocation()), 4000);
            }
        }
    }

    private void onLeave(ServerPlayer player, Zone zone) {
        UUID uuid = player.m_20148_();

        // Clear cooldown/progress HUD
        if (zone.getName().equals(cooldownDisplay.get(uuid))) {
            cooldownDisplay.remove(uuid);
            NetworkHandler.sendToPlayer(
                    new CaptureProgressPacket("", -1f, true), player);
        }

        ZoneCaptureState cs = captureStates.get(zone.getName().toLowerCase());
        if (cs == null) return;

        // Capturer left → stop HUD bar (rollback happens in the next zone tick)
        if (uuid.equals(cs.getCapturerUuid()) && cs.isCapturing()) {
            NetworkHandler.sendToPlayer(new CaptureProgressPacket("", -1f, true), player);
            ZoneMessages m = MessagesConfig.get();
            if (m.isLeftZone_enabled()) {
                hud(player, ZoneMessages.resolve(m.getLeftZone(),
                        "zone", zone.getName(), "location", zone.getDisplayLocation()), 4000);
            }
        }

        // Clear rollback bar when a player leaves during rollback
        if (cs.isRollingBack()) {
            NetworkHandler.sendToPlayer(
                    new CaptureProgressPacket("", -1f, true), player);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // CAPTURE LIFECYCLE
    // ═══════════════════════════════════════════════════════════════════════

    /** Begin a capture for the specified player. */
    private void beginCapture(ServerPlayer player, Zone zone, ZoneCaptureState cs) {
        cs.setState(ZoneCaptureState.State.CAPTURING);
        cs.setCapturer(player.m_20148_(), player.m_7755_().getString());

        ZoneMessages m = MessagesConfig.get();

        // Send capture progress to the capturer alone
        if (m.isCaptureStart_enabled()) {
            NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                    ZoneMessages.resolve(m.getCaptureStart(), "player", player.m_7755_().getString(),
                            "zone", zone.getName(), "location", zone.getDisplayLocation()),
                    cs.getProgress(), true), player);
        }

        // Send "others" message to everyone else on the server
        if (m.isCaptureStartBroadcast_enabled()) {
            String msgOthers = ZoneMessages.resolve(
                    m.getCaptureStartBroadcast(),
                    "player", player.m_7755_().getString(),
                    "zone", zone.getName(),
                    "location", zone.getDisplayLocation());
            MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
            if (srv != null) {
                for (ServerPlayer other : srv.m_6846_().m_11314_()) {
                    if (!other.m_20148_().equals(player.m_20148_())) {
                        NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                                msgOthers, cs.getProgress(), false), other);
                    }
                }
            }
        }
    }

    /** Capture complete — reset zone to IDLE, apply cooldown, give rewards. */
    private void finishCapture(ServerPlayer player, Zone zone, ZoneCaptureState cs) {
        cs.setState(ZoneCaptureState.State.IDLE);
        cs.setProgress(0);
        cs.clearCapturer();

        // Store reset time — cooldown blocks re-capture until this expires
        if (zone.getCooldownSeconds() > 0) {
            zoneCooldown.put(zone.getName().toLowerCase(),
                    serverTick + zone.getCooldownTicks());
        }

        // Clear capturer's progress bar
        NetworkHandler.sendToPlayer(
                new CaptureProgressPacket("", -1f, true), player);

        ZoneMessages m = MessagesConfig.get();

        // Messages: HUD message to the capturer, broadcast to everyone
        if (m.isCaptureComplete_enabled()) {
            hud(player, ZoneMessages.resolve(m.getCaptureComplete(),
                    "player", player.m_7755_().getString(),
                    "zone", zone.getName(), "location", zone.getDisplayLocation()), 5000);
        }
        if (m.isCaptureCompleteBroadcast_enabled()) {
            broadcastAll(ZoneMessages.resolve(m.getCaptureCompleteBroadcast(),
                    "player", player.m_7755_().getString(),
                    "zone", zone.getName(), "location", zone.getDisplayLocation()), -1f);
        }

        // Item rewards (each with individual chance)
        Random rng = new Random();
        for (RewardItem r : zone.getRewardItems()) {
            if (rng.nextDouble() * 100 <= r.getChance()) giveItem(player, r);
        }

        // Command reward
        RewardCommand cmd = zone.getRewardCommand();
        if (cmd != null && cmd.isEnabled()) {
            try {
                player.f_8924_.m_129892_().m_230957_(
                        player.f_8924_.m_129893_(),
                        cmd.getCommand().replace("%player%", player.m_7755_().getString()));
            } catch (Exception e) {
                WomPlayZone.LOGGER.error("[CaptureZone] Reward cmd: {}", e.getMessage());
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // HELPERS
    // ═══════════════════════════════════════════════════════════════════════

    /** Broadcast capture progress to all players in the server (not just zone). */
    private void broadcastProgress(Zone zone, ZoneCaptureState cs, List<ServerPlayer> inside) {
        ZoneMessages m = MessagesConfig.get();
        float prog = cs.getProgress();

        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        if (srv == null) return;

        // Pre-build the "others" message (same for all non-capturer players)
        String msgOthers = m.isCaptureProgressBroadcast_enabled()
                ? ZoneMessages.resolve(m.getCaptureProgressBroadcast(),
                        "player", cs.getCapturerName(),
                        "zone", zone.getName(),
                        "location", zone.getDisplayLocation())
                : "";

        for (ServerPlayer p : srv.m_6846_().m_11314_()) {
            if (p.m_20148_().equals(cs.getCapturerUuid())) {
                // To the capturer: simple progress bar with empty message
                NetworkHandler.sendToPlayer(new CaptureProgressPacket("", prog, true), p);
            } else if (m.isCaptureProgressBroadcast_enabled()) {
                // To everyone else: broadcast progress message
                NetworkHandler.sendToPlayer(new CaptureProgressPacket(
                        msgOthers, prog, false), p);
            }
        }
    }

    /**
     * Syncs the per-player cooldown progress bar via CaptureProgressPacket.
     *
     * Cleanup scenarios (player was tracking but should no longer):
     *   • Player left the zone (zone not in curNames)
     *   • Cooldown expired (zone in curNames, but exp passed)
     * → Sends empty packet to clear the HUD bar.
     *
     * Active cooldown: sends remaining seconds every tick (1/s).
     */
    private void tickCdDisplay(ServerPlayer player, Set<String> curNames) {
        UUID uuid = player.m_20148_();
        String cdZone = cooldownDisplay.get(uuid);
        if (cdZone == null) return;

        if (!curNames.contains(cdZone)) {
            // Player left the zone → abort cooldown tracking
            cooldownDisplay.remove(uuid);
            NetworkHandler.sendToPlayer(new CaptureProgressPacket("", -1f, true), player);
            return;
        }

        Long exp = zoneCooldown.get(cdZone.toLowerCase());
        ZoneMessages m = MessagesConfig.get();
        if (exp == null || serverTick >= exp) {
            // Cooldown expired → sync ready state and clear bar
            cooldownDisplay.remove(uuid);
            NetworkHandler.sendToPlayer(new CaptureProgressPacket("", -1f, true), player);
            if (m.isZoneReady_enabled()) {
                hud(player, ZoneMessages.resolve(m.getZoneReady(), "zone", cdZone), 4000);
            }
        } else {
            // Active cooldown → send remaining seconds every tick
            if (m.isInZoneCooldown_enabled()) {
                long secs = (exp - serverTick) / TICK_INTERVAL;
                String msg = ZoneMessages.resolve(m.getInZoneCooldown(),
                        "zone", cdZone, "secs", String.valueOf(secs));
                NetworkHandler.sendToPlayer(new CaptureProgressPacket(msg, -2f, true), player);
            }
        }
    }

    /** Broadcast a short HUD message to every player on the server. */
    private void broadcastAll(String text, float progress) {
        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        if (srv == null) return;
        for (ServerPlayer p : srv.m_6846_().m_11314_()) {
            NetworkHandler.sendToPlayer(new CaptureProgressPacket(text, progress, false), p);
        }
    }

    /** Return the first eligible player from the list or null. */
    private ServerPlayer eligible(List<ServerPlayer> players, String zKey) {
        if (serverTick < zoneCooldown.getOrDefault(zKey, 0L)) return null;
        return players.isEmpty() ? null : players.get(0);
    }

    /** Give an item reward, split into stacks of the item's max stack size; what does not fit is dropped. */
    private void giveItem(ServerPlayer player, RewardItem reward) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(reward.getItemId()));
        if (item == null) return;
        int remaining = reward.getAmount();
        while (remaining > 0) {
            int s = Math.min(remaining, item.m_41459_());
            ItemStack stack = new ItemStack(item, s);
            if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
            remaining -= s;
        }
    }

    /** Send a timed HUD message. */
    private static void hud(ServerPlayer p, String text, long ms) {
        NetworkHandler.sendToPlayer(new HudMessagePacket(text, ms), p);
    }

    /** Get ServerPlayer by UUID from the current server. */
    private static ServerPlayer getPlayer(UUID uuid) {
        MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
        return srv != null ? srv.m_6846_().m_11259_(uuid) : null;
    }

    private static Set<String> names(List<Zone> zones) {
        Set<String> s = new HashSet<>();
        for (Zone z : zones) s.add(z.getName());
        return s;
    }
}
