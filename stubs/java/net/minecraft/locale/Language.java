// Stand-in for Minecraft (host stub): the loaded language, en_us with the chosen one over it.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static final Gson GSON = new Gson();

    private static Language instance;

    private final Map<String, String> table;

    private Language(Map<String, String> table) {
        this.table = table;
    }

    public static Language getInstance() {
        if (instance == null) {
            load("en_us");
        }
        return instance;
    }

    public String getOrDefault(String key) {
        return table.getOrDefault(key, key);
    }

    /** Reads {@code assets/<namespace>/lang/<code>.json} of every namespace on the class path, over en_us. */
    public static void load(String code) {
        Map<String, String> table = new HashMap<>();
        for (String each : code.equals("en_us") ? List.of(code) : List.of("en_us", code)) {
            try {
                // Every namespace on the class path is read, where Minecraft's default language
                // reads only the minecraft namespace's en_us.
                Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    read(roots.nextElement().toURI(), each, table);
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language " + each, e);
            }
        }
        instance = new Language(table);
    }

    private static void read(URI assets, String code, Map<String, String> table) throws IOException {
        if (assets.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(assets, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened for an earlier language.
            }
        }
        try (Stream<Path> namespaces = Files.list(Path.of(assets))) {
            for (Path file : namespaces.map(ns -> ns.resolve("lang").resolve(code + ".json")).toList()) {
                if (Files.isReadable(file)) {
                    try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                        // Values go in as written, whereas Minecraft's loader also turns %d and %f
                        // placeholders into %s.
                        table.putAll(GSON.fromJson(reader, new TypeToken<Map<String, String>>() {}));
                    }
                }
            }
        }
    }
}
