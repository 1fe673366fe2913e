// Stand-in for Minecraft's GuiGraphics: the host has no renderer. It keeps the text drawn so far,
// each at the point where it starts (or its centre), and an opaque fill hides the text it covers.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private record Text(String text, int x, int y) {
    }

    private final List<Text> texts = new ArrayList<>();

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        if (color >>> 24 == 0xFF) texts.removeIf(t -> t.x >= minX && t.x < maxX && t.y >= minY && t.y < maxY);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y));
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y));
        return x;
    }

    /** The text that no later opaque fill covers. */
    public List<String> visibleText() { return texts.stream().map(Text::text).toList(); }
}
