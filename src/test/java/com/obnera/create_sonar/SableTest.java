/*
 * Checks SonarCompatTransformers.transformBlockPos against Sable sub-levels. A position inside a
 * sub-level's plot is moved through that sub-level's rotation and offset to world coordinates.
 * Positions elsewhere, or in a level without sub-levels, come back unchanged. A sonar placed in a
 * plot still activates. The constructor adds the same two sub-levels to each test's fresh world.
 */
package com.obnera.create_sonar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class SableTest {
    private final ServerLevel level = Game.world();
    /** In chunk (100, 100), whose plot holds a sub-level turned a quarter about Y and moved by (10, 0, -5). */
    private final BlockPos inPlot = new BlockPos(1600, 64, 1610);

    SableTest() {
        final SubLevelContainer container = SubLevelContainer.create(level);
        container.addSubLevel(100, 100, 2, new Quaterniond().rotateY(Math.PI / 2), new Vector3d(10, 0, -5));
        // This sub-level has no rotation and only lifts by 100, so it exercises negative chunk
        // coordinates.
        container.addSubLevel(-1, -1, 1, new Quaterniond(), new Vector3d(0, 100, 0));
    }

    /**
     * After the turn, the move gives (1620.5, 64.5, -1605.5). Flooring gives the block (1620, 64,
     * -1606), since -1605.5 rounds down to -1606. For the second case, the centre (-0.5, 5.5,
     * -15.5) lifted by 100 gives block (-1, 105, -16).
     */
    @Test
    void positionsInsideAPlotMapToTheWorldThroughTheSubLevelPose() {
        // The centre (1600.5, 64.5, 1610.5) turns to (1610.5, 64.5, -1600.5), then moves.
        assertEquals(new BlockPos(1620, 64, -1606), SonarCompatTransformers.transformBlockPos(level, inPlot));
        // x = -1 and z = -16 lie in chunk (-1, -1).
        assertEquals(new BlockPos(-1, 105, -16), SonarCompatTransformers.transformBlockPos(level, new BlockPos(-1, 5, -16)));
    }

    @Test
    void positionsOutsideAnyPlotOrInALevelWithoutSubLevelsStayPut() {
        // z 1650 lies in chunk 103, which the test expects no plot to cover.
        final BlockPos outside = new BlockPos(1600, 64, 1650);
        assertEquals(outside, SonarCompatTransformers.transformBlockPos(level, outside));
        // A new ServerLevel has no SubLevelContainer created for it.
        assertEquals(inPlot, SonarCompatTransformers.transformBlockPos(new ServerLevel(), inPlot));
    }

    @Test
    void aSonarInsideAPlotLoadsAndRuns() {
        final SonarBlockEntity sonar = Game.place(level, inPlot);
        // 64 x 32 is exactly the stress the sonar applies at 32 rpm.
        Game.drive(level, inPlot, 32, 64 * 32);
        level.tick();
        assertTrue(sonar.isActive());
    }
}
