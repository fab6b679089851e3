package com.dornelia.content;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ContentRulesTest {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Content.SchematicBlock.class, new SchematicBlockAdapter()).create();

    private static Content.SchematicBlock block(String json) {
        return GSON.fromJson(json, Content.SchematicBlock.class);
    }

    /** A palette entry is a bare block name, or an object with a block and an optional facing. */
    @Test
    void paletteShapes() {
        assertEquals(new Content.SchematicBlock("minecraft:stone", null), block("\"minecraft:stone\""));
        assertEquals(new Content.SchematicBlock("minecraft:ladder", "south"),
                block("{\"block\": \"minecraft:ladder\", \"facing\": \"south\"}"));
        assertEquals(new Content.SchematicBlock("minecraft:ladder", null), block("{\"block\": \"minecraft:ladder\"}"));
    }

    /** An array, or an object without a block name, is rejected as a parse error. */
    @Test
    void paletteErrors() {
        assertThrows(JsonParseException.class, () -> block("[\"minecraft:stone\"]"));
        assertThrows(JsonParseException.class, () -> block("{\"facing\": \"north\"}"));
    }

    /** A missing or malformed content file logs an error and reads as null. */
    @Test
    void unreadableFiles() throws Exception {
        Method read = ContentLoader.class.getDeclaredMethod("read", String.class, TypeToken.class);
        read.setAccessible(true);
        TypeToken<List<Content.Bug>> type = new TypeToken<>() {};
        Path broken = Path.of("target/test-classes/assets/dornelia/content/broken-rules.json");
        Files.createDirectories(broken.getParent());
        Files.writeString(broken, "[{\"id\": ");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertNull(read.invoke(null, "no-such-file", type));
            assertNull(read.invoke(null, "broken-rules", type));
        } finally {
            System.setErr(err);
            Files.delete(broken);
        }
        assertTrue(log.toString().contains("content file is missing: /assets/dornelia/content/no-such-file.json"), log.toString());
        assertTrue(log.toString().contains("Failed to read Dornelia content file /assets/dornelia/content/broken-rules.json"), log.toString());
    }
}
