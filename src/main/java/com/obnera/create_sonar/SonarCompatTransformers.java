package com.obnera.create_sonar;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Registry for block position transformers.
 * These allow the Sonar system to work correctly on top of sub-level plugins (for example Sable).
 */
public class SonarCompatTransformers {
    @FunctionalInterface
    public interface BlockPosTransformer {
        BlockPos transform(Level level, BlockPos pos);
    }

    /**
     * Transformers apply in registration order.
     */
    private static final List<BlockPosTransformer> BLOCK_POS_TRANSFORMERS = new ArrayList<>();

    public static void addBlockPosTransformer(BlockPosTransformer transformer) {
        BLOCK_POS_TRANSFORMERS.add(transformer);
    }

    /**
     * Each transformer receives the previous one's output. With none registered, pos is returned
     * unchanged.
     */
    public static BlockPos transformBlockPos(Level level, BlockPos pos) {
        for (BlockPosTransformer transformer : BLOCK_POS_TRANSFORMERS) {
            pos = transformer.transform(level, pos);
        }
        return pos;
    }
}
