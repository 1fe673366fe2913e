/*
 * A client screen that edits the settings of the sonar at one block position and holds a working
 * copy of each value while it is open. The mode button and the three scan toggles change fields
 * directly, the two RangeSliders track radius and contour spacing, and colour can be set either
 * through an HSB picker or through three RGB text boxes. The picker calls pickColorAt or pickHue
 * and then updateFields, and a box responder calls syncHueFromRgb, so hue, RGB and box text stay
 * in step. render paints all custom visuals and also sets the picker bounds that the mouse
 * handlers test. Save clamps every value, sends them all with SonarNetwork.sendSonarUpdate and
 * closes the screen.
 */
package com.obnera.create_sonar;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.client.GameNarrator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class SonarScreen extends Screen {

    /**
     * Block position sent back with the update so the receiving side knows which sonar to change.
     */
    private final BlockPos pos;
    private final int initialMode;
    private final int initialRadius;
    private final int initialRed;
    private final int initialGreen;
    private final int initialBlue;
    private final int initialContourSpacing;
    private final boolean initialScanLiving;
    private final boolean initialScanItems;
    private final boolean initialScanPhysics;

    /**
     * Working values edited by the widgets and sent on save; mode is an index from 0 to 3 that
     * modeName turns into a translation key suffix.
     */
    private int mode;
    int radius;
    private int red;
    private int green;
    private int blue;
    int contourSpacing;
    private boolean scanLiving;
    private boolean scanItems;
    private boolean scanPhysics;

    /**
     * A horizontal integer slider that paints nothing itself, because SonarScreen.render draws its
     * track, handle and label. A click sets the value from the cursor and starts a drag, and
     * release ends it.
     */
    class RangeSlider extends AbstractWidget {
        private final int min;
        private final int max;
        /**
         * Current value, kept within min and max by setValueFromX.
         */
        private int value;
        private final Component label;
        /**
         * Set by onClick, so onDrag only moves the value while a drag started on this widget is in
         * progress.
         */
        private boolean dragging;

        /**
         * Returns the same field as getValue; render reads it through this accessor.
         */
        public final int getSliderValue() {
            return this.value;
        }

        public final int getMin() {
            return this.min;
        }

        public final int getMax() {
            return this.max;
        }

        RangeSlider(final int x, final int y, final int width, final int height, final Component message,
                final int min, final int max, final int value) {
            super(x, y, width, height, message);
            this.label = message;
            this.min = min;
            this.max = max;
            this.value = value;
        }

        /**
         * Left empty, so the slider gives the narrator nothing.
         */
        @Override
        public void updateWidgetNarration(final NarrationElementOutput output) {
        }

        /**
         * Empty on purpose: the screen's render draws sliders after finding them in children().
         */
        @Override
        protected void renderWidget(final GuiGraphics graphics, final int mouseX, final int mouseY,
                final float partialTick) {
        }

        @Override
        public void onClick(final double mouseX, final double mouseY) {
            this.dragging = true;
            this.setValueFromX(mouseX);
        }

        @Override
        protected void onDrag(final double mouseX, final double mouseY, final double dragX, final double dragY) {
            if (this.dragging) this.setValueFromX(mouseX);
        }

        @Override
        public void onRelease(final double mouseX, final double mouseY) {
            this.dragging = false;
        }

        /**
         * Maps the cursor offset across the widget linearly onto min..max, truncating and then
         * clamping. For the radius slider, 120 wide with range 1 to 512, a click 60 pixels in
         * gives 0.5, 1 + 0.5 × 511 = 256.5, truncated to 256; a drag past either end clamps to 1
         * or 512.
         */
        private void setValueFromX(final double mouseX) {
            final float percent = (float) (mouseX - this.getX()) / this.width;
            this.value = Mth.clamp((int) (this.min + percent * (this.max - this.min)), this.min, this.max);
        }

        public final int getValue() {
            return this.value;
        }
    }

    private RangeSlider radiusSlider;
    private RangeSlider contourSlider;
    /**
     * Picker hue in degrees, 0 to 360; it sets the colour grid and the hue marker, and is kept
     * separate from RGB so it survives colours such as grey whose own hue is undefined.
     */
    private int hue = 0;
    /**
     * Cached ARGB pixels of the saturation/brightness square, indexed [y][x]; rebuilt in render
     * whenever colorGridDirty is set.
     */
    private int[][] colorGrid = null;
    private boolean colorGridDirty = true;
    /**
     * Picker bounds written by render each frame; they stay 0 until the first frame, so before
     * that the hit tests in the mouse handlers can never match.
     */
    private int gridX, gridY, gridWidth, gridHeight;
    private int hueBarX, hueBarY, hueBarWidth, hueBarHeight;
    /**
     * Created in init; null until then, which updateFields checks for.
     */
    private EditBox redBox, greenBox, blueBox;

    /**
     * Each setting is stored twice, once as an initial value and once as the working value that
     * the widgets change.
     */
    public SonarScreen(final BlockPos pos, final int mode, final int radius, final int red, final int green, final int blue,
            final int contourSpacing, final boolean scanLiving, final boolean scanItems, final boolean scanPhysics) {
        super(GameNarrator.NO_TITLE);

        this.pos = pos;
        this.initialMode = mode;
        this.initialRadius = radius;
        this.initialRed = red;
        this.initialGreen = green;
        this.initialBlue = blue;
        this.initialContourSpacing = contourSpacing;
        this.initialScanLiving = scanLiving;
        this.initialScanItems = scanItems;
        this.initialScanPhysics = scanPhysics;

        this.mode = mode;
        this.radius = radius;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.contourSpacing = contourSpacing;
        this.scanLiving = scanLiving;
        this.scanItems = scanItems;
        this.scanPhysics = scanPhysics;
    }

    /**
     * Builds every widget from the current working values; Screen calls this on open and again
     * after a resize, so settings changed earlier are kept.
     */
    @Override
    protected void init() {
        super.init();

        // Controls sit in a left column starting 130 pixels left of centre, and the colour picker
        // sits to the right of centre.
        final int centerX = this.width / 2;
        final int btnWidth = 120;
        final int leftX = centerX - 130;

        this.addRenderableWidget(Button.builder(
                Component.translatable("create_sonar.mode", Component.translatable("create_sonar.mode." + modeName(this.mode))),
                btn -> {
                    // Cycles 0→1→2→3→0; modeName maps 3 to "off" through its default branch.
                    this.mode = (this.mode + 1) % 4;
                    btn.setMessage(Component.translatable("create_sonar.mode",
                            Component.translatable("create_sonar.mode." + modeName(this.mode))));
                }
        ).pos(leftX, 35).size(btnWidth, 20).build());

        // The anonymous subclasses copy the slider value into the screen field on mouse release;
        // save reads the sliders again anyway, so a value still being dragged is not lost.
        this.radiusSlider = this.addRenderableWidget(new RangeSlider(
                leftX, 75, btnWidth, 20,
                Component.translatable("create_sonar.radius"),
                1, 512, this.radius
        ) {
            @Override
            public void onRelease(final double mouseX, final double mouseY) {
                super.onRelease(mouseX, mouseY);
                SonarScreen.this.radius = this.getValue();
            }
        });

        this.contourSlider = this.addRenderableWidget(new RangeSlider(
                leftX, 105, btnWidth, 20,
                Component.translatable("create_sonar.contour_spacing"),
                1, 60, this.contourSpacing
        ) {
            @Override
            public void onRelease(final double mouseX, final double mouseY) {
                super.onRelease(mouseX, mouseY);
                SonarScreen.this.contourSpacing = this.getValue();
            }
        });

        this.addRenderableWidget(Button.builder(
                Component.translatable("create_sonar.scan_living",
                        Component.translatable(this.scanLiving ? "options.on" : "options.off")),
                btn -> {
                    this.scanLiving = !this.scanLiving;
                    btn.setMessage(Component.translatable("create_sonar.scan_living",
                            Component.translatable(this.scanLiving ? "options.on" : "options.off")));
                }
        ).pos(leftX, 135).size(btnWidth, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("create_sonar.scan_physics",
                        Component.translatable(this.scanPhysics ? "options.on" : "options.off")),
                btn -> {
                    this.scanPhysics = !this.scanPhysics;
                    btn.setMessage(Component.translatable("create_sonar.scan_physics",
                            Component.translatable(this.scanPhysics ? "options.on" : "options.off")));
                }
        ).pos(leftX, 160).size(btnWidth, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("create_sonar.scan_items",
                        Component.translatable(this.scanItems ? "options.on" : "options.off")),
                btn -> {
                    this.scanItems = !this.scanItems;
                    btn.setMessage(Component.translatable("create_sonar.scan_items",
                            Component.translatable(this.scanItems ? "options.on" : "options.off")));
                }
        ).pos(leftX, 185).size(btnWidth, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.translatable("screen.create_sonar.save"),
                btn -> {
                    // Reads the sliders directly and then clamps again to the slider ranges 1..512
                    // and 1..60.
                    this.radius = this.radiusSlider.getValue();
                    this.contourSpacing = this.contourSlider.getValue();
                    this.radius = Math.max(1, Math.min(this.radius, 512));
                    this.contourSpacing = Math.max(1, Math.min(this.contourSpacing, 60));
                    // A box that is empty or not a number keeps the current channel value rather
                    // than failing.
                    this.red = parseIntOrDefault(this.redBox.getValue(), this.red);
                    this.green = parseIntOrDefault(this.greenBox.getValue(), this.green);
                    this.blue = parseIntOrDefault(this.blueBox.getValue(), this.blue);
                    // Channels are clamped to 0..255 before sending, in case a value reached the
                    // field without passing a box filter.
                    this.red = Math.max(0, Math.min(255, this.red));
                    this.green = Math.max(0, Math.min(255, this.green));
                    this.blue = Math.max(0, Math.min(255, this.blue));
                    // Every setting, changed or not, is sent in one update together with the block
                    // position.
                    SonarNetwork.sendSonarUpdate(this.pos, this.mode, this.radius, this.red, this.green, this.blue,
                            this.contourSpacing, this.scanLiving, this.scanItems, this.scanPhysics);
                    this.onClose();
                }
        ).pos((this.width - 100) / 2, this.height - 30).size(100, 20).build());

        // Fields sit at y 35, above the colour grid and level with the mode button, on every init,
        // resizes included.
        final int fieldY = 35;
        // The three boxes sit 40 pixels apart, each 32 wide, to the right of centre.
        final int fieldX = centerX + 22;

        this.redBox = new EditBox(this.font, fieldX, fieldY, 32, 16, Component.literal("R"));
        // The initial text is set before the filter and responder are attached, so it is not
        // checked by the filter and does not call syncHueFromRgb.
        this.redBox.setValue(String.valueOf(this.red));
        // Accepts only an empty string or an integer 0..255, so typing "256" or "-" is refused
        // while the box can still be cleared to type a new value.
        this.redBox.setFilter(s -> { if (s.isEmpty()) return true; try { final int v = Integer.parseInt(s); return v >= 0 && v <= 255; } catch (final NumberFormatException e) { return false; } });
        // An empty box leaves red unchanged. The hue is only recomputed when the value really
        // differs; when updateFields writes back a channel already set by the picker, this check
        // keeps the hue chosen on the bar from being replaced by one derived from RGB.
        this.redBox.setResponder(value -> { if (!value.isEmpty()) { try { final int v = Math.max(0, Math.min(255, Integer.parseInt(value))); if (v != this.red) { this.red = v; this.syncHueFromRgb(); } } catch (final NumberFormatException ignored) { } } });

        this.greenBox = new EditBox(this.font, fieldX + 40, fieldY, 32, 16, Component.literal("G"));
        this.greenBox.setValue(String.valueOf(this.green));
        this.greenBox.setFilter(s -> { if (s.isEmpty()) return true; try { final int v = Integer.parseInt(s); return v >= 0 && v <= 255; } catch (final NumberFormatException e) { return false; } });
        this.greenBox.setResponder(value -> { if (!value.isEmpty()) { try { final int v = Math.max(0, Math.min(255, Integer.parseInt(value))); if (v != this.green) { this.green = v; this.syncHueFromRgb(); } } catch (final NumberFormatException ignored) { } } });

        this.blueBox = new EditBox(this.font, fieldX + 80, fieldY, 32, 16, Component.literal("B"));
        this.blueBox.setValue(String.valueOf(this.blue));
        this.blueBox.setFilter(s -> { if (s.isEmpty()) return true; try { final int v = Integer.parseInt(s); return v >= 0 && v <= 255; } catch (final NumberFormatException e) { return false; } });
        this.blueBox.setResponder(value -> { if (!value.isEmpty()) { try { final int v = Math.max(0, Math.min(255, Integer.parseInt(value))); if (v != this.blue) { this.blue = v; this.syncHueFromRgb(); } } catch (final NumberFormatException ignored) { } } });

        this.addRenderableWidget(this.redBox);
        this.addRenderableWidget(this.greenBox);
        this.addRenderableWidget(this.blueBox);
    }

    /**
     * Falls back to def for text that Integer.parseInt rejects, including the empty string.
     */
    private static int parseIntOrDefault(final String s, final int def) {
        try { return Integer.parseInt(s); } catch (final NumberFormatException e) { return def; }
    }

    /**
     * Grid and hue bar are tested before the widgets, so left clicks there are handled here and
     * never reach super; other buttons and other areas go to the normal widget handling.
     */
    @Override
    public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
        if (button == 0) {
            if (mouseX >= this.gridX && mouseX < this.gridX + this.gridWidth &&
                    mouseY >= this.gridY && mouseY < this.gridY + this.gridHeight) {
                this.pickColorAt(mouseX, mouseY);
                return true;
            }
            // The hit band for the hue bar reaches 3 pixels above and below the drawn bar, making
            // the thin strip easier to grab.
            if (mouseX >= this.hueBarX && mouseX < this.hueBarX + this.hueBarWidth &&
                    mouseY >= this.hueBarY - 3 && mouseY < this.hueBarY + this.hueBarHeight + 3) {
                this.pickHue(mouseX);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Repeats the hit tests of mouseClicked, so dragging across the grid or the hue bar keeps
     * picking colours continuously.
     */
    @Override
    public boolean mouseDragged(final double mouseX, final double mouseY, final int button,
            final double dragX, final double dragY) {
        if (button == 0) {
            if (mouseX >= this.gridX && mouseX < this.gridX + this.gridWidth &&
                    mouseY >= this.gridY && mouseY < this.gridY + this.gridHeight) {
                this.pickColorAt(mouseX, mouseY);
                return true;
            }
            if (mouseX >= this.hueBarX && mouseX < this.hueBarX + this.hueBarWidth &&
                    mouseY >= this.hueBarY - 3 && mouseY < this.hueBarY + this.hueBarHeight + 3) {
                this.pickHue(mouseX);
                return true;
            }
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Saturation grows from left to right and brightness falls from top to bottom, each clamped to
     * 0..1. With the 115×100 grid, a point 23 pixels in and 25 down gives s = 0.2 and b = 0.75 at
     * the current hue.
     */
    private void pickColorAt(final double mouseX, final double mouseY) {
        final float saturation = (float) (mouseX - this.gridX) / this.gridWidth;
        final float brightness = 1.0f - (float) (mouseY - this.gridY) / this.gridHeight;
        final float s = Math.max(0, Math.min(1, saturation));
        final float b = Math.max(0, Math.min(1, brightness));
        final int color = Color.HSBtoRGB(this.hue / 360f, s, b);
        // HSBtoRGB packs the colour as 0xAARRGGBB, so shifting and masking gives each 0..255
        // channel.
        this.red = (color >> 16) & 0xFF;
        this.green = (color >> 8) & 0xFF;
        this.blue = color & 0xFF;
        this.updateFields();
    }

    /**
     * Sets the hue from the cursor position on the bar and keeps the current saturation and
     * brightness. For a grey colour the saturation is 0, so RGB stays the same while the grid and
     * marker move to the new hue.
     */
    private void pickHue(final double mouseX) {
        this.hue = (int) ((mouseX - this.hueBarX) / this.hueBarWidth * 360);
        // The clamp allows 360; HSBtoRGB uses only the fractional part of hue/360, so 360 shows
        // the same colour as 0.
        this.hue = Math.max(0, Math.min(360, this.hue));
        this.colorGridDirty = true;
        final float[] currentHsb = Color.RGBtoHSB(this.red, this.green, this.blue, null);
        final int newColor = Color.HSBtoRGB(this.hue / 360f, currentHsb[1], currentHsb[2]);
        this.red = (newColor >> 16) & 0xFF;
        this.green = (newColor >> 8) & 0xFF;
        this.blue = newColor & 0xFF;
        this.updateFields();
    }

    /**
     * Writes the channels back into the boxes after a picker change; the box responders then see
     * equal values and leave the hue alone.
     */
    private void updateFields() {
        if (this.redBox != null) this.redBox.setValue(String.valueOf(this.red));
        if (this.greenBox != null) this.greenBox.setValue(String.valueOf(this.green));
        if (this.blueBox != null) this.blueBox.setValue(String.valueOf(this.blue));
    }

    /**
     * Takes the hue from the current RGB, truncated to whole degrees; RGBtoHSB reports hue 0 for
     * greys.
     */
    private void syncHueFromRgb() {
        this.hue = (int) (Color.RGBtoHSB(this.red, this.green, this.blue, null)[0] * 360f);
        this.colorGridDirty = true;
    }

    /**
     * Layout for the picker is recomputed here on every frame. The mouse handlers read the bounds
     * set here.
     */
    @Override
    public void render(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
        // An opaque fill over the whole screen, then a panel 290 wide centred horizontally with a
        // 2-pixel border and a title bar across the top.
        graphics.fill(0, 0, this.width, this.height, 0xFF111111);

        final int panelLeft = this.width / 2 - 145;
        final int panelRight = this.width / 2 + 145;
        final int panelTop = 25;
        final int panelBottom = this.height - 15;
        graphics.fill(panelLeft, panelTop, panelRight, panelBottom, 0xFF2B2B2B);
        graphics.fill(panelLeft, panelTop, panelRight, panelTop + 2, 0xFF8B6508);
        graphics.fill(panelLeft, panelBottom - 2, panelRight, panelBottom, 0xFF8B6508);
        graphics.fill(panelLeft, panelTop, panelLeft + 2, panelBottom, 0xFF8B6508);
        graphics.fill(panelRight - 2, panelTop, panelRight, panelBottom, 0xFF8B6508);

        graphics.fill(0, 0, this.width, 22, 0xCC3D2B1A);
        graphics.fill(0, 22, this.width, 23, 0xFF8B6508);
        graphics.drawCenteredString(this.font, Component.translatable("screen.create_sonar.title"), this.width / 2, 7, 0xFFE5A93D);

        // Draws each visible RangeSlider: a grey track, a gold fill up to the value, a 6-pixel
        // bevelled handle and a label 12 pixels above reading the message followed by ": value".
        for (final GuiEventListener child : this.children()) {
            if ((child instanceof RangeSlider slider) && slider.visible) {
                final int sx = slider.getX();
                final int sy = slider.getY();
                final int sw = slider.getWidth();
                final int sh = slider.getHeight();

                final int val = slider.getSliderValue();
                final int min = slider.getMin();
                final int max = slider.getMax();

                graphics.fill(sx, sy + 7, sx + sw, sy + 11, 0xFF4A4A4A);

                // The fill spans sw - 6 so the 6-wide handle never passes the right end. Radius
                // 256 on a 120-wide slider gives 255/511 ≈ 0.499, times 114 = 56 pixels.
                final float pct = (float) (val - min) / (max - min);
                final int fillW = (int) (pct * (sw - 6));
                graphics.fill(sx, sy + 7, sx + fillW, sy + 11, 0xFF8B6508);

                final int hx = sx + fillW;
                graphics.fill(hx, sy + 2, hx + 6, sy + 14, 0xFF5C4A2A);
                graphics.fill(hx - 1, sy + 1, hx + 7, sy + 2, 0xFFE5A93D);
                graphics.fill(hx - 1, sy + 14, hx + 7, sy + 15, 0xFF2A1A0A);
                graphics.fill(hx - 1, sy + 1, hx, sy + 15, 0xFFE5A93D);
                graphics.fill(hx + 6, sy + 1, hx + 7, sy + 15, 0xFF2A1A0A);

                graphics.drawString(Minecraft.getInstance().font,
                        slider.getMessage().copy().append(": " + val), sx, sy - 12, 0xFFE5A93D);
            }
        }

        // Paints a background and a 1-pixel frame behind every visible Button, with a lighter fill
        // when hovered.
        for (final GuiEventListener child : this.children()) {
            if ((child instanceof Button btn) && btn.visible) {
                final int bx = btn.getX();
                final int by = btn.getY();
                final int bw = btn.getWidth();
                final int bh = btn.getHeight();
                final boolean hovered = btn.isHovered();
                final int bg = hovered ? 0xFF6B4A2A : 0xFF4A3A1A;
                graphics.fill(bx, by, bx + bw, by + bh, bg);
                graphics.fill(bx, by, bx + bw, by + 1, 0xFF2A1A0A);
                graphics.fill(bx, by + bh - 1, bx + bw, by + bh, 0xFF2A1A0A);
                graphics.fill(bx, by, bx + 1, by + bh, 0xFF2A1A0A);
                graphics.fill(bx + bw - 1, by, bx + bw, by + bh, 0xFF2A1A0A);
                // Restyles the message gold each frame so the label stays readable on the brown
                // fill.
                btn.setMessage(btn.getMessage().copy().withStyle(ChatFormatting.GOLD));
            }
        }

        // Gives each visible EditBox a dark fill with a gold frame 1 pixel larger on every side.
        for (final GuiEventListener child : this.children()) {
            if ((child instanceof EditBox box) && box.isVisible()) {
                final int bx = box.getX() - 1;
                final int by = box.getY() - 1;
                final int bw = box.getWidth() + 2;
                final int bh = box.getHeight() + 2;
                graphics.fill(bx, by, bx + bw, by + bh, 0xFF1A1A1A);
                graphics.fill(bx, by, bx + bw, by + 1, 0xFF8B6508);
                graphics.fill(bx, by + bh - 1, bx + bw, by + bh, 0xFF8B6508);
                graphics.fill(bx, by, bx + 1, by + bh, 0xFF8B6508);
                graphics.fill(bx + bw - 1, by, bx + bw, by + bh, 0xFF8B6508);
            }
        }

        // The widgets draw over the panel and the frames painted for them above.
        super.render(graphics, mouseX, mouseY, partialTick);

        // Picker layout is derived from panelRight, so pickerW is always 125 and the grid is
        // 115×100 at y 55, whatever the screen size; the hue bar sits 10 pixels below it at y 165.
        final int pickerLeft = this.width / 2 + 15;
        final int pickerW = panelRight - pickerLeft - 5;
        this.gridWidth = pickerW - 10;
        this.gridHeight = 100;
        this.gridX = pickerLeft + 5;
        this.gridY = 55;

        this.hueBarWidth = pickerW - 10;
        this.hueBarHeight = 12;
        this.hueBarX = pickerLeft + 5;
        this.hueBarY = this.gridY + this.gridHeight + 10;

        // Rebuilding the grid needs one HSBtoRGB call per pixel, so it runs only on the first
        // frame or after a hue change has set the dirty flag.
        if (this.colorGrid == null || this.colorGridDirty) {
            final int resW = this.gridWidth;
            final int resH = this.gridHeight;
            this.colorGrid = new int[resH][resW];
            final float hf = this.hue / 360f;
            for (int y = 0; y < resH; y++) {
                // Row 0 has brightness 1 and column 0 has saturation 0, matching how pickColorAt
                // reads the cursor back.
                final float brightness = 1.0f - (float) y / resH;
                for (int x = 0; x < resW; x++) {
                    final float saturation = (float) x / resW;
                    final int rgb = Color.HSBtoRGB(hf, saturation, brightness);
                    // Alpha is forced to 0xFF so each pixel fill is opaque.
                    this.colorGrid[y][x] = 0xFF000000 | (rgb & 0xFFFFFF);
                }
            }
            this.colorGridDirty = false;
        }

        graphics.fill(this.gridX - 1, this.gridY - 1, this.gridX + this.gridWidth + 1, this.gridY + this.gridHeight + 1, 0xFF8B6508);
        for (int y = 0; y < this.gridHeight; y++) {
            for (int x = 0; x < this.gridWidth; x++) {
                // The size checks keep drawing inside the cached array if its size differs from
                // the current grid size.
                if (this.colorGrid != null && y < this.colorGrid.length && x < this.colorGrid[y].length) {
                    graphics.fill(this.gridX + x, this.gridY + y, this.gridX + x + 1, this.gridY + y + 1, this.colorGrid[y][x]);
                }
            }
        }

        // The hue bar runs from 0 to just under 360 degrees at full saturation and brightness, one
        // pixel column per step.
        for (int x = 0; x < this.hueBarWidth; x++) {
            final float hue = (float) x / this.hueBarWidth * 360f;
            final int rgb = Color.HSBtoRGB(hue / 360f, 1.0f, 1.0f);
            graphics.fill(this.hueBarX + x, this.hueBarY, this.hueBarX + x + 1, this.hueBarY + this.hueBarHeight, 0xFF000000 | rgb);
        }
        // The marker is placed in proportion to hue across the bar: a 3-pixel gold bar with a
        // black line in its middle.
        final int hueX = this.hueBarX + (int) (this.hue / 360f * this.hueBarWidth);
        graphics.fill(hueX - 1, this.hueBarY - 2, hueX + 2, this.hueBarY + this.hueBarHeight + 2, 0xFFE5A93D);
        graphics.fill(hueX, this.hueBarY - 1, hueX + 1, this.hueBarY + this.hueBarHeight + 1, 0xFF000000);

        final int preX = pickerLeft + 5;
        final int preY = this.hueBarY + this.hueBarHeight + 10;
        // A 20×20 swatch below the hue bar shows the selected colour inside a 1-pixel gold frame.
        final float[] selHsb = Color.RGBtoHSB(this.red, this.green, this.blue, null);
        final int selRgb = Color.HSBtoRGB(selHsb[0], selHsb[1], selHsb[2]);
        graphics.fill(preX, preY, preX + 20, preY + 20, 0xFF8B6508);
        graphics.fill(preX + 1, preY + 1, preX + 19, preY + 19, 0xFF000000 | selRgb);
    }

    /**
     * render paints its own opaque background, so the default one, which would darken and blur
     * the panel, is skipped.
     */
    @Override
    public void renderBackground(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTick) {
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Any value other than 0, 1 or 2 maps to "off", so both 3 and values outside 0..3 get the same
     * key.
     */
    private static String modeName(final int m) {
        return switch (m) {
            case 0 -> "outline";
            case 1 -> "full_detail";
            case 2 -> "contour";
            default -> "off";
        };
    }
}
