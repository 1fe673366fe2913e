// Stand-in for Minecraft's GuiGraphics: the host has no renderer, so drawing does nothing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
    }

    public int drawString(Font font, Component text, int x, int y, int color) { return x; }
}
