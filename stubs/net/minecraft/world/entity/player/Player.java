// Stand-in for Minecraft's Player: a position and yaw, hands and equipment slots, the same player on
// the other side of the connection (remote), and the payloads this side has received.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    /** The game's default block interaction range. */
    private static final double BLOCK_REACH = 4.5;

    public Player remote;
    public final List<CustomPacketPayload> received = new ArrayList<>();
    private final Level level;
    private final Map<EquipmentSlot, ItemStack> slots = new EnumMap<>(EquipmentSlot.class);
    private double x, y, z;
    private float yRot;

    public Player(Level level) { this.level = level; }

    public Level level() { return level; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public Direction getDirection() { return Direction.fromYRot(yRot); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return slots.getOrDefault(slot, ItemStack.EMPTY); }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { slots.put(slot, stack); }

    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(handSlot(hand)); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(handSlot(hand), stack); }

    private static EquipmentSlot handSlot(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    /** Measures from the eyes to the nearest point of the block against the reach plus distance. */
    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double dx = gap(x, pos.getX()), dy = gap(y + 1.62, pos.getY()), dz = gap(z, pos.getZ());
        double range = BLOCK_REACH + distance;
        return dx * dx + dy * dy + dz * dz < range * range;
    }

    private static double gap(double eye, int blockMin) {
        return Math.max(0, Math.max(blockMin - eye, eye - (blockMin + 1)));
    }
}
