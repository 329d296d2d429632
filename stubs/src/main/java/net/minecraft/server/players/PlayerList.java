/* Stand-in for Minecraft's net.minecraft.server.players.PlayerList (host class): the players online. */
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();

    /** getPlayerCount */
    public int m_11309_() { return players.size(); }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer: the online player with this UUID, or null */
    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) {
            if (p.m_20148_().equals(uuid)) return p;
        }
        return null;
    }
}
