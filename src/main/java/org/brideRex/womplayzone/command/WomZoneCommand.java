/*
 * Registers the /womzone command tree with Brigadier and sends each subcommand to a static handler
 * that acts for the calling player. Corner positions are kept per player in PlayerSession across
 * pos1 and pos2 calls. The create handler consumes them and passes the coordinates to the shared
 * ZoneManager, which the delete, reload and check handlers also use. Feedback goes to the player
 * as HudMessagePacket messages through NetworkHandler, and multi-line output gives each packet a
 * larger second value. Handlers return 1 on success and 0 on failure or when the source is not a
 * player.
 */
package org.brideRex.womplayzone.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.brideRex.womplayzone.WomPlayZone;
import org.brideRex.womplayzone.config.MessagesConfig;
import org.brideRex.womplayzone.event.ZoneEventHandler;
import org.brideRex.womplayzone.network.HudMessagePacket;
import org.brideRex.womplayzone.network.NetworkHandler;
import org.brideRex.womplayzone.util.PlayerSession;
import org.brideRex.womplayzone.zone.Zone;
import org.brideRex.womplayzone.zone.ZoneManager;

/**
 * WomZone command handler.
 *
 * Commands (all require permission level 2):
 *   /womzone pos1                        — capture current block position for corner 1
 *   /womzone pos2                        — capture current block position for corner 2
 *   /womzone create <name>               — create zone from pos1/pos2 (same world required)
 *   /womzone delete <name>               — delete a zone
 *   /womzone reload                      — reload all zones + messages
 *   /womzone delay                       — show remaining personal cooldowns for the caller
 *   /womzone checkzone [name]            — show info about one or all zones
 */
