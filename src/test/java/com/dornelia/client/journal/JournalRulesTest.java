package com.dornelia.client.journal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class JournalRulesTest {

    private static Path file;

    @BeforeAll
    static void start() {
        Path dir = TestGame.directory("JournalRules");
        TestGame.start(dir, false);
        file = dir.resolve("config/dornelia/journal.json");
    }

    @BeforeEach
    void forget() throws Exception {
        Field notes = Journal.class.getDeclaredField("notes");
        notes.setAccessible(true);
        notes.set(null, null);
        Files.deleteIfExists(file);
    }

    /** A malformed file starts the journal empty, warns, and is left as it was, its copy kept aside from the next save. */
    @Test
    void malformedFile() throws Exception {
        Files.createDirectories(file.getParent());
        Files.writeString(file, "[{\"title\": ");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            assertTrue(Journal.notes().isEmpty());
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Could not read the Dornelia journal"), log.toString());
        assertEquals("[{\"title\": ", Files.readString(file));
        Journal.add();
        assertEquals("[{\"title\": ", Files.readString(file.resolveSibling("journal.json.broken")));
    }

    /** With no file, the journal holds the welcome note and writes it to disk. */
    @Test
    void freshStart() throws Exception {
        assertEquals("A Note from the Author", Journal.notes().getFirst().title());
        assertEquals(1, Journal.notes().size());
        assertTrue(Files.readString(file).contains("A Note from the Author"));
    }
}
