/* Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (host class). send encodes a
 * message with its registered encoder; when this client's own player is a target, it decodes the
 * bytes with the registered decoder and hands the message to the registered handler. Other players'
 * clients are not run by this process. */
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation        name;
    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The id and direction are ignored; codecs are keyed by message class, so registering a class
     * again replaces its codec.
     */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        @SuppressWarnings("unchecked")
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Unregistered message on " + name + ": " + message.getClass());
        ByteBuf bytes = Unpooled.buffer();
        codec.encoder().accept(message, new FriendlyByteBuf(bytes));
        // Unlike Forge, delivery runs at once on the calling thread, and the context's
        // packetHandled flag is never read afterwards.
        for (ServerPlayer player : target.players().get()) {
            if (player.m_20148_().equals(Minecraft.m_91087_().localPlayer)) {
                M decoded = codec.decoder().apply(new FriendlyByteBuf(bytes.duplicate()));
                NetworkEvent.Context ctx = new NetworkEvent.Context();
                codec.handler().accept(decoded, () -> ctx);
            }
        }
    }

    public static class MessageBuilder<M> {

        private final SimpleChannel channel;
        private final Class<M>      type;
        private BiConsumer<M, FriendlyByteBuf>                encoder;
        private Function<FriendlyByteBuf, M>                  decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<M> type) {
            this.channel = channel;
            this.type    = type;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder)      { this.encoder = encoder; return this; }
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder)        { this.decoder = decoder; return this; }
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.handler = handler;
            return this;
        }

        public void add() {
            channel.codecs.put(type, new Codec<>(encoder, decoder, handler));
        }
    }
}
