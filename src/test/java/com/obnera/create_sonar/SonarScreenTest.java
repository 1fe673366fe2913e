/*
 * Drives SonarScreen as a client player would. It opens the screen by using the block, clicks,
 * drags and types at the laid-out positions, then presses Save. It then checks what reached the
 * server sonar, the client's copy, the settings registry and the config payload sent back to the
 * client. The shared Minecraft instance supplies the client level, player and current screen. Each
 * test places its own sonar at POS in a fresh world.
 */
package com.obnera.create_sonar;

import static com.obnera.create_sonar.Game.POS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

/**
 * Widget positions are those SonarScreen lays out at the stand-in's 427 x 240 GUI: buttons and
 * sliders from x 83, RGB boxes at y 35 from x 235, the colour grid at (233, 55) sized 115 x 100 and
 * the hue bar 115 wide at y 165, and Save at (163, 210).
 */
class SonarScreenTest {
    /**
     * Backspace is sent as key code 259, the GLFW backspace key, through keyPressed. Every other
     * character goes through charTyped.
     */
    private static final char BACKSPACE = '\b';

    private final ServerLevel level = Game.world();
    private final SonarBlockEntity sonar = Game.place(level, POS);
    private final Minecraft minecraft = Minecraft.getInstance();

    /** Uses the sonar on the client, as a right click does. */
    private SonarScreen open() {
        // The client copy of the block at POS is used, so this relies on the placement having
        // reached the client level. The cast fails if some other screen opened.
        minecraft.level.getBlockState(POS).useWithoutItem(minecraft.level, minecraft.player, new BlockHitResult(POS));
        return (SonarScreen) minecraft.screen;
    }

    private static void click(final SonarScreen screen, final double x, final double y) {
        // Press then release, as a real click does.
        screen.mouseClicked(x, y, 0);
        screen.mouseReleased(x, y, 0);
    }

    private static void type(final SonarScreen screen, final String keys) {
        for (final char key : keys.toCharArray()) {
            if (key == BACKSPACE) screen.keyPressed(259, 0, 0);
            else screen.charTyped(key, 0);
        }
    }

    private static void save(final SonarScreen screen) {
        // (170, 215) lies inside the Save button at (163, 210).
        click(screen, 170, 215);
    }

    private List<Integer> serverColour() {
        return List.of(sonar.getRed(), sonar.getGreen(), sonar.getBlue());
    }

    @Test
    void editingAndSavingUpdatesServerClientAndTheActiveEntry() {
        // The block update pushes radius 40 to the client copy, and the assert after open shows
        // the screen reads that copy.
        sonar.setMaxRadius(40);
        level.sendBlockUpdated(POS, level.getBlockState(POS), level.getBlockState(POS), 3);
        // Activation creates the registry entry that saving is expected to update.
        Game.drive(level, POS, 32, 64 * 32);
        level.tick();

        final SonarScreen screen = open();
        assertEquals(40, screen.radius);
        // A frame is drawn before editing, as the grid and hue bar need.
        screen.render(new GuiGraphics(), 0, 0, 0);
        // One click takes the render mode from 3, a new sonar's value, to 0.
        click(screen, 90, 40);
        screen.mouseClicked(143, 80, 0);
        screen.mouseDragged(113, 80, 0, -30, 0);
        screen.mouseReleased(113, 80, 0);
        // x 240 is in the red box, which holds "0". One backspace empties it, then 200 is typed.
        click(screen, 240, 40);
        type(screen, BACKSPACE + "200");
        click(screen, 90, 190);
        save(screen);

        assertNull(minecraft.screen);
        final SonarBlockEntity client = (SonarBlockEntity) minecraft.level.getBlockEntity(POS);
        // The server entity and the client copy must end with the same values.
        for (final SonarBlockEntity side : List.of(sonar, client)) {
            assertEquals(List.of(0, 128, 200, 255, 255, 2), List.of(side.getRenderMode(), side.getMaxRadius(), side.getRed(),
                    side.getGreen(), side.getBlue(), side.getContourSpacing()));
            assertEquals(List.of(false, true, false), List.of(side.isScanLiving(), side.isScanItems(), side.isScanPhysics()));
        }
        final SonarSettingsRegistry.Settings entry = SonarSettingsRegistry.settingsByPos.get(POS);
        assertEquals(List.of(0, 128, 200), List.of(entry.renderMode, entry.maxRadius, entry.red));
        assertTrue(entry.scanItems);
        // The saved settings come back to the client as a config payload, recorded in the player's
        // received list.
        assertTrue(minecraft.player.received.contains(new SonarNetwork.SonarConfigUpdatePayload(POS, 0, 128, 200, 255, 255, 2, false, true, false)));
    }

    @Test
    void aDrawnFrameShowsTheButtonLabelsAndTheBoxValues() {
        final GuiGraphics frame = new GuiGraphics();
        open().render(frame, 0, 0, 0);
        assertTrue(frame.visibleText().containsAll(List.of("Mode: Off", "Save", "0", "255")), frame.visibleText().toString());
    }

    @Test
    void rgbBoxRefusesTextOutsideZeroTo255AndAnEmptiedBoxKeepsTheLastValue() {
        SonarScreen screen = open();
        // x 280 is in the green box, which starts at "255".
        click(screen, 280, 40);
        // "-" and then "256" are refused, so the box ends at "25".
        type(screen, "" + BACKSPACE + BACKSPACE + BACKSPACE + "-256");
        save(screen);
        assertEquals(List.of(0, 25, 255), serverColour());

        screen = open();
        click(screen, 280, 40);
        // Emptying "25" passes through "2", the last value the box held.
        type(screen, "" + BACKSPACE + BACKSPACE);
        save(screen);
        assertEquals(List.of(0, 2, 255), serverColour());
    }

    @Test
    void gridAndHueBarPickOnlyOnceTheFirstFrameIsDrawn() {
        SonarScreen screen = open();
        // No frame has been drawn yet, so this click leaves the colour at the new sonar's (0, 255,
        // 255).
        click(screen, 290.5, 55);
        save(screen);
        assertEquals(List.of(0, 255, 255), serverColour());

        screen = open();
        screen.render(new GuiGraphics(), 0, 0, 0);
        // x 271.5 is a third of the way along the hue bar from 233. x 290.5 is halfway across the
        // grid, on its top row.
        click(screen, 271.5, 170);
        click(screen, 290.5, 55);
        save(screen);
        assertEquals(List.of(128, 255, 128), serverColour());
    }

    @Test
    void aPlayerOutOfReachChangesNothing() {
        // The player is moved 20 blocks east. The screen still opens on the client, but the save
        // changes nothing on the server and no config payload comes back.
        level.players().get(0).setPos(POS.getX() + 20, POS.getY(), POS.getZ());
        final SonarScreen screen = open();
        click(screen, 90, 40);
        save(screen);
        assertEquals(3, sonar.getRenderMode());
        assertTrue(minecraft.player.received.stream().noneMatch(SonarNetwork.SonarConfigUpdatePayload.class::isInstance));
    }
}
