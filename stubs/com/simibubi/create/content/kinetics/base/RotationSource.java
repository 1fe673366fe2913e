// Stand-in for Create's rotation generators (a creative motor, say): a speed in rpm and a stress
// capacity, put beside a block by the host.
package com.simibubi.create.content.kinetics.base;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public record RotationSource(float speed, float capacity) {
    private static final Map<Level, Map<BlockPos, RotationSource>> SOURCES = new WeakHashMap<>();

    public static void place(Level level, BlockPos pos, float speed, float capacity) {
        SOURCES.computeIfAbsent(level, key -> new HashMap<>()).put(pos, new RotationSource(speed, capacity));
    }

    static RotationSource at(Level level, BlockPos pos) { return SOURCES.getOrDefault(level, Map.of()).get(pos); }
}
