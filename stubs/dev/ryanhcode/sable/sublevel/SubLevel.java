// Stand-in for Sable's SubLevel: a moving piece of world, placed in its level by its pose.
package dev.ryanhcode.sable.sublevel;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public final class SubLevel {
    private final Pose pose;

    public SubLevel(Pose pose) { this.pose = pose; }

    public Pose logicalPose() { return pose; }

    public record Pose(Quaterniond rotation, Vector3d position) {
        /** Rotates the vector in place, then moves it by the position. */
        public Vector3d transformPosition(Vector3d vector) { return rotation.transform(vector).add(position); }
    }
}
