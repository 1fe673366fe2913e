/*
 * Keeps a two-way index between block positions and the identity hash codes of the objects tracked
 * at them. Each position maps to one hash, and each hash maps to the set of its positions.
 */
package com.obnera.create_sonar;

import net.minecraft.core.BlockPos;

public final class SonarTracker {
    private SonarTracker() {}

    public static final SonarTracker INSTANCE = new SonarTracker();
    private final java.util.Map<Integer, java.util.Set<BlockPos>> positionsByHash = new java.util.HashMap<>();
    private final java.util.Map<BlockPos, Integer> hashByPosition = new java.util.HashMap<>();

    public void track(BlockPos pos, Object blockEntity) {
        // The key is the identity hash, not equals or hashCode, so two distinct objects with the
        // same identity hash share a set.
        int hash = System.identityHashCode(blockEntity);
        positionsByHash.computeIfAbsent(hash, x -> new java.util.HashSet<>()).add(pos);
        Integer previous = hashByPosition.put(pos, hash);
        // A position tracked again under another object leaves the old set, and an emptied set goes.
        if (previous != null && previous != hash) positionsByHash.computeIfPresent(previous, (x, set) -> set.remove(pos) && set.isEmpty() ? null : set);
    }
}
