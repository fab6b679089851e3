package com.dornelia;

import com.dornelia.client.gui.DetailPage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.util.FormattedCharSequence;

/**
 * Starts the game the way the launcher does, in a fresh game directory under {@code target/}.
 *
 * <p>Surefire runs each test class in a JVM of its own, so each class gets one start of its own.
 */
public final class TestGame {

    private TestGame() {
    }

    /** The game directory for {@code name}, emptied. */
    public static Path directory(String name) {
        Path dir = Path.of("target", "test-games", name);
        if (Files.exists(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Files.walk lists a directory before its contents, so reversing the order deletes
                // children first; the directory itself is removed too.
                files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return dir;
    }

    /** Starts the game in {@code dir}, with a world of that name open when {@code world} is set. */
    public static Minecraft start(Path dir, boolean world) {
        Minecraft client = Main.start(dir);
        if (world) {
            // The world takes the directory's last segment as its name, e.g. "Load"; the callback
            // turns a failed open into a test failure.
            client.createWorldOpenFlows().openWorld(dir.getFileName().toString(), () -> {
                throw new AssertionError("the world did not open");
            });
        }
        return client;
    }

    /** Runs {@code count} ticks of the client loop. */
    public static void ticks(Minecraft client, int count) {
        for (int i = 0; i < count; i++) {
            Main.tick(client);
        }
    }

    /** The lines a {@link DetailPage} holds, one a line, read from its private list. */
    public static String text(DetailPage page) throws ReflectiveOperationException {
        // Private members are read by name, so renaming "lines" or a line's "text" breaks every
        // caller.
        Field lines = DetailPage.class.getDeclaredField("lines");
        lines.setAccessible(true);
        StringBuilder out = new StringBuilder();
        for (Object line : (List<?>) lines.get(page)) {
            Method text = line.getClass().getDeclaredMethod("text");
            text.setAccessible(true);
            // Every line ends in '\n', which the callers' "...\n" matches rely on.
            out.append(((FormattedCharSequence) text.invoke(line)).plain()).append('\n');
        }
        return out.toString();
    }
}
