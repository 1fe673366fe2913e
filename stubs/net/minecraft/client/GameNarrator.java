// Stand-in for Minecraft's GameNarrator: only its empty title.
package net.minecraft.client;

import net.minecraft.network.chat.Component;

public class GameNarrator {
    public static final Component NO_TITLE = Component.literal("");
}
