/* Stand-in for Minecraft's net.minecraft.server.level.ServerLevel (host class): a world on the server
 * and the players in it. */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel(String id) {
        super(id);
    }

    /** players */
    public List<ServerPlayer> m_6907_() { return players; }
}
