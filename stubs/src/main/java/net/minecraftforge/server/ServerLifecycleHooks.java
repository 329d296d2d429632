/* Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks (host class): the running server. */
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {

    private static MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host only: the server that has started, or null once it stops. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
