/*
 * Links line segments that share endpoints into polylines and returns each as a flat list of x, y,
 * z floats. Each endpoint is first indexed to the segments touching it, using a key rounded to
 * three decimals. Then every segment not yet used seeds a strip that walkStrip extends from both
 * of its ends. Each segment ends up in exactly one strip, and where a point is shared by three or
 * more segments the walk takes the first unused one and leaves the others to seed later strips.
 */
package com.obnera.create_sonar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TriangleStripper {

    public static List<Strip> strip(final List<SonarRenderer.LineSegment> segments) {
        // Null or empty input gives an empty list.
        if (segments == null || segments.isEmpty()) return Collections.emptyList();

        final Map<String, List<Integer>> vertexToSegments = new HashMap<>();
        for (int i = 0; i < segments.size(); ++i) {
            final SonarRenderer.LineSegment segment = segments.get(i);
            indexVertex(vertexToSegments, segment.x1, segment.y1, segment.z1, i);
            indexVertex(vertexToSegments, segment.x2, segment.y2, segment.z2, i);
        }

        final boolean[] used = new boolean[segments.size()];
        final List<Strip> strips = new ArrayList<>();

        for (int start = 0; start < segments.size(); ++start) {
            if (used[start]) continue;
            used[start] = true;

            final SonarRenderer.LineSegment seed = segments.get(start);
            final Strip strip = new Strip();

            final Deque<float[]> left = new ArrayDeque<>();
            final Deque<float[]> right = new ArrayDeque<>();

            final float[] first = {seed.x1, seed.y1, seed.z1};
            final float[] second = {seed.x2, seed.y2, seed.z2};

            // The left walk runs first and may use up segments that the right walk would otherwise
            // reach.
            walkStrip(vertexToSegments, segments, used, first, left);
            walkStrip(vertexToSegments, segments, used, second, right);

            // left holds vertices in walking order away from first, so pollLast reverses them. For
            // seed A-B with D-A and B-C, left is [D] and right is [C], giving the strip D, A, B,
            // C. For a closed triangle A-B, B-C, C-A the left walk takes all of it, giving B, C,
            // A, B.
            while (!left.isEmpty()) {
                final float[] v = left.pollLast();
                strip.addVertex(v[0], v[1], v[2]);
            }

            strip.addVertex(first[0], first[1], first[2]);
            strip.addVertex(second[0], second[1], second[2]);

            for (final float[] v : right) {
                strip.addVertex(v[0], v[1], v[2]);
            }

            strips.add(strip);
        }

        return strips;
    }

    private static void indexVertex(final Map<String, List<Integer>> map, final float x, final float y, final float z, final int segmentIndex) {
        final String key = vertexKey(x, y, z);
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(segmentIndex);
    }

    /**
     * Follows the first unused segment touching the current point, marks it used, and moves to its
     * other end until no unused segment touches that point; each vertex reached is appended to
     * collected.
     */
    private static void walkStrip(final Map<String, List<Integer>> vertexToSegments, final List<SonarRenderer.LineSegment> segments,
                                  final boolean[] used, final float[] start, final Deque<float[]> collected) {
        float[] current = start.clone();

        while (true) {
            final String key = vertexKey(current[0], current[1], current[2]);
            final List<Integer> neighbors = vertexToSegments.get(key);
            if (neighbors == null) break;

            int nextSegment = -1;
            for (final int idx : neighbors) {
                if (!used[idx]) {
                    nextSegment = idx;
                    break;
                }
            }

            if (nextSegment == -1) break;

            used[nextSegment] = true;
            final SonarRenderer.LineSegment segment = segments.get(nextSegment);

            float[] next;
            // Endpoints are matched with a 0.01 tolerance on each axis, while the lookup key
            // itself is rounded to three decimals.
            if (Math.abs(segment.x1 - current[0]) < 1e-2f && Math.abs(segment.y1 - current[1]) < 1e-2f && Math.abs(segment.z1 - current[2]) < 1e-2f) {
                next = new float[]{segment.x2, segment.y2, segment.z2};
            } else {
                next = new float[]{segment.x1, segment.y1, segment.z1};
            }

            collected.add(next);
            current = next;
        }
    }

    /**
     * Points whose coordinates round to the same three decimals share a key and so count as
     * connected.
     */
    private static String vertexKey(final float x, final float y, final float z) {
        return String.format("%.3f,%.3f,%.3f", x, y, z);
    }

    /**
     * Vertices are stored as consecutive x, y, z triples, so the number of points is
     * vertices.size() / 3.
     */
    public static final class Strip {
        public final List<Float> vertices = new ArrayList<>();

        public final void addVertex(final float x, final float y, final float z) {
            vertices.add(x);
            vertices.add(y);
            vertices.add(z);
        }
    }
}
