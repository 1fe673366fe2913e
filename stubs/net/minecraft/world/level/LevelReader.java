// Stand-in for Minecraft's LevelReader: only the type that IRotate's callers pass.
package net.minecraft.world.level;

public interface LevelReader {
}
