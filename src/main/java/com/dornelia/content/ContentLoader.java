/*
 * Parses the content JSON files into static collections while the class initialises: each public
 * field calls list or map, and both of those delegate to read, which loads one classpath resource
 * with the shared Gson instance. read returns null for a missing resource, an empty file or any
 * exception, and list and map turn that null into an immutable empty collection, so a bad file
 * leaves only its own collection empty. Static fields initialise in textual order, so DIR and GSON
 * must stay above the content fields; otherwise GSON would still be null when read calls it, and
 * that NullPointerException would be caught and logged as a load failure. warmUp exists so the
 * whole load can be triggered at a chosen moment.
 */
package com.dornelia.content;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dornelia.DorneliaMod;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads every JSON file under {@code assets/dornelia/content/} into an immutable list or
 * map. Files are read as UTF-8 straight from the mod's classpath resources. A missing or
 * malformed file logs an error and yields an empty collection.
 */
public final class ContentLoader {

    /**
     * The leading slash makes getResourceAsStream resolve the path from the classpath root instead
     * of relative to this class's package.
     */
    private static final String DIR = "/assets/dornelia/content/";

    /**
     * Registering the adapter affects every nested SchematicBlock inside the three schematic maps.
     * All other types are deserialized with Gson's defaults.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Content.SchematicBlock.class, new SchematicBlockAdapter())
            .create();

    /**
     * Each name becomes a file path, for example "bugs" → /assets/dornelia/content/bugs.json. The
     * anonymous TypeToken subclass keeps the generic element type, which Gson needs to build Bug
     * records instead of generic maps.
     */
    public static final List<Content.Bug> BUGS =
            list("bugs", new TypeToken<List<Content.Bug>>() {});
    public static final List<Content.Version> VERSIONS =
            list("versions", new TypeToken<List<Content.Version>>() {});
    public static final List<Content.Mechanic> MECHANICS =
            list("mechanics", new TypeToken<List<Content.Mechanic>>() {});
    public static final List<Content.Farm> FARMS =
            list("farms", new TypeToken<List<Content.Farm>>() {});
    public static final List<Content.Build> BUILDS =
            list("builds", new TypeToken<List<Content.Build>>() {});
    public static final List<Content.Redstone> REDSTONE =
            list("redstone", new TypeToken<List<Content.Redstone>>() {});
    public static final List<Content.Potion> POTIONS =
            list("potions", new TypeToken<List<Content.Potion>>() {});
    public static final List<Content.BrewStep> BREWING =
            list("brewing", new TypeToken<List<Content.BrewStep>>() {});
    public static final List<Content.Command> COMMANDS =
            list("commands", new TypeToken<List<Content.Command>>() {});
    /**
     * Map files are JSON objects, and each top-level key becomes the map key for its record.
     */
    public static final Map<String, Content.MobInfo> MOB_INFO =
            map("mobinfo", new TypeToken<Map<String, Content.MobInfo>>() {});
    public static final Map<String, Content.BiomeInfo> BIOME_INFO =
            map("biomeinfo", new TypeToken<Map<String, Content.BiomeInfo>>() {});
    public static final Map<String, Content.ItemInfo> ITEM_INFO =
            map("iteminfo", new TypeToken<Map<String, Content.ItemInfo>>() {});
    public static final Map<String, Content.EnchantInfo> ENCHANT_INFO =
            map("enchant-info", new TypeToken<Map<String, Content.EnchantInfo>>() {});
    public static final Map<String, List<String>> OBTAINING =
            map("obtaining", new TypeToken<Map<String, List<String>>>() {});
    public static final Map<String, Content.Schematic> FARM_SCHEMATICS =
            map("farm-schematics", new TypeToken<Map<String, Content.Schematic>>() {});
    public static final Map<String, Content.Schematic> REDSTONE_SCHEMATICS =
            map("redstone-schematics", new TypeToken<Map<String, Content.Schematic>>() {});
    public static final Map<String, Content.Schematic> BUILD_SCHEMATICS =
            map("build-schematics", new TypeToken<Map<String, Content.Schematic>>() {});

    /**
     * The private constructor stops instances from being created, because all state is static.
     */
    private ContentLoader() {
    }

    /** Forces the content to load and logs a summary of how much was read. */
    public static void warmUp() {
        // Reading the size of each field triggers class initialisation if it has not happened yet.
        // The last figure adds the three schematic maps together, so maps of 4, 3 and 5 entries
        // log "12 schematics".
        DorneliaMod.LOGGER.info(
                "Dornelia content: {} bugs, {} versions, {} mechanics, {} farms, {} builds, "
                        + "{} redstone, {} potions, {} brew steps, {} commands, {} mobs, {} biomes, "
                        + "{} items, {} enchantments, {} obtaining notes, {} schematics",
                BUGS.size(), VERSIONS.size(), MECHANICS.size(), FARMS.size(), BUILDS.size(),
                REDSTONE.size(), POTIONS.size(), BREWING.size(), COMMANDS.size(),
                MOB_INFO.size(), BIOME_INFO.size(), ITEM_INFO.size(), ENCHANT_INFO.size(),
                OBTAINING.size(),
                FARM_SCHEMATICS.size() + REDSTONE_SCHEMATICS.size() + BUILD_SCHEMATICS.size());
    }

    /** A parsed list file, or a shared empty one if it is missing/unreadable. */
    private static <T> List<T> list(String name, TypeToken<List<T>> type) {
        List<T> parsed = read(name, type);
        // The unmodifiable wrapper shares the list that Gson just built, and no other reference to
        // that list is kept.
        return parsed == null ? List.of() : Collections.unmodifiableList(parsed);
    }

    /** A parsed map file, or a shared empty one if it is missing/unreadable. */
    private static <K, V> Map<K, V> map(String name, TypeToken<Map<K, V>> type) {
        Map<K, V> parsed = read(name, type);
        // A null result, including Gson's null for an empty file, becomes the shared immutable
        // Map.of().
        return parsed == null ? Map.of() : Collections.unmodifiableMap(parsed);
    }

    private static <T> T read(String name, TypeToken<T> type) {
        String path = DIR + name + ".json";
        // try-with-resources handles a null stream without failing, so the null check below still
        // runs and the stream is closed on every path.
        try (InputStream stream = ContentLoader.class.getResourceAsStream(path)) {
            if (stream == null) {
                DorneliaMod.LOGGER.error("Dornelia content file is missing: {}", path);
                return null;
            }
            // Setting UTF-8 explicitly makes parsing independent of the platform's default
            // charset.
            try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                // Malformed JSON, or a palette entry that SchematicBlockAdapter rejects, throws
                // here and is handled by the catch below.
                return GSON.fromJson(reader, type);
            }
        } catch (Exception e) {
            // Because the exception is caught here, a bad file empties only its own collection
            // instead of failing class initialisation. The exception is passed as the last
            // argument so the logger receives the throwable.
            DorneliaMod.LOGGER.error("Failed to read Dornelia content file {}", path, e);
            return null;
        }
    }
}
