/*
 * Adds one position transformer to SonarCompatTransformers when Sable's sub-level container class
 * can be loaded, and does nothing otherwise. The transformer maps a block inside a Sable plot to
 * where the plot's sub-level pose places it in the world. When a lookup finds nothing or throws,
 * it returns the position unchanged.
 */
package com.obnera.create_sonar;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;

/** Registers Sable sub-level compatibility if the Sable mod is present. */
public class SableCompatInit {
    public static void register() {
        try {
            Class.forName("dev.ryanhcode.sable.api.sublevel.SubLevelContainer");
        } catch (ClassNotFoundException e) {
            return;
        }

        // Transforms positions inside a Sable sub-level plot into world positions
        SonarCompatTransformers.addBlockPosTransformer(new SonarCompatTransformers.BlockPosTransformer() {
            @Override
            public final BlockPos transform(Level level, BlockPos pos) {
                try {
                    SubLevelContainer container = SubLevelContainer.getContainer(level);
                    if (container == null) return pos;

                    // Shifting right by 4 gives the 16-block chunk coordinate used to find the
                    // plot, rounding down for negatives: x = 37 gives 2, and x = -1 gives -1.
                    int plotX = pos.getX() >> 4;
                    int plotZ = pos.getZ() >> 4;
                    LevelPlot plot = container.getPlot(plotX, plotZ);
                    if (plot == null) return pos;

                    SubLevel subLevel = plot.getSubLevel();
                    if (subLevel == null) return pos;

                    // Use reflection to transform position using the pose
                    Object pose = subLevel.getClass().getMethod("logicalPose").invoke(subLevel);
                    // The block centre is passed in, and the result is read back from the same
                    // vector, so the code relies on transformPosition updating it in place;
                    // BlockPos.containing then floors each coordinate.
                    Vector3d worldPos = new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                    pose.getClass().getMethod("transformPosition", Vector3d.class).invoke(pose, worldPos);
                    return BlockPos.containing(worldPos.x, worldPos.y, worldPos.z);
                } catch (Exception e) {
                    // Any exception, including a reflective lookup that finds no such method,
                    // leaves the position as it was given.
                    System.err.println("[SableCompat] Exception during transform:");
                    e.printStackTrace();
                    return pos;
                }
            }
        });
    }
}
