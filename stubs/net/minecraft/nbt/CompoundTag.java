// Stand-in for Minecraft's CompoundTag: named values; a missing key reads as false or 0.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public void putInt(String key, int value) { values.put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean value && value; }
    public int getInt(String key) { return values.get(key) instanceof Integer value ? value : 0; }
}
