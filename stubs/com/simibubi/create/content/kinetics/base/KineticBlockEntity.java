// Stand-in for Create's KineticBlockEntity. tick() calls initialize() once, on the first tick. Once
// attachKinetics() has joined it to the network, each tick takes its speed from a RotationSource on a
// face where its block has a shaft; it is overstressed when calculateStressApplied() x |speed| passes
// the source's capacity. Saving and client sync go through write and read.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlockEntity extends BlockEntity implements IHaveGoggleInformation {
    private boolean initialized;
    private boolean attached;
    private boolean overStressed;
    private float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public void initialize() {
    }

    public void attachKinetics() { attached = true; }

    public void tick() {
        if (!initialized) {
            initialized = true;
            initialize();
        }
        if (attached) updateFromSources();
    }

    /**
     * Create sets speed through its kinetic network. This stub instead reads it each tick from an
     * adjacent RotationSource; with several sources, the last shafted face in Direction order
     * wins.
     */
    private void updateFromSources() {
        speed = 0;
        overStressed = false;
        for (Direction face : Direction.values()) {
            RotationSource source = RotationSource.at(level, worldPosition.relative(face));
            if (source != null && getBlockState().getBlock() instanceof IRotate rotate
                    && rotate.hasShaftTowards(level, worldPosition, getBlockState(), face)) {
                speed = source.speed();
                overStressed = calculateStressApplied() * Math.abs(speed) > source.capacity();
            }
        }
    }

    public float getSpeed() { return speed; }

    public boolean isOverStressed() { return overStressed; }

    /**
     * Returns 0 here, so a subclass that does not override it is never overstressed. Create's
     * version looks up the block's configured stress impact.
     */
    public float calculateStressApplied() { return 0; }

    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        write(tag, registries, true);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, true); }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        tooltip.add(Component.literal("Stress impact: " + calculateStressApplied() + "x RPM"));
        return true;
    }
}
