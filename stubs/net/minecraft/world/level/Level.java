// Stand-in for Minecraft's Level: block states, block entities, redstone signals that the host sets,
// and chunks that the host unloads (saving their block entities) and loads again.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class Level implements LevelReader {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Integer> signals = new HashMap<>();
    /** The saved block entities of each unloaded chunk. */
    private final Map<ChunkPos, Map<BlockPos, CompoundTag>> unloaded = new HashMap<>();

    public Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public boolean isClientSide() { return isClientSide; }

    /**
     * A position never set gives null here, where the game gives air.
     */
    public BlockState getBlockState(BlockPos pos) { return states.get(pos); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Unlike the game, the flags are ignored, no neighbour is updated, and the result is true even
     * for an unchanged state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = states.put(pos, state);
        // As in the game, only the server tells the old block that it is being removed.
        if (old != null && !isClientSide) old.onRemove(this, pos, state, false);
        // Unlike the game, the block entity is replaced on every call, even when only the state of
        // the same block changes.
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) addBlockEntity(block.newBlockEntity(pos, state), null);
        return true;
    }

    private void addBlockEntity(BlockEntity blockEntity, CompoundTag saved) {
        if (saved != null) blockEntity.loadWithComponents(saved, null);
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        blockEntity.onLoad();
    }

    public boolean isLoaded(BlockPos pos) { return !unloaded.containsKey(new ChunkPos(pos)); }

    public boolean hasChunk(int x, int z) { return !unloaded.containsKey(new ChunkPos(x, z)); }

    public LevelChunk getChunkAt(BlockPos pos) { return new LevelChunk(new ChunkPos(pos)); }

    /** Sets the redstone power that a position gives to its neighbours. */
    public void setSignal(BlockPos pos, int power) { signals.put(pos, power); }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction direction : Direction.values()) {
            if (signals.getOrDefault(pos.relative(direction), 0) > 0) return true;
        }
        return false;
    }

    /** No block here acts on a scheduled block tick, so none is kept. */
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    /**
     * Does nothing; the game notifies listeners here so that clients get the change.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void tick() {
        new ArrayList<>(blockEntities.values()).forEach(this::tick);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void tick(BlockEntity blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker ticker = ((EntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    public void unloadChunk(ChunkPos chunk) {
        Map<BlockPos, CompoundTag> saved = new HashMap<>();
        blockEntities.values().removeIf(blockEntity -> {
            if (!new ChunkPos(blockEntity.getBlockPos()).equals(chunk)) return false;
            saved.put(blockEntity.getBlockPos(), blockEntity.saveWithoutMetadata(null));
            blockEntity.onChunkUnloaded();
            return true;
        });
        unloaded.put(chunk, saved);
    }

    public void loadChunk(ChunkPos chunk) {
        Map<BlockPos, CompoundTag> saved = unloaded.remove(chunk);
        if (saved == null) return;
        saved.forEach((pos, tag) -> addBlockEntity(((EntityBlock) states.get(pos).getBlock()).newBlockEntity(pos, states.get(pos)), tag));
    }
}
