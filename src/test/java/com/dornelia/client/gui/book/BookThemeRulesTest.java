package com.dornelia.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelia.TestGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BookThemeRulesTest {

    private static Path file;
    private static BookTheme.Style atStart;

    @BeforeAll
    static void start() throws IOException {
        Path dir = TestGame.directory("BookThemeRules");
        file = dir.resolve("config/dornelia/theme.txt");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "purple");
        TestGame.start(dir, false);
        atStart = BookTheme.style();
    }

    /** An unknown saved style keeps Parchment; a known one, in any case and padding, applies. */
    @Test
    void load() throws IOException {
        assertEquals(BookTheme.Style.PARCHMENT, atStart);
        Files.writeString(file, " slate\n");
        BookTheme.load();
        assertEquals(BookTheme.Style.SLATE, BookTheme.style());
    }

    /** Cycling past the last style wraps to the first and saves it. */
    @Test
    void cycleWraps() throws IOException {
        BookTheme.apply(BookTheme.Style.SLATE);
        BookTheme.cycle();
        assertEquals(BookTheme.Style.PARCHMENT, BookTheme.style());
        assertEquals("PARCHMENT", Files.readString(file));
    }
}
