package com.obnera.create_sonar;

/**
 * Holds the line segment that TriangleStripper chains into strips.
 */
public final class SonarRenderer {
    public static final class LineSegment {
        public final float x1, y1, z1, x2, y2, z2;

        public LineSegment(final float x1, final float y1, final float z1, final float x2, final float y2, final float z2) {
            this.x1 = x1; this.y1 = y1; this.z1 = z1;
            this.x2 = x2; this.y2 = y2; this.z2 = z2;
        }
    }
}
