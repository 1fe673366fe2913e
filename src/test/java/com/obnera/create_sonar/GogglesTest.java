/*
 * Checks two goggle features of the add-on. Using the AR goggles swaps them into the head slot,
 * after which Create's GogglesItem check counts the player as wearing goggles. The sonar's goggle
 * tooltip gains a red speed warning below 16 rpm. Each test starts from a fresh world made by
 * Game.world().
 */
package com.obnera.create_sonar;

import static com.obnera.create_sonar.Game.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.equipment.goggles.GogglesItem;
import com.simibubi.create.content.kinetics.base.RotationSource;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class GogglesTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own world and an
     * emptied settings registry.
     */
    private final ServerLevel level = Game.world();

    @Test
    void usingArGogglesPutsThemOnTheHeadAndTheWearerCountsAsWearingGoggles() {
        final Player player = level.players().get(0);
        final ItemStack worn = new ItemStack(CreateSonar.DISPLAY_MODULE.get());
        // The head slot already holds a display module, so the test sees where use() puts the item
        // it displaces.
        player.setItemSlot(EquipmentSlot.HEAD, worn);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(CreateSonar.AR_GOGGLES.get()));
        // The display module alone does not count as goggles, so the true result after use comes
        // from the swap.
        assertFalse(GogglesItem.isWearingGoggles(player));

        // getObject() is the stack that use() hands back for the used hand.
        final ItemStack result = CreateSonar.AR_GOGGLES.get().use(level, player, InteractionHand.MAIN_HAND).getObject();

        assertSame(CreateSonar.AR_GOGGLES.get(), player.getItemBySlot(EquipmentSlot.HEAD).getItem());
        // These checks use identity: the very stack taken off the head ends up in the hand and is
        // the returned result.
        assertSame(worn, player.getItemInHand(InteractionHand.MAIN_HAND));
        assertSame(worn, result);
        assertTrue(GogglesItem.isWearingGoggles(player));
    }

    /**
     * Places a rotation source at the sonar's back with ample capacity, so stress plays no part,
     * and ticks once so the sonar takes that speed. It then collects the tooltip and requires
     * addToGoggleTooltip to report that it added lines. The sonar is not powered here. A second
     * call replaces the earlier source, because sources are keyed by position.
     */
    private static List<Component> tooltipAt(final ServerLevel level, final SonarBlockEntity sonar, final float rpm) {
        RotationSource.place(level, POS.relative(Direction.SOUTH), rpm, 10_000);
        level.tick();
        final List<Component> tooltip = new ArrayList<>();
        assertTrue(sonar.addToGoggleTooltip(tooltip, false));
        return tooltip;
    }

    @Test
    void goggleTooltipWarnsInRedBelowSixteenRpm() {
        final SonarBlockEntity sonar = Game.place(level, POS);

        final List<Component> slow = tooltipAt(level, sonar, 15);
        assertEquals(2, slow.size());
        // 64.0 is the stress impact per rpm. This is why Game.drive gives 64 x 32 capacity for 32
        // rpm.
        assertTrue(slow.get(0).getString().contains("64.0"));
        assertEquals("Speed insufficient: needs 16.0 RPM", slow.get(1).getString());
        assertEquals(ChatFormatting.RED, slow.get(1).getStyle().getColor());

        // At exactly 16 rpm only the stress line is left, so 16 itself is enough.
        assertEquals(1, tooltipAt(level, sonar, 16).size());
    }
}
