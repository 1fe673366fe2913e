/*
 * A static store of per-position sonar settings in a shared concurrent map keyed by BlockPos.
 * setSettings creates or replaces an entry, updateSettings changes only an entry that already
 * exists, and removeSettings drops one, as SonarBlock does on removal.
 */
package com.obnera.create_sonar;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;

public final class SonarSettingsRegistry {
    public static final class Settings {
        /**
         * Defaults: radius 24, colour (0, 255, 255), contour spacing 2, and only living scanning
         * on.
         */
        public int renderMode = 0, maxRadius = 24, red = 0, green = 255, blue = 255, contourSpacing = 2;
        public boolean scanLiving = true, scanItems = false, scanPhysics = false;
    }

    /**
     * The map is public, so callers may also read or change entries directly.
     */
    public static final Map<BlockPos, Settings> settingsByPos = new ConcurrentHashMap<>();

    public static void setSettings(BlockPos pos, int renderMode, int maxRadius, int red, int green, int blue, int contourSpacing, boolean scanLiving, boolean scanItems, boolean scanPhysics) {
        Settings s = new Settings();
        s.renderMode = renderMode; s.maxRadius = maxRadius; s.red = red; s.green = green; s.blue = blue; s.contourSpacing = contourSpacing;
        s.scanLiving = scanLiving; s.scanItems = scanItems; s.scanPhysics = scanPhysics;
        // A fresh object replaces any earlier entry at pos, so old references stop seeing updates.
        settingsByPos.put(pos, s);
    }

    public static void updateSettings(BlockPos pos, int renderMode, int maxRadius, int red, int green, int blue, int contourSpacing, boolean scanLiving, boolean scanItems, boolean scanPhysics) {
        Settings s = settingsByPos.get(pos);
        // Without an existing entry the call does nothing, so setSettings must run first.
        if (s != null) {
            s.renderMode = renderMode; s.maxRadius = maxRadius; s.red = red; s.green = green; s.blue = blue; s.contourSpacing = contourSpacing;
            s.scanLiving = scanLiving; s.scanItems = scanItems; s.scanPhysics = scanPhysics;
        }
    }

    public static void removeSettings(BlockPos pos) {
        settingsByPos.remove(pos);
    }
}
