/*
 * A wearable item that always reports the head slot as its equipment slot, so using it from the
 * hand swaps it with whatever helmet is worn, through the swapWithEquipmentSlot default that
 * Equipable supplies.
 */
package com.obnera.create_sonar;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Equipable;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class SonarHelmetItem extends Item implements Equipable {

    public SonarHelmetItem(final Properties properties) {
        super(properties);
    }

    @Override
    public EquipmentSlot getEquipmentSlot() {
        // Equipable reads this slot both for swapping and for the armour slot the item may go in.
        return EquipmentSlot.HEAD;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        return this.swapWithEquipmentSlot(this, level, player, usedHand);
    }
}
