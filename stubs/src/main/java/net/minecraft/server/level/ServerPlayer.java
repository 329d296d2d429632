/* Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer (host class): a player on the server. */
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    /** server */
    public final MinecraftServer f_8924_;

    /** Host only: 0 for a new player, 4 for an operator. */
    public int permissionLevel = 0;

    public ServerPlayer(MinecraftServer server, String name, ServerLevel level, double x, double y, double z) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), level, x, y, z);
        this.f_8924_ = server;
    }

    /** Host only: the source of a command this player types. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, m_7755_().getString(), permissionLevel);
    }
}
