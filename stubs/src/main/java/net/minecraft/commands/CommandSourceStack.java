/* Stand-in for Minecraft's net.minecraft.commands.CommandSourceStack (host class): who runs a command,
 * a player or the server console. */
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final ServerPlayer player;
    private final String       name;
    private final int          permissionLevel;

    public CommandSourceStack(ServerPlayer player, String name, int permissionLevel) {
        this.player          = player;
        this.name            = name;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** getTextName */
    public String m_81368_() { return name; }

    /** Host only (sendFailure): prints an error to this source. */
    public void sendFailure(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
