// Stand-in for Minecraft's HolderLookup: only the Provider type that save and load pass along.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
