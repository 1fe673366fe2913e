/*
 * Carries a sonar block's settings between client and server as three custom packets, with a
 * hand-written byte codec for each and a handler for each. A client calls sendSonarUpdate, and the
 * server checks the player's reach, writes the values into the SonarBlockEntity and marks it for
 * saving. The server then broadcasts the same values as a config update to every client tracking
 * the chunk, and each of those clients feeds them into SonarSettingsRegistry. The activation
 * packet instead adds or removes a position's registry entry. registerPayloads must run during the
 * payload registration event, before either side sends anything.
 */
package com.obnera.create_sonar;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class SonarNetwork {

    /**
     * Encoder and decoder must visit the fields in exactly the same order, matching the record's
     * constructor; moving one line on only one side shifts every later field. Each int is a
     * VarInt, 7 bits per byte, so 100 takes one byte, 255 takes two and any negative value takes
     * five.
     */
    private static final StreamCodec<ByteBuf, SonarUpdatePayload> UPDATE_CODEC = StreamCodec.of(
            (buf, payload) -> {
                BlockPos.STREAM_CODEC.encode(buf, payload.pos());
                ByteBufCodecs.VAR_INT.encode(buf, payload.renderMode());
                ByteBufCodecs.VAR_INT.encode(buf, payload.maxRadius());
                ByteBufCodecs.VAR_INT.encode(buf, payload.red());
                ByteBufCodecs.VAR_INT.encode(buf, payload.green());
                ByteBufCodecs.VAR_INT.encode(buf, payload.blue());
                ByteBufCodecs.VAR_INT.encode(buf, payload.contourSpacing());
                ByteBufCodecs.BOOL.encode(buf, payload.scanLiving());
                ByteBufCodecs.BOOL.encode(buf, payload.scanItems());
                ByteBufCodecs.BOOL.encode(buf, payload.scanPhysics());
            },
            buf -> new SonarUpdatePayload(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    /**
     * Same layout as UPDATE_CODEC except that the active flag sits directly after the position,
     * which is also its place in the record constructor.
     */
    private static final StreamCodec<ByteBuf, SonarActivationPayload> ACTIVATION_CODEC = StreamCodec.of(
            (buf, payload) -> {
                BlockPos.STREAM_CODEC.encode(buf, payload.pos());
                ByteBufCodecs.BOOL.encode(buf, payload.active());
                ByteBufCodecs.VAR_INT.encode(buf, payload.renderMode());
                ByteBufCodecs.VAR_INT.encode(buf, payload.maxRadius());
                ByteBufCodecs.VAR_INT.encode(buf, payload.red());
                ByteBufCodecs.VAR_INT.encode(buf, payload.green());
                ByteBufCodecs.VAR_INT.encode(buf, payload.blue());
                ByteBufCodecs.VAR_INT.encode(buf, payload.contourSpacing());
                ByteBufCodecs.BOOL.encode(buf, payload.scanLiving());
                ByteBufCodecs.BOOL.encode(buf, payload.scanItems());
                ByteBufCodecs.BOOL.encode(buf, payload.scanPhysics());
            },
            buf -> new SonarActivationPayload(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    /**
     * Writes the same bytes as UPDATE_CODEC; it exists so that the clientbound broadcast has its
     * own payload type and is never taken for the serverbound request.
     */
    private static final StreamCodec<ByteBuf, SonarConfigUpdatePayload> CONFIG_UPDATE_CODEC = StreamCodec.of(
            (buf, payload) -> {
                BlockPos.STREAM_CODEC.encode(buf, payload.pos());
                ByteBufCodecs.VAR_INT.encode(buf, payload.renderMode());
                ByteBufCodecs.VAR_INT.encode(buf, payload.maxRadius());
                ByteBufCodecs.VAR_INT.encode(buf, payload.red());
                ByteBufCodecs.VAR_INT.encode(buf, payload.green());
                ByteBufCodecs.VAR_INT.encode(buf, payload.blue());
                ByteBufCodecs.VAR_INT.encode(buf, payload.contourSpacing());
                ByteBufCodecs.BOOL.encode(buf, payload.scanLiving());
                ByteBufCodecs.BOOL.encode(buf, payload.scanItems());
                ByteBufCodecs.BOOL.encode(buf, payload.scanPhysics());
            },
            buf -> new SonarConfigUpdatePayload(
                    BlockPos.STREAM_CODEC.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.VAR_INT.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf),
                    ByteBufCodecs.BOOL.decode(buf)
            )
    );

    /**
     * Registers one serverbound and two clientbound payloads, each binding a TYPE id to its codec
     * and handler; a packet whose type was not registered here cannot be sent or received.
     */
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload in this mod shares version "1", so client and server must register the
        // same version string to agree on the channel.
        final PayloadRegistrar registrar = event.registrar("1");
        registrar.playToServer(
                SonarUpdatePayload.TYPE,
                UPDATE_CODEC,
                (payload, context) -> handleSonarUpdate(payload, context)
        );
        registrar.playToClient(
                SonarActivationPayload.TYPE,
                ACTIVATION_CODEC,
                (payload, context) -> handleSonarActivation(payload, context)
        );
        registrar.playToClient(
                SonarConfigUpdatePayload.TYPE,
                CONFIG_UPDATE_CODEC,
                (payload, context) -> handleSonarConfigUpdate(payload, context)
        );
    }

    /**
     * Runs on the server. enqueueWork moves the body from the network thread onto the main thread,
     * where the level and block entity may be touched. Any exception is caught and printed, so a
     * bad packet drops only this update.
     */
    private static void handleSonarUpdate(SonarUpdatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            try {
                Player player = context.player();
                if (player instanceof ServerPlayer serverPlayer) {
                    Level level = serverPlayer.level();
                    // Checking isLoaded first keeps the packet from forcing a chunk load. The
                    // reach test uses a 4.0 margin around the player's interaction range. Values
                    // are not range-checked here and go to the setters as sent.
                    if (!level.isLoaded(payload.pos()) || !serverPlayer.canInteractWithBlock(payload.pos(), 4.0)) {
                        return;
                    }
                    BlockEntity entity = level.getBlockEntity(payload.pos());
                    // Any other block entity, or none, at the position ends the handler silently.
                    if (entity instanceof SonarBlockEntity sonarEntity) {
                        sonarEntity.setRenderMode(payload.renderMode());
                        sonarEntity.setMaxRadius(payload.maxRadius());
                        sonarEntity.setColor(payload.red(), payload.green(), payload.blue());
                        sonarEntity.setContourSpacing(payload.contourSpacing());
                        sonarEntity.setScanLiving(payload.scanLiving());
                        sonarEntity.setScanItems(payload.scanItems());
                        sonarEntity.setScanPhysics(payload.scanPhysics());
                        // setChanged marks the block entity to be saved. Passing the same block
                        // state as both old and new to sendBlockUpdated resends the block and its
                        // entity data to clients without changing the block.
                        sonarEntity.setChanged();
                        level.sendBlockUpdated(payload.pos(), level.getBlockState(payload.pos()), level.getBlockState(payload.pos()), Block.UPDATE_ALL);
                        
                        // Broadcast updated config to all clients tracking this sonar's chunk
                        SonarConfigUpdatePayload configUpdatePayload = new SonarConfigUpdatePayload(
                                payload.pos(),
                                payload.renderMode(),
                                payload.maxRadius(),
                                payload.red(),
                                payload.green(),
                                payload.blue(),
                                payload.contourSpacing(),
                                payload.scanLiving(),
                                payload.scanItems(),
                                payload.scanPhysics()
                        );
                        // The block entity came from the server player's level, so the cast to
                        // ServerLevel holds. The block position is reduced to its chunk position
                        // to choose the recipients, which include the sender if it tracks that
                        // chunk.
                        PacketDistributor.sendToPlayersTrackingChunk(
                                (ServerLevel) sonarEntity.getLevel(),
                                sonarEntity.getLevel().getChunkAt(payload.pos()).getPos(),
                                configUpdatePayload
                        );
                        
                        // If sonar is active, update the settings registry as well
                        if (sonarEntity.isActive()) {
                            // Only an active sonar has its registry entry refreshed on the server;
                            // for an inactive one this step is skipped and the block entity alone
                            // keeps the new values.
                            SonarSettingsRegistry.updateSettings(
                                    payload.pos(),
                                    payload.renderMode(),
                                    payload.maxRadius(),
                                    payload.red(),
                                    payload.green(),
                                    payload.blue(),
                                    payload.contourSpacing(),
                                    payload.scanLiving(),
                                    payload.scanItems(),
                                    payload.scanPhysics()
                            );
                        }
                        
                        System.out.println("[SonarNetwork] Updated sonar at " + payload.pos() +
                                " mode=" + payload.renderMode() +
                                " radius=" + payload.maxRadius() +
                                " color=(" + payload.red() + "," + payload.green() + "," + payload.blue() + ")" +
                                " spacing=" + payload.contourSpacing() +
                                " scanLiving=" + payload.scanLiving() +
                                " scanItems=" + payload.scanItems());
                    }
                }
            } catch (Exception e) {
                // The packet is dropped after the trace is printed; the sender gets no reply.
                e.printStackTrace();
            }
        });
    }

    /**
     * Client-side entry point; arguments go into the payload in constructor order, and the server
     * alone decides whether they are applied.
     */
    public static void sendSonarUpdate(BlockPos pos, int renderMode, int maxRadius, int red, int green, int blue, int contourSpacing, boolean scanLiving, boolean scanItems, boolean scanPhysics) {
        PacketDistributor.sendToServer(new SonarUpdatePayload(pos, renderMode, maxRadius, red, green, blue, contourSpacing, scanLiving, scanItems, scanPhysics));
    }

    /**
     * Client handler, also moved to the main thread. An active packet writes a full settings entry
     * for the position with setSettings; an inactive one removes that position's entry, and its
     * other fields are then unused.
     */
    private static void handleSonarActivation(SonarActivationPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            BlockPos pos = payload.pos();
            if (payload.active()) {
                SonarSettingsRegistry.setSettings(
                        pos,
                        payload.renderMode(),
                        payload.maxRadius(),
                        payload.red(),
                        payload.green(),
                        payload.blue(),
                        payload.contourSpacing(),
                        payload.scanLiving(),
                        payload.scanItems(),
                        payload.scanPhysics()
                );
            } else {
                SonarSettingsRegistry.removeSettings(pos);
            }
        });
    }

    /**
     * Client handler for the server's broadcast; it calls updateSettings, the same registry call
     * the server makes for active sonars, rather than setSettings as activation does.
     */
    private static void handleSonarConfigUpdate(SonarConfigUpdatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            SonarSettingsRegistry.updateSettings(
                    payload.pos(),
                    payload.renderMode(),
                    payload.maxRadius(),
                    payload.red(),
                    payload.green(),
                    payload.blue(),
                    payload.contourSpacing(),
                    payload.scanLiving(),
                    payload.scanItems(),
                    payload.scanPhysics()
            );
        });
    }

    /**
     * Clientbound copy of a settings change, built by the server from an accepted
     * SonarUpdatePayload with the same field values.
     */
    public record SonarConfigUpdatePayload(
            BlockPos pos,
            int renderMode,
            int maxRadius,
            int red,
            int green,
            int blue,
            int contourSpacing,
            boolean scanLiving,
            boolean scanItems,
            boolean scanPhysics
    ) implements CustomPacketPayload {
        /**
         * The namespace and path together form the id that pairs this payload with
         * CONFIG_UPDATE_CODEC and its handler in registerPayloads.
         */
        public static final Type<SonarConfigUpdatePayload> TYPE = new Type<>(
                ResourceLocation.fromNamespaceAndPath(
                        CreateSonar.MODID,
                        "sonar_config_update"
                )
        );

        /**
         * The registrar uses the returned TYPE to find the codec that writes this payload, so it
         * must be this record's own TYPE.
         */
        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Serverbound request holding a full set of sonar settings for the block at pos; the server
     * applies it only after its load and reach checks pass.
     */
    public record SonarUpdatePayload(BlockPos pos, int renderMode, int maxRadius, int red, int green, int blue, int contourSpacing, boolean scanLiving, boolean scanItems, boolean scanPhysics) implements CustomPacketPayload {
        public static final Type<SonarUpdatePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CreateSonar.MODID, "sonar_update"));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Clientbound packet that turns a sonar's registry entry on or off, carrying the full settings
     * so a client can build the entry from this packet alone.
     */
    public record SonarActivationPayload(BlockPos pos, boolean active, int renderMode, int maxRadius, int red, int green, int blue, int contourSpacing, boolean scanLiving, boolean scanItems, boolean scanPhysics) implements CustomPacketPayload {
        public static final Type<SonarActivationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(CreateSonar.MODID, "sonar_activation"));

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
