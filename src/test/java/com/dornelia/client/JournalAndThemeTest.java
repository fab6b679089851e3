package com.dornelia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelia.TestGame;
import com.dornelia.client.gui.Sidebar;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.book.BookTheme;
import com.dornelia.client.gui.section.JournalSection;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class JournalAndThemeTest {

    /**
     * Shared by both tests: there is one start per class, so journal and theme state carry over
     * between them.
     */
    private static Path config;
    private static Minecraft client;

    /** A previous run left a journal and a theme behind; this start reads them back. */
    @BeforeAll
    static void start() throws IOException {
        Path dir = TestGame.directory("JournalAndTheme");
        // Written before the start, because the start is when the game reads them.
        config = Files.createDirectories(dir.resolve("config/dornelia"));
        Files.writeString(config.resolve("journal.json"), "[{\"title\": \"Old note\", \"body\": \"From last time\", \"created\": 1}]");
        Files.writeString(config.resolve("theme.txt"), "SLATE");
        client = TestGame.start(dir, true);
    }

    /** Opens the book with K and clicks sidebar row {@code index}: a tab, or past the last one the theme row, a padding lower. */
    private static void sidebar(int index) {
        // 75 is K; the book is reopened on every call.
        Main.keyPress(client, 75);
        TestGame.ticks(client, 1);
        int row = Sidebar.rowHeight(client.screen.height);
        // The theme row sits one Sidebar.top() lower than a tab row would, past the gap after the
        // last tab.
        int gap = index == Tab.values().length ? Sidebar.top() : 0;
        // x 20 falls inside the sidebar column; y is the middle of the row.
        Main.click(client, 20, Sidebar.top() + gap + index * row + row / 2.0, 0);
    }

    private static void type(String text) {
        text.chars().forEach(c -> Main.charTyped(client, c));
    }

    /** Job 17: the saved journal is read back; New, Delete, title and body edits are written through to journal.json. */
    @Test
    void journal() throws IOException {
        sidebar(Tab.JOURNAL.ordinal());
        JournalSection notes = new JournalSection();
        // A fresh section lists the notes the game loaded, so entries come from shared state.
        assertEquals(List.of("Old note"), notes.entries().stream().map(notes::rowLabel).toList());
        Main.click(client, 310, 52, 0); // the title field, atop the right page
        type("!");
        Main.click(client, 310, 80, 0); // the body beneath it
        // 257 (Enter) puts a newline into the body, which gives "From last time\nHi".
        Main.keyPress(client, 257);
        type("Hi");
        // The new note gets an empty body, hence the "" saved after "Second".
        Main.click(client, 180, 182, 0); // New, at the foot of the left page
        Main.click(client, 310, 52, 0);
        type("Second");
        assertEquals(List.of("Old note!", "Second"), notes.entries().stream().map(notes::rowLabel).toList());
        String saved = Files.readString(config.resolve("journal.json"));
        // Every edit is written through to the file, with no explicit save.
        assertEquals(List.of("Old note!", "From last time\nHi", "Second", ""), fields(saved));
        Main.click(client, 220, 182, 0); // Delete, beside New
        assertEquals(List.of("Old note!", "From last time\nHi"), fields(Files.readString(config.resolve("journal.json"))));
    }

    /** Job 18: the saved theme is restored at start, and the sidebar's theme row cycles it and saves each choice. */
    @Test
    void theme() throws IOException {
        assertEquals(BookTheme.Style.SLATE, BookTheme.style());
        sidebar(Tab.values().length);
        // One click moves SLATE to PARCHMENT and the next to SEPIA; the file holds the bare enum
        // name with no newline.
        assertEquals(BookTheme.Style.PARCHMENT, BookTheme.style());
        assertEquals("PARCHMENT", Files.readString(config.resolve("theme.txt")));
        sidebar(Tab.values().length);
        assertEquals("SEPIA", Files.readString(config.resolve("theme.txt")));
        assertEquals("Sepia", Component.translatable("dornelia.theme." + BookTheme.style().key()).getString());
    }

    /** Each note's title and body, in order, as journal.json holds them. */
    private static List<String> fields(String json) {
        return JsonParser.parseString(json).getAsJsonArray().asList().stream()
                .flatMap(note -> List.of(note.getAsJsonObject().get("title").getAsString(),
                        note.getAsJsonObject().get("body").getAsString()).stream())
                .toList();
    }
}
