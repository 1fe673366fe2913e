// Stand-in for Minecraft's ServerPlayer: the server side of a connected client's player.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, Player client) {
        super(level);
        remote = client;
        client.remote = this;
    }
}
