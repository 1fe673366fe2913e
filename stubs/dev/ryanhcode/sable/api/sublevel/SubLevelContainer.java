// Stand-in for Sable's SubLevelContainer: a level's sub-levels, each in a plot of chunks. The host
// creates the container and adds sub-levels to it.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.level.Level;
import org.joml.Quaterniond;
import org.joml.Vector3d;

public final class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new WeakHashMap<>();
    private final List<LevelPlot> plots = new ArrayList<>();

    public static SubLevelContainer getContainer(Level level) { return CONTAINERS.get(level); }

    public static SubLevelContainer create(Level level) { return CONTAINERS.computeIfAbsent(level, key -> new SubLevelContainer()); }

    /** Adds a sub-level whose plot covers size x size chunks from (chunkX, chunkZ). */
    public SubLevel addSubLevel(int chunkX, int chunkZ, int size, Quaterniond rotation, Vector3d position) {
        SubLevel subLevel = new SubLevel(new SubLevel.Pose(rotation, position));
        plots.add(new LevelPlot(chunkX, chunkZ, size, subLevel));
        return subLevel;
    }

    public LevelPlot getPlot(int chunkX, int chunkZ) {
        return plots.stream().filter(plot -> plot.contains(chunkX, chunkZ)).findFirst().orElse(null);
    }
}
