/*
 * Runs the sonar block on Create's kinetic network. It stores the sonar's display settings and
 * saves them to NBT, and on each server tick it decides whether the sonar is active from redstone
 * power, stress and rotation speed. Each activation or deactivation is mirrored into
 * SonarSettingsRegistry, keyed by block position, and sent to players tracking the chunk through
 * SonarNetwork's activation payload. On load, a sonar saved as active re-registers and resyncs,
 * and it registers with SonarTracker if it sits inside a Sable sub-level. Chunk unload and a null
 * level drop its registry entry.
 */
package com.obnera.create_sonar;

import com.simibubi.create.api.equipment.goggles.IHaveGoggleInformation;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

public class SonarBlockEntity extends KineticBlockEntity implements IHaveGoggleInformation {

    private boolean active = false;
    /**
     * Defaults for a new block are render mode 3, radius 24, colour channels 0, 255, 255 and
     * contour spacing 2. The registry and payload receive these until a setter changes them.
     */
    private int renderMode = 3;
    private int maxRadius = 24;
    private int red = 0, green = 255, blue = 255;
    private int contourSpacing = 2;
    private boolean scanLiving = false;
    private boolean scanItems = false;
    private boolean scanPhysics = false;

    /**
     * This is the minimum absolute rotation speed for the sonar to run, so the sign is ignored:
     * -32 and 32 both pass, and 8 fails.
     */
    private static final float MIN_SPEED = 16.0f;

