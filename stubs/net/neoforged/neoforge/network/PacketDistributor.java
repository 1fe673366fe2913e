// Stand-in for NeoForge's PacketDistributor: each payload is encoded with the codec registered for its
// type, decoded on the receiving side, kept in the receiver's received list and handed to the
// registered handler, whose context's player is the receiver.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, Minecraft.getInstance().player.remote);
    }

    /** Reaches the players whose client level holds the chunk. */
    public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunk, CustomPacketPayload payload) {
        for (ServerPlayer player : level.players()) {
            if (player.remote.level().hasChunk(chunk.x(), chunk.z())) deliver(payload, player.remote);
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void deliver(CustomPacketPayload payload, Player receiver) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.registration(payload.type());
        ByteBuf buf = Unpooled.buffer();
        registration.codec().encode(buf, payload);
        CustomPacketPayload received = (CustomPacketPayload) registration.codec().decode(buf);
        receiver.received.add(received);
        registration.handler().handle(received, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }
}
