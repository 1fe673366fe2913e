// Stand-in for Minecraft's ResourceKey: a typed id, here only of registries.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
