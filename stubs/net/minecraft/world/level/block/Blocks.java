// Stand-in for Minecraft's Blocks: air, which a broken block leaves, and dirt, which common setup
// logs by its registry id.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"),
            new Block(BlockBehaviour.Properties.of()));
    public static final Block DIRT = BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("dirt"),
            new Block(BlockBehaviour.Properties.of()));
}
