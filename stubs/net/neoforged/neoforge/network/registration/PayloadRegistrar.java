// Stand-in for NeoForge's PayloadRegistrar: records the codec and handler of each payload type, which
// PacketDistributor sends it with.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> REGISTERED = new HashMap<>();

    public record Registration<T extends CustomPacketPayload>(StreamCodec<ByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    public PayloadRegistrar(String version) {
    }

    public static Registration<?> registration(CustomPacketPayload.Type<?> type) { return REGISTERED.get(type); }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        // Registering a type again replaces its entry; NeoForge rejects duplicates.
        REGISTERED.put(type, new Registration<>(codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<ByteBuf, T> codec,
            IPayloadHandler<T> handler) {
        // Direction is not kept, unlike NeoForge, so either side may receive this type.
        return playToServer(type, codec, handler);
    }
}
