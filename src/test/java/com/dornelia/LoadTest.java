/*
 * Starts the game with a world open while System.err is captured, then checks the startup log for
 * the initialised message and a content line of exactly fifteen positive counts. It then presses
 * K, runs one tick and checks that the book screen is showing, sampling one framebuffer pixel of
 * the sidebar.
 */
package com.dornelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.client.gui.Sidebar;
import com.dornelia.client.gui.book.BookScreen;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class LoadTest {

    /** Job 1: the entrypoints log the start and every content count, and K opens the book on Blocks. */
    @Test
    void startLogsContentAndKOpensBlocks() {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // The finally block puts the real stream back even if start throws, so later output is not
        // swallowed.
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Minecraft client;
        try {
            client = TestGame.start(TestGame.directory("Load"), true);
        } finally {
            System.setErr(err);
        }
        String text = log.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("Dornelia initialized"), text);
        // The dot stops at a line break, so group 1 holds the rest of that one log line only.
        Matcher line = Pattern.compile("Dornelia content: (.*)").matcher(text);
        assertTrue(line.find(), text);
        // Each number followed by a space and a lowercase letter counts once, so "12 blocks, 3
        // mobs" gives two counts.
        Matcher count = Pattern.compile("(\\d+) [a-z]").matcher(line.group(1));
        int counts = 0;
        while (count.find()) {
            assertTrue(Integer.parseInt(count.group(1)) > 0, line.group());
            counts++;
        }
        assertEquals(15, counts, line.group());

        Main.keyPress(client, 75);
        TestGame.ticks(client, 1);
        assertInstanceOf(BookScreen.class, client.screen);
        // Only the active ribbon (Blocks, the first row) reaches the sidebar's right edge: gold there.
        int row = Sidebar.rowHeight(client.screen.height);
        // The factor 2 turns GUI coordinates into framebuffer pixels, sampling 4 left of the
        // sidebar's edge, midway down the first row.
        assertEquals(0xFFC78B24, client.getMainRenderTarget().image.getRGB(2 * (Sidebar.WIDTH - 4), 2 * (Sidebar.top() + row / 2)));
    }
}
