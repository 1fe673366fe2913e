// Stand-in for Minecraft's EquipmentSlot: the hands and the head.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND, OFFHAND, HEAD
}
