package com.obnera.create_sonar;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

/**
 * Loads the add-on from its @Mod class through the stand-in loader, as NeoForge does, then prints
 * what it registered and its creative tab.
 */
public final class Example {
    public static void main(final String[] args) {
        ModLoader.load(CreateSonar.class);

        BuiltInRegistries.IN_ORDER.forEach(registry -> System.out.println(registry.key().location() + ": " + registry.keySet()));

        final CreativeModeTab tab = CreateSonar.SONAR_TAB.get();
        System.out.println("Creative tab: " + tab.getDisplayName().getString()
                + ", icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()));
        for (final ItemStack stack : tab.getDisplayItems()) {
            System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
        }
    }
}
