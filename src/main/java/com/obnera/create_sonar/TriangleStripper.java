package com.obnera.create_sonar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chains LineSegments that share endpoints into strips. Each strip is a flat x, y, z float list.
 */
public final class TriangleStripper {

    /**
     * Greedy pass: each unused segment seeds a strip that is extended from both of its endpoints.
     * Every segment is used exactly once. Null or empty input gives an empty list.
     */
    public static List<Strip> strip(final List<SonarRenderer.LineSegment> triangles) {
        if (triangles == null || triangles.isEmpty()) return Collections.emptyList();

        // Endpoints are keyed by coordinates formatted to 3 decimals. Points that round the same
        // share a key; near points that round differently do not.
        final Map<String, List<Integer>> vertexToTris = new HashMap<>();
        for (int i = 0; i < triangles.size(); ++i) {
            final SonarRenderer.LineSegment t = triangles.get(i);
            indexVertex(vertexToTris, t.x1, t.y1, t.z1, i);
            indexVertex(vertexToTris, t.x2, t.y2, t.z2, i);
        }

        final boolean[] used = new boolean[triangles.size()];
        final List<Strip> strips = new ArrayList<>();

        for (int start = 0; start < triangles.size(); ++start) {
            if (used[start]) continue;
            used[start] = true;

            final SonarRenderer.LineSegment seed = triangles.get(start);
            final Strip strip = new Strip();

            final Deque<float[]> left = new ArrayDeque<>();
            final Deque<float[]> right = new ArrayDeque<>();

            final float[] first = {seed.x1, seed.y1, seed.z1};
            final float[] second = {seed.x2, seed.y2, seed.z2};

            walkStrip(vertexToTris, triangles, used, first, left);
            walkStrip(vertexToTris, triangles, used, second, right);

            // left was collected outward from first. Reading it from the far end makes the strip
            // run left end, first, second, right end.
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

    private static void indexVertex(final Map<String, List<Integer>> map, final float x, final float y, final float z, final int triIdx) {
        final String key = vertexKey(x, y, z);
        map.computeIfAbsent(key, k -> new ArrayList<>()).add(triIdx);
    }

    private static void walkStrip(final Map<String, List<Integer>> vertexToTris, final List<SonarRenderer.LineSegment> triangles,
                                  final boolean[] used, final float[] start, final Deque<float[]> collected) {
        float[] current = start.clone();

        while (true) {
            final String key = vertexKey(current[0], current[1], current[2]);
            final List<Integer> neighbors = vertexToTris.get(key);
            if (neighbors == null) break;

            int nextTri = -1;
            // At a branch point, the lowest-index unused segment is taken.
            for (final int idx : neighbors) {
                if (!used[idx]) {
                    nextTri = idx;
                    break;
                }
            }

            if (nextTri == -1) break;

            used[nextTri] = true;
            final SonarRenderer.LineSegment tri = triangles.get(nextTri);

            float[] next;
            // The 0.01-per-axis match picks the segment's other endpoint. This tolerance is looser
            // than the key's 0.001 rounding.
            if (Math.abs(tri.x1 - current[0]) < 1e-2f && Math.abs(tri.y1 - current[1]) < 1e-2f && Math.abs(tri.z1 - current[2]) < 1e-2f) {
                next = new float[]{tri.x2, tri.y2, tri.z2};
            } else {
                next = new float[]{tri.x1, tri.y1, tri.z1};
            }

            collected.add(next);
            current = next;
        }
    }

    private static String vertexKey(final float x, final float y, final float z) {
        return String.format("%.3f,%.3f,%.3f", x, y, z);
    }

    public static final class Strip {
        public final List<Float> vertices = new ArrayList<>();

        public final void addVertex(final float x, final float y, final float z) {
            vertices.add(x);
            vertices.add(y);
            vertices.add(z);
        }
    }
}
