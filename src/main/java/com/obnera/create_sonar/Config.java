package com.obnera.create_sonar;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Common settings. load() reads config/create_sonar-common.properties under the game directory
 * when it exists; every key it does not set takes its default.
 */
public final class Config {
    public static boolean logDirtBlock;
    public static String numberPrefix;
    public static int number;
    /** Item ids, written in the file as one comma-separated list. */
    public static List<String> items;

    public static void load() {
        final Properties props = new Properties();
        final Path file = Path.of("config", CreateSonar.MODID + "-common.properties");
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                props.load(reader);
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        logDirtBlock = Boolean.parseBoolean(props.getProperty("logDirtBlock", "true"));
        numberPrefix = props.getProperty("numberPrefix", "The number is ");
        number = Integer.parseInt(props.getProperty("number", "42").trim());
        items = Arrays.stream(props.getProperty("items", "minecraft:iron_ingot").split(","))
                .map(String::trim).filter(id -> !id.isEmpty()).toList();
    }
}
