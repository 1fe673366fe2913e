// Stand-in for Minecraft's BlockItem: placing asks the block for its state at the clicked position.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public InteractionResult place(BlockPlaceContext context) {
        BlockState state = block.getStateForPlacement(context);
        if (state == null) return InteractionResult.FAIL;
        // Unlike the game, this stub never checks placement or shrinks the held stack.
        context.getLevel().setBlock(context.getClickedPos(), state, 3);
        return InteractionResult.SUCCESS;
    }
}
