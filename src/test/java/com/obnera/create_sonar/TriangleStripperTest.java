/*
 * Checks TriangleStripper.strip. It chains LineSegments whose endpoints match into strips, each a
 * flat list of x, y, z values, three per point. The tests cover input order, matching endpoints
 * rounded to three decimals, the choice made at a branch point, and null or empty input.
 */
package com.obnera.create_sonar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.obnera.create_sonar.SonarRenderer.LineSegment;
import com.obnera.create_sonar.TriangleStripper.Strip;

import org.junit.jupiter.api.Test;

class TriangleStripperTest {
    private static LineSegment seg(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2) {
        return new LineSegment(x1, y1, z1, x2, y2, z2);
    }

    private static List<List<Float>> strip(final LineSegment... segments) {
        // Each strip becomes its vertex list, so the tests compare plain floats.
        return TriangleStripper.strip(List.of(segments)).stream().map(strip -> strip.vertices).toList();
    }

    @Test
    void segmentsSharingEndpointsChainIntoStrips() {
        // The second segment extends the first backwards, so the strip starts at (0, 0, 0) even
        // though that segment comes later in the input. The unconnected third segment forms its
        // own two-point strip.
        assertEquals(List.of(List.of(0f, 0f, 0f, 1f, 0f, 0f, 2f, 0f, 0f), List.of(5f, 5f, 5f, 6f, 6f, 6f)),
                strip(seg(1, 0, 0, 2, 0, 0), seg(0, 0, 0, 1, 0, 0), seg(5, 5, 5, 6, 6, 6)));
    }

    @Test
    void endpointsJoinOnlyWhenTheyRoundToTheSameThreeDecimals() {
        // 1.0001 rounds to 1.000 and joins at 1. 1.0006 rounds to 1.001, so it stays apart.
        assertEquals(1, strip(seg(0, 0, 0, 1, 0, 0), seg(1.0001f, 0, 0, 2, 0, 0)).size());
        assertEquals(2, strip(seg(0, 0, 0, 1, 0, 0), seg(1.0006f, 0, 0, 2, 0, 0)).size());
    }

    @Test
    void aBranchPointTakesTheLowestUnusedSegment() {
        // All three segments meet at the origin. The first strip runs from (0, 1, 0) through the
        // origin to (1, 0, 0), and the z segment is left over as a strip of its own.
        assertEquals(List.of(List.of(0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f), List.of(0f, 0f, 0f, 0f, 0f, 1f)),
                strip(seg(0, 0, 0, 1, 0, 0), seg(0, 0, 0, 0, 1, 0), seg(0, 0, 0, 0, 0, 1)));
    }

    @Test
    void nullOrEmptyInputGivesNoStrips() {
        final List<Strip> none = TriangleStripper.strip(null);
        assertTrue(none.isEmpty());
        assertTrue(TriangleStripper.strip(List.of()).isEmpty());
    }
}
