package com.dornelia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.section.BiomesSection;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class ScreenshotRunTest {

    /** Job 19: a routed run with a world, query, keys and language writes each tab's PNGs and renames the lists, past a reload that replaces the screen. */
    @Test
    void routedRunWritesEveryCapture() throws IOException {
        // Set before the start, because the start is when the run reads them.
        System.setProperty("dornelia.screenshots", "blocks,biomes,journal");
        System.setProperty("dornelia.screenshots.world", "Shots");
        System.setProperty("dornelia.screenshots.query", "s");
        System.setProperty("dornelia.screenshots.keys", "DOWN,RIGHT");
        System.setProperty("dornelia.screenshots.lang", "fr_fr");
        System.setProperty("dornelia.screenshots.route", "");
        Path dir = TestGame.directory("ScreenshotRun");
        Minecraft client = TestGame.start(dir, false);
        // 52 ticks in all: 1 + 20 + 2 × 15 + 1.
        TestGame.ticks(client, 1 + 20 + 2 * 15 + 1);
        client.setScreen(null); // the language reload replaced the open screen, which the run restores for its capture
        // A further 3 × (45 + 120) − 30 = 465 ticks, which the run needs to write every capture.
        TestGame.ticks(client, 3 * (45 + 120) - 2 * 15);

        Path shots = dir.resolve("screenshots");
        for (String tab : List.of("blocks", "biomes", "journal")) {
            for (String suffix : List.of("", "-scrolled", "-search")) {
                // Each of the three tabs must yield a plain, a scrolled and a search capture; a
                // missing file fails the read.
                BufferedImage image = ImageIO.read(shots.resolve("dornelia-" + tab + suffix + ".png").toFile());
                assertEquals(854, image.getWidth(), tab + suffix);
            }
        }
        // Different tabs must give different pictures, so the same frame cannot have been saved
        // under every name.
        assertFalse(Arrays.equals(pixels(shots.resolve("dornelia-blocks.png")), pixels(shots.resolve("dornelia-biomes.png"))));
        BiomesSection biomes = new BiomesSection();
        // A section built after the run still names biomes in French, the language the run
        // selected.
        assertEquals(List.of("Désert", "Océan", "Plaines"), biomes.entries().stream().map(biomes::rowLabel).toList());
        // The journal tab opened on a first run: the welcome note was written.
        assertTrue(Files.readString(dir.resolve("config/dornelia/journal.json")).contains("A Note from the Author"));
    }

    private static int[] pixels(Path png) throws IOException {
        BufferedImage image = ImageIO.read(png.toFile());
        // Packs the whole image as ARGB ints, one row after another.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
}
