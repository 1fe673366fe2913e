// Stand-in for Minecraft's BlockPlaceContext: a player placing at a position in their level.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Player player;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public Level getLevel() { return player.level(); }
    public BlockPos getClickedPos() { return pos; }
    public Direction getHorizontalDirection() { return player.getDirection(); }
}
