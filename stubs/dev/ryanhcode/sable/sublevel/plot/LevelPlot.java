// Stand-in for Sable's LevelPlot: a square of chunks that holds one sub-level.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.sublevel.SubLevel;

public final class LevelPlot {
    private final int chunkX, chunkZ, size;
    private final SubLevel subLevel;

    public LevelPlot(int chunkX, int chunkZ, int size, SubLevel subLevel) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
        this.size = size;
        this.subLevel = subLevel;
    }

    public boolean contains(int x, int z) { return x >= chunkX && x < chunkX + size && z >= chunkZ && z < chunkZ + size; }

    public SubLevel getSubLevel() { return subLevel; }
}
