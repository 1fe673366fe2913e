// Stand-in for Minecraft's ChatFormatting: the two colours the add-on uses.
package net.minecraft;

public enum ChatFormatting {
    RED, GOLD
}