    public SonarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SONAR_DEVICE_ENTITY.get(), pos, state);
    }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putBoolean("active", active);
        tag.putInt("renderMode", renderMode);
        tag.putInt("maxRadius", maxRadius);
        tag.putInt("red", red);
        tag.putInt("green", green);
        tag.putInt("blue", blue);
        tag.putInt("contourSpacing", contourSpacing);
        tag.putBoolean("scanLiving", scanLiving);
        tag.putBoolean("scanItems", scanItems);
        tag.putBoolean("scanPhysics", scanPhysics);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        // A missing key reads as 0 or false, so a tag without these keys leaves radius, colour and
        // spacing at 0 rather than at the field defaults.
        active = tag.getBoolean("active");
        renderMode = tag.getInt("renderMode");
        maxRadius = tag.getInt("maxRadius");
        red = tag.getInt("red");
        green = tag.getInt("green");
        blue = tag.getInt("blue");
        contourSpacing = tag.getInt("contourSpacing");
        scanLiving = tag.getBoolean("scanLiving");
        scanItems = tag.getBoolean("scanItems");
        scanPhysics = tag.getBoolean("scanPhysics");
    }

    @Override
    public void initialize() {
        super.initialize();

        // Attach to the kinetic network on the server side
        if (level != null && !level.isClientSide()) attachKinetics();
    }

    @Override
    public void tick() {
        super.tick();

        // Only the server decides activation; clients get the state from the payload sent by
        // syncActivationToClients.
        if (level == null || level.isClientSide()) return;

        boolean powered = level.hasNeighborSignal(worldPosition);
        boolean overStressed = isOverStressed();
        boolean speedOk = Math.abs(getSpeed()) >= MIN_SPEED;

        // Redstone activation; also registers the settings in SonarSettingsRegistry
        if (powered && !isActive() && !overStressed && speedOk) {
            // For example, with a redstone signal, no overstress and speed 32, an inactive sonar
            // turns on here, registers its current settings under its position and tells clients.
            // If the signal drops or speed falls to 8 on a later tick, the branch below turns it
            // off and removes the entry.
            setActive(true);
            SonarSettingsRegistry.setSettings(worldPosition, getRenderMode(), getMaxRadius(),
                getRed(), getGreen(), getBlue(), getContourSpacing(), isScanLiving(), isScanItems(), isScanPhysics());
            syncActivationToClients();
        }
        else if ((!powered || overStressed || !speedOk) && isActive()) {
            setActive(false);
            SonarSettingsRegistry.removeSettings(worldPosition);
            syncActivationToClients();
        }

        if (powered && !isActive() && !overStressed && speedOk) {
            setActive(true);
            SonarSettingsRegistry.setSettings(worldPosition, getRenderMode(), getMaxRadius(),
                getRed(), getGreen(), getBlue(), getContourSpacing(), isScanLiving(), isScanItems(), isScanPhysics());
        }
    }

    @Override
    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        // Create's own lines are added first. The red line, with MIN_SPEED as its argument, is
        // added only while the speed is below the threshold, and returning true keeps the tooltip
        // shown.
        super.addToGoggleTooltip(tooltip, isPlayerSneaking);

        if (!isSpeedSufficient()) {
            tooltip.add(Component.translatable("info.create_sonar.speed_insufficient", MIN_SPEED)
                    .withStyle(ChatFormatting.RED));
        }

        return true;
    }

    // Getters and setters
    // Scanning mode accessors
    public boolean isScanLiving() { return scanLiving; }
    /**
     * Setters change the field and mark the block entity for saving. They do not update
     * SonarSettingsRegistry or notify clients; in this class that happens only on activation or on
     * load.
     */
    public void setScanLiving(boolean scanLiving) { this.scanLiving = scanLiving; setChanged(); }
    public boolean isScanItems() { return scanItems; }
    public void setScanItems(boolean scanItems) { this.scanItems = scanItems; setChanged(); }
    public boolean isScanPhysics() { return scanPhysics; }
    public void setScanPhysics(boolean scanPhysics) { this.scanPhysics = scanPhysics; setChanged(); }

    public float calculateStressApplied() {
        // The stress value is fixed and does not depend on speed or settings.
        return 64.0f;
    }

    public boolean isSpeedSufficient() {
        return Math.abs(getSpeed()) >= MIN_SPEED;
    }

    public void toggleActive() {
        // This flips the flag without touching the registry or clients, unlike the activation path
        // in tick.
        this.active = !this.active;
        setChanged();
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
        setChanged();
    }

    public int getRenderMode() { return renderMode; }
    public void setRenderMode(int renderMode) { this.renderMode = renderMode; setChanged(); }

    public int getMaxRadius() { return maxRadius; }
    public void setMaxRadius(int maxRadius) { this.maxRadius = maxRadius; setChanged(); }

    public int getRed() { return red; }
    public int getGreen() { return green; }
    public int getBlue() { return blue; }
    public void setColor(int r, int g, int b) { this.red = r; this.green = g; this.blue = b; setChanged(); }

    public int getContourSpacing() { return contourSpacing; }
    public void setContourSpacing(int spacing) { this.contourSpacing = spacing; setChanged(); }

    @Override
    public void onLoad() {
        super.onLoad();
        // A sonar saved as active re-registers its settings once its chunk loads, because
        // onChunkUnloaded removed them, and it resends its state to nearby players.
        if (active) {
            // Ensure settings are registered after chunk load
            SonarSettingsRegistry.setSettings(worldPosition, getRenderMode(), getMaxRadius(),
                getRed(), getGreen(), getBlue(), getContourSpacing(), isScanLiving(), isScanItems(), isScanPhysics());
            syncActivationToClients();
        }
        if (level != null && !level.isClientSide) {
            level.scheduleTick(getBlockPos(), getBlockState().getBlock(), 1);
        }
        // Register with SonarTracker for sub-level detection (Sable integration)
        if (level != null && !level.isClientSide) {
            try {
                SubLevelContainer container = SubLevelContainer.getContainer(level);
                if (container != null) {
                    // This uses the same chunk-coordinate plot lookup as SableCompatInit. A sonar
                    // inside a Sable sub-level is tracked by SonarTracker, and any Exception from
                    // the lookup is ignored.
                    int plotX = worldPosition.getX() >> 4;
                    int plotZ = worldPosition.getZ() >> 4;
                    LevelPlot plot = container.getPlot(plotX, plotZ);
                    if (plot != null) {
                        SubLevel subLevel = plot.getSubLevel();
                        if (subLevel != null) {
                            SonarTracker.INSTANCE.track(getBlockPos(), subLevel);
                        }
                    }
                }
            } catch (Exception ignored) {}
        }
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        // Only the registry entry is removed; the active flag stays saved, so onLoad can restore
        // the entry later.
        SonarSettingsRegistry.removeSettings(getBlockPos());
    }

    @Override
    public void setLevel(Level level) {
        super.setLevel(level);
        // With a null level, the sonar is marked inactive and its registry entry is removed.
        if (level == null) {
            setActive(false);
            SonarSettingsRegistry.removeSettings(getBlockPos());
        }
    }

    void syncActivationToClients() {
        // The cast to ServerLevel relies on this client-side check. The payload goes to every
        // player tracking the chunk that contains the block.
        if (level != null && !level.isClientSide) {
            var payload = new SonarNetwork.SonarActivationPayload(
                    worldPosition, active, renderMode, maxRadius, red, green, blue, contourSpacing,
                    scanLiving, scanItems, scanPhysics
            );
            PacketDistributor.sendToPlayersTrackingChunk(
                    (ServerLevel) level,
                    level.getChunkAt(worldPosition).getPos(),
                    payload
            );
        }
    }
}
