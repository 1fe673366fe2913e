// Stand-in for Minecraft's Language: en_us translations read from assets/<namespace>/lang/en_us.json
// on the classpath, for minecraft and for each namespace the loader loads.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    static {
        load("minecraft");
    }

    public static void load(String namespace) {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Static here; the game calls getOrDefault on Language.getInstance(), also falling back to the
     * key itself.
     */
    public static String getOrDefault(String key) { return TRANSLATIONS.getOrDefault(key, key); }
}