public class WomZoneCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check on the root node covers every subcommand under it. checkzone has
        // its own executes as well as a child argument, so it runs with or without a name.
        dispatcher.register(
            Commands.m_82127_("womzone")
                .requires(src -> src.m_6761_(2))

                // /womzone pos1
                .then(Commands.m_82127_("pos1")
                    .executes(ctx -> cmdPos(ctx.getSource(), 1)))

                // /womzone pos2
                .then(Commands.m_82127_("pos2")
                    .executes(ctx -> cmdPos(ctx.getSource(), 2)))

                // /womzone create <name>
                .then(Commands.m_82127_("create")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> cmdCreate(
                            ctx.getSource(),
                            StringArgumentType.getString(ctx, "name")))))

                // /womzone delete <name>
                .then(Commands.m_82127_("delete")
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> cmdDelete(
                            ctx.getSource(),
                            StringArgumentType.getString(ctx, "name")))))

                // /womzone reload
                .then(Commands.m_82127_("reload")
                    .executes(ctx -> cmdReload(ctx.getSource())))

                // /womzone delay
                .then(Commands.m_82127_("delay")
                    .executes(ctx -> cmdDelay(ctx.getSource())))

                // /womzone checkzone [name]
                .then(Commands.m_82127_("checkzone")
                    .executes(ctx -> cmdCheckAll(ctx.getSource()))
                    .then(Commands.m_82129_("name", StringArgumentType.word())
                        .executes(ctx -> cmdCheckOne(
                            ctx.getSource(),
                            StringArgumentType.getString(ctx, "name")))))
        );
    }

    /**
     * posNum selects the corner: 1 writes pos1, and any other value writes pos2.
     */
    private static int cmdPos(CommandSourceStack src, int posNum) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        // The corner is the player's current block position.
        BlockPos pos = player.m_20183_();
        // The world is stored as a string beside each corner so that create can later reject
        // corners taken in different worlds.
        String worldId = player.m_9236_().m_46472_().m_135782_().toString();
        // The selection is keyed by the player's UUID, so each player builds their own pair of
        // corners and it survives between separate command calls.
        PlayerSession.Selection sel = PlayerSession.getOrCreate(player.m_20148_());

        if (posNum == 1) {
            sel.pos1 = pos; sel.world1 = worldId;
            hud(player, "§a[WomZone] §fPos1: §e(" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + ")");
        } else {
            sel.pos2 = pos; sel.world2 = worldId;
            hud(player, "§a[WomZone] §fPos2: §e(" + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + ")");
        }

        // Once both corners are set, either pos command adds a hint pointing to create.
        if (sel.isComplete()) {
            hud(player, "§7[WomZone] Оба угла выбраны — §e/womzone create <название>");
        }
        return 1;
    }

    private static int cmdCreate(CommandSourceStack src, String name) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        PlayerSession.Selection sel = PlayerSession.getOrCreate(player.m_20148_());
        // Missing corners are checked before the world match, so a half-finished selection always
        // gets the "set pos1 and pos2" message first.
        if (!sel.isComplete()) {
            hud(player, "§c[WomZone] Сначала: §e/womzone pos1 §cи §e/womzone pos2");
            return 0;
        }
        if (!sel.isSameWorld()) {
            hud(player, "§c[WomZone] Pos1 и Pos2 в разных мирах!");
            return 0;
        }

        String worldId = sel.world1;
        // Block coordinates are ints widened to double for createZone. The corners are passed in
        // the order they were picked.
        double x1 = sel.pos1.m_123341_(), y1 = sel.pos1.m_123342_(), z1 = sel.pos1.m_123343_();
        double x2 = sel.pos2.m_123341_(), y2 = sel.pos2.m_123342_(), z2 = sel.pos2.m_123343_();

        boolean created = WomPlayZone.getZoneManager().createZone(name, worldId, x1, y1, z1, x2, y2, z2);
        // A false result from createZone is reported to the player as the name already being
        // taken.
        if (!created) {
            hud(player, "§c[WomZone] Зона §e'" + name + "§c' уже существует!");
            return 0;
        }

        // The selection is cleared only after a successful create, so after a failed attempt the
        // player can retry without re-picking corners.
        PlayerSession.clear(player.m_20148_());
        hud(player, "§a[WomZone] Зона §e'" + name + "§a' создана в §b" + worldId);
        WomPlayZone.LOGGER.info("[WomPlayZone] Zone '{}' created by {}", name, src.m_81368_());
        return 1;
    }

    private static int cmdDelete(CommandSourceStack src, String name) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        // A false result from deleteZone is reported as the zone not being found.
        boolean deleted = WomPlayZone.getZoneManager().deleteZone(name);
        if (!deleted) {
            hud(player, "§c[WomZone] Зона §e'" + name + "§c' не найдена!");
            return 0;
        }
        hud(player, "§a[WomZone] Зона §e'" + name + "§a' удалена.");
        return 1;
    }

    private static int cmdReload(CommandSourceStack src) {
        // Reload messages config too
        MessagesConfig.reload();
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;
        ZoneManager mgr = WomPlayZone.getZoneManager();
        mgr.loadAll();
        // The count is read after loadAll, so it reflects the freshly loaded zones.
        hud(player, "§a[WomZone] Перезагружено. Зон: §e" + mgr.getZoneCount());
        return 1;
    }

    private static int cmdDelay(CommandSourceStack src) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        // Keys are zone names and values are shown as remaining seconds.
        Map<String, Long> cds = ZoneEventHandler.getAllCooldowns(player.m_20148_());
        // An empty map still counts as success and sends one "all zones available" line.
        if (cds.isEmpty()) {
            hud(player, "§a[WomZone] Все зоны доступны для захвата!");
            return 1;
        }

        // Send as multiple HUD lines with staggered display times
        long delay = 0;
        for (var entry : cds.entrySet()) {
            long secs = entry.getValue();
            String line = "§6[WomZone] §fДо следующего захвата §e" + entry.getKey()
                    + " §fосталось §c" + secs + " §fсек.";
            NetworkHandler.sendToPlayer(
                new HudMessagePacket(line, 5000L + delay), player);
            // With the offset added to 5000, the values run 5000, 10800, 16600 and so on for the
            // first, second and third cooldown lines.
            delay += 5800;
        }
        return 1;
    }

    private static int cmdCheckAll(CommandSourceStack src) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        Collection<Zone> zones = WomPlayZone.getZoneManager().getAll();
        if (zones.isEmpty()) {
            hud(player, "§e[WomZone] Зон не создано.");
            return 1;
        }

        long delay = 0;
        for (Zone z : zones) {
            // A cooldown of zero or less prints the word for "none". For example, 0 gives "нет"
            // and 30 gives "30с".
            String cd = z.getCooldownSeconds() <= 0 ? "нет" : z.getCooldownSeconds() + "с";
            String line = "§b" + z.getName() + " §7| §f" + z.getWorld()
                    + " §7| кд: §e" + cd;
            // Same staggering as in cmdDelay: 5000 plus 5800 for each earlier zone.
            NetworkHandler.sendToPlayer(
                new HudMessagePacket(line, 5000L + delay), player);
            delay += 5800;
        }
        return 1;
    }

    private static int cmdCheckOne(CommandSourceStack src, String name) {
        ServerPlayer player = getPlayer(src);
        if (player == null) return 0;

        // getZone returns an Optional, and an empty one is reported as not found with result 0.
        var optZone = WomPlayZone.getZoneManager().getZone(name);
        if (optZone.isEmpty()) {
            hud(player, "§c[WomZone] Зона §e'" + name + "§c' не найдена!");
            return 0;
        }

        Zone z = optZone.get();
        // Zero or negative cooldowns show as off.
        String cd = z.getCooldownSeconds() <= 0 ? "§aвыкл" : "§e" + z.getCooldownSeconds() + " сек";

        NetworkHandler.sendToPlayer(
            new HudMessagePacket("§6[WomZone] §b" + z.getName() + " §7| §f" + z.getWorld(), 5000L), player);
        // The int casts truncate toward zero, so a corner at -3.7 prints as -3.
        NetworkHandler.sendToPlayer(
            new HudMessagePacket("§7(" + (int)z.getX1() + "," + (int)z.getY1() + "," + (int)z.getZ1()
                + ") → (" + (int)z.getX2() + "," + (int)z.getY2() + "," + (int)z.getZ2() + ")",
                5000L + 5800), player);
        // The reward command shows as on only when it exists and isEnabled is true. A null command
        // shows as off.
        NetworkHandler.sendToPlayer(
            new HudMessagePacket("§7Кулдаун: " + cd + "  §7Предметов: §f" + z.getRewardItems().size()
                + "  §7Команда: " + (z.getRewardCommand() != null && z.getRewardCommand().isEnabled() ? "§aвкл" : "§cвыкл"),
                5000L + 5800 * 2), player);
        return 1;
    }

    /** Send a HUD message to a player. */
    private static void hud(ServerPlayer player, String text) {
        // Single-line messages always use the base value 5000, the same as the first line of a
        // staggered list.
        NetworkHandler.sendToPlayer(
            new HudMessagePacket(text, 5000L), player
        );
    }

    /** Get the player from the command source, or null if the source is not a player. */
    private static ServerPlayer getPlayer(CommandSourceStack src) {
        try {
            // Any exception from this call is treated as "not a player". The warning is logged,
            // and the caller gets null and returns 0.
            return src.m_81375_();
        } catch (Exception ignored) {
            WomPlayZone.LOGGER.warn("[WomPlayZone] Command requires a player!");
            return null;
        }
    }
}
