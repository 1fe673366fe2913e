// Stand-in for Minecraft's NarrationElementOutput: the host does not narrate.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
