/*
 * Checks the sonar block in the world. It covers facing and shaft side on placement, and the
 * conditions for activation: power from the west, at least 16 rpm in either direction, a source at
 * its back and enough stress capacity. It also checks what activation registers and sends to the
 * client, and what losing power, breaking the block and reloading its chunk do. Each test uses a
 * fresh world; the client level and its list of received payloads come from
 * Minecraft.getInstance().
 */
package com.obnera.create_sonar;

import static com.obnera.create_sonar.Game.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.kinetics.base.RotationSource;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class SonarWorldTest {
    private final ServerLevel level = Game.world();

    /**
     * The last element is the most recent payload. This throws if the client has received none.
     */
    private static CustomPacketPayload lastReceivedByClient() {
        final List<CustomPacketPayload> received = Minecraft.getInstance().player.received;
        return received.get(received.size() - 1);
    }

    @Test
    void placedSonarFacesThePlayerAndTakesAShaftOnlyAtItsBack() {
        // Game.place stands the player north of POS, so the sonar faces north, towards the player.
        Game.place(level, POS);
        final BlockState state = level.getBlockState(POS);
        assertEquals(Direction.NORTH, state.getValue(HorizontalDirectionalBlock.FACING));
        // The client level's copy has the same facing.
        assertEquals(Direction.NORTH, Minecraft.getInstance().level.getBlockState(POS).getValue(HorizontalDirectionalBlock.FACING));
        final SonarBlock block = (SonarBlock) state.getBlock();
        assertEquals(Direction.Axis.Z, block.getRotationAxis(state));
        // Of all six faces, only south, the back, takes a shaft. That is the only face from which
        // the kinetic base reads speed.
        for (final Direction face : Direction.values()) {
            assertEquals(face == Direction.SOUTH, block.hasShaftTowards(level, POS, state, face), face.name());
        }
    }

    @Test
    void poweredTurningSonarActivatesRegistersAndTellsTheClient() {
        final SonarBlockEntity sonar = Game.place(level, POS);
        // The colour is set before activation, so its value must appear in both the registry entry
        // and the payload.
        sonar.setColor(10, 20, 30);
        Game.drive(level, POS, 32, 64 * 32);
        level.tick();

        assertTrue(sonar.isActive());
        assertEquals(30, SonarSettingsRegistry.settingsByPos.get(POS).blue);
        // After pos and the active flag come render mode 3, radius 24, the colour, contour spacing
        // 2 and the three scan flags. Apart from the colour, these are a new sonar's values.
        assertEquals(new SonarNetwork.SonarActivationPayload(POS, true, 3, 24, 10, 20, 30, 2, false, false, false), lastReceivedByClient());
    }

    /** A fresh sonar turned from sourceFace at rpm, after one tick. */
    private static boolean activeAfterOneTick(final Direction sourceFace, final float rpm, final float capacity, final boolean powered) {
        // This builds its own world, which also clears the static registry, so each call stands
        // alone.
        final ServerLevel level = Game.world();
        final SonarBlockEntity sonar = Game.place(level, POS);
        RotationSource.place(level, POS.relative(sourceFace), rpm, capacity);
        if (powered) level.setSignal(POS.relative(Direction.WEST), 15);
        level.tick();
        return sonar.isActive();
    }

    @Test
    void activationNeedsPowerSixteenRpmEitherWayABackShaftAndStressCapacity() {
        // 15.9 rpm is too slow, while -16 passes because only the speed's size counts. Without
        // power, or with the source in front where there is no shaft, the sonar stays off. 2047
        // capacity is one short of 64 x 32 = 2048, so it is overstressed.
        assertFalse(activeAfterOneTick(Direction.SOUTH, 15.9f, 10_000, true));
        assertTrue(activeAfterOneTick(Direction.SOUTH, -16, 10_000, true));
        assertFalse(activeAfterOneTick(Direction.SOUTH, 32, 10_000, false));
        assertFalse(activeAfterOneTick(Direction.NORTH, 32, 10_000, true));
        assertFalse(activeAfterOneTick(Direction.SOUTH, 32, 64 * 32 - 1, true));
    }

    @Test
    void losingPowerDeactivatesAndRemovesTheEntry() {
        final SonarBlockEntity sonar = Game.place(level, POS);
        Game.drive(level, POS, 32, 64 * 32);
        level.tick();
        // Only the power is removed; the shaft keeps turning.
        level.setSignal(POS.relative(Direction.WEST), 0);
        level.tick();

        assertFalse(sonar.isActive());
        assertNull(SonarSettingsRegistry.settingsByPos.get(POS));
        // The latest payload tells the client the sonar is no longer active.
        assertFalse(((SonarNetwork.SonarActivationPayload) lastReceivedByClient()).active());
    }

    @Test
    void breakingAnActiveSonarRemovesTheEntryAndTellsTheClient() {
        Game.place(level, POS);
        Game.drive(level, POS, 32, 64 * 32);
        level.tick();
        // Flag 3 replaces the block as a normal block update does.
        level.setBlock(POS, Blocks.AIR.defaultBlockState(), 3);

        assertNull(SonarSettingsRegistry.settingsByPos.get(POS));
        assertFalse(((SonarNetwork.SonarActivationPayload) lastReceivedByClient()).active());
    }

    @Test
    void settingsAndTheActiveFlagSurviveAChunkUnloadAndLoad() {
        final SonarBlockEntity sonar = Game.place(level, POS);
        // Every setting gets a non-default value, so the reload shows each one was saved and read
        // back.
        sonar.setRenderMode(1);
        sonar.setMaxRadius(100);
        sonar.setColor(1, 2, 3);
        sonar.setContourSpacing(9);
        sonar.setScanLiving(true);
        sonar.setScanItems(true);
        sonar.setScanPhysics(true);
        Game.drive(level, POS, 32, 64 * 32);
        level.tick();

        final ChunkPos chunk = new ChunkPos(POS);
        // Unloading alone drops the registry entry.
        level.unloadChunk(chunk);
        assertNull(SonarSettingsRegistry.settingsByPos.get(POS));
        level.loadChunk(chunk);

        final SonarBlockEntity loaded = (SonarBlockEntity) level.getBlockEntity(POS);
        // Loading builds a new entity from the saved tag rather than reusing the old one.
        assertNotSame(sonar, loaded);
        assertTrue(loaded.isActive());
        assertEquals(List.of(1, 100, 1, 2, 3, 9), List.of(loaded.getRenderMode(), loaded.getMaxRadius(), loaded.getRed(),
                loaded.getGreen(), loaded.getBlue(), loaded.getContourSpacing()));
        assertEquals(List.of(true, true, true), List.of(loaded.isScanLiving(), loaded.isScanItems(), loaded.isScanPhysics()));
        // On load, the active sonar registers again with its saved settings.
        final SonarSettingsRegistry.Settings registered = SonarSettingsRegistry.settingsByPos.get(POS);
        assertEquals(100, registered.maxRadius);
        assertTrue(registered.scanPhysics);
    }
}
