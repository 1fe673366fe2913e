// Stand-in for Minecraft's ServerLevel: the server of a single-player game whose client is
// Minecraft.getInstance(). It sends its block changes and block entity updates to the client's level,
// and one tick of it ticks both levels.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final Level client = new Level(true);
    private final ServerPlayer player;

    public ServerLevel() {
        super(false);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.level = client;
        minecraft.player = new Player(client);
        player = new ServerPlayer(this, minecraft.player);
    }

    public List<ServerPlayer> players() { return List.of(player); }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        super.setBlock(pos, state, flags);
        client.setBlock(pos, state, flags);
        sendBlockUpdated(pos, state, state, flags);
        return true;
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        BlockEntity source = getBlockEntity(pos), target = client.getBlockEntity(pos);
        if (source != null && target != null) target.handleUpdateTag(source.getUpdateTag(null), null);
    }

    @Override
    public void tick() {
        super.tick();
        client.tick();
    }
}
