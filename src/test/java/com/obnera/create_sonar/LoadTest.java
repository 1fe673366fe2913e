/*
 * Checks what loading the add-on through Game.BUS sets up: registry entries and network payloads,
 * the common-setup log driven by Config, and the creative tab's name, icon and item order. The mod
 * is loaded once per JVM, in Game's static initializer. Common setup is posted again by hand, so
 * the config file can be written or removed between posts.
 */
package com.obnera.create_sonar;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadTest {
    static {
        // Reading Game.BUS runs Game's static initializer, which calls ModLoader.load, so the
        // registries are filled before any test reads them.
        assertNotNull(Game.BUS);
    }

    private static ResourceLocation id(final String path) {
        return ResourceLocation.fromNamespaceAndPath(CreateSonar.MODID, path);
    }

    @Test
    void loadingRegistersTheContentAndThePayloads() {
        assertInstanceOf(SonarBlock.class, BuiltInRegistries.BLOCK.get(id("sonar_device")));
        // Comparing the key set as a list checks order as well as contents: exactly these three
        // items, in this order.
        assertEquals(List.of(id("sonar_device"), id("display_module"), id("ar_goggles")), List.copyOf(BuiltInRegistries.ITEM.keySet()));
        assertSame(ModBlockEntities.SONAR_DEVICE_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("sonar_device")));
        assertSame(CreateSonar.SONAR_TAB.get(), BuiltInRegistries.CREATIVE_MODE_TAB.get(id("sonar_tab")));
        // assertAll runs the check for every payload type even when one fails, and labels each
        // failure with the type.
        assertAll(List.of(SonarNetwork.SonarUpdatePayload.TYPE, SonarNetwork.SonarActivationPayload.TYPE, SonarNetwork.SonarConfigUpdatePayload.TYPE)
                .stream().map(type -> () -> assertNotNull(PayloadRegistrar.registration(type), type.toString())));
    }

    @Test
    void commonSetupLogsTheConfigFileOrTheDefaults() throws Exception {
        // This is the same relative path that Config.load reads.
        final Path file = Path.of("config", CreateSonar.MODID + "-common.properties");
        Files.createDirectories(file.getParent());
        // The space after the comma in items tests that Config trims each id.
        Files.writeString(file, "logDirtBlock=false\nnumberPrefix=Depth:\nnumber=7\nitems=minecraft:stone, minecraft:sand\n");
        final String configured;
        // The file is deleted in finally, so the defaults half of this test, and any later test,
        // never sees it even if setup throws.
        try {
            configured = commonSetupLog();
        } finally {
            Files.delete(file);
        }
        // The prefix "Depth:" and the number 7 are joined with nothing between them.
        assertTrue(configured.contains("Depth:7"), configured);
        assertTrue(configured.contains("ITEM >> minecraft:stone") && configured.contains("ITEM >> minecraft:sand"), configured);
        // logDirtBlock=false must suppress the dirt-block line.
        assertFalse(configured.contains("DIRT BLOCK"), configured);

        // With the file gone, every key falls back to its default. This passes only if each post
        // of common setup reads the config again.
        final String defaults = commonSetupLog();
        assertTrue(defaults.contains("DIRT BLOCK >> minecraft:dirt"), defaults);
        assertTrue(defaults.contains("The number is 42"), defaults);
        assertTrue(defaults.contains("ITEM >> minecraft:iron_ingot"), defaults);
    }

    /** Posts common setup again on the mod bus and returns what it logged. */
    private static String commonSetupLog() {
        // The log is read from System.err, where the test expects setup's logging to go. The
        // original stream is restored in finally, even if posting throws.
        final PrintStream err = System.err;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on, so everything printed is in the buffer when it is read.
        System.setErr(new PrintStream(out, true));
        try {
            Game.BUS.post(new FMLCommonSetupEvent());
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    @Test
    void creativeTabShowsTheThreeItemsUnderTheSonarIcon() {
        final CreativeModeTab tab = CreateSonar.SONAR_TAB.get();
        assertEquals("Create Sonar", tab.getDisplayName().getString());
        assertSame(CreateSonar.SONAR_DEVICE_ITEM.get(), tab.getIconItem().getItem());
        // The tab lists the items in the same order in which they were registered.
        assertEquals(List.of(CreateSonar.SONAR_DEVICE_ITEM.get(), CreateSonar.DISPLAY_MODULE.get(), CreateSonar.AR_GOGGLES.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }
}
