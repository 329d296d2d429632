/*
 * Defines the mod's single network channel and registers its three server-to-client packets, each
 * with its encoder, decoder and handler. sendToPlayer and sendToAll are the send paths. register
 * must run during setup, before any packet is sent, and in the same order on both sides, because
 * the order of registration assigns each packet's id.
 */
package org.brideRex.womplayzone.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.brideRex.womplayzone.WomPlayZone;

public class NetworkHandler {

    /**
     * Client and server each accept a peer only if its version string equals this one, so a change
     * to any packet layout needs a new value here for mismatched peers to be refused.
     */
    private static final String PROTOCOL = "3";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(WomPlayZone.MOD_ID, "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /**
     * Next packet id. After register it holds 3, with HudMessagePacket as 0, CaptureProgressPacket
     * as 1 and ZoneBorderPacket as 2.
     */
    private static int id = 0;

    public static void register() {
        CHANNEL.messageBuilder(HudMessagePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(HudMessagePacket::encode)
                .decoder(HudMessagePacket::decode)
                .consumerMainThread(HudMessagePacket::handle)
                .add();

        CHANNEL.messageBuilder(CaptureProgressPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CaptureProgressPacket::encode)
                .decoder(CaptureProgressPacket::decode)
                .consumerMainThread(CaptureProgressPacket::handle)
                .add();

        CHANNEL.messageBuilder(ZoneBorderPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ZoneBorderPacket::encode)
                .decoder(ZoneBorderPacket::decode)
                .consumerMainThread(ZoneBorderPacket::handle)
                .add();
    }

    /**
     * pkt must be an instance of one of the classes registered above; the supplier targets that
     * one player's connection.
     */
    public static void sendToPlayer(Object pkt, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), pkt);
    }

    public static void sendToAll(Object pkt) {
        CHANNEL.send(PacketDistributor.ALL.noArg(), pkt);
    }
}
