/* Stand-in for Minecraft's net.minecraft.server.MinecraftServer (host class): the three vanilla
 * worlds, the player list and the commands. */
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final Map<String, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands   commands   = new Commands();

    public MinecraftServer() {
        for (String id : new String[] { "minecraft:overworld", "minecraft:the_nether", "minecraft:the_end" }) {
            levels.put(id, new ServerLevel(id));
        }
    }

    /** Host only: the world with this id, or null. */
    public ServerLevel getLevel(String id) { return levels.get(id); }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** createCommandSourceStack: the server console, permission level 4 */
    public CommandSourceStack m_129893_() { return new CommandSourceStack(null, "Server", 4); }
}
