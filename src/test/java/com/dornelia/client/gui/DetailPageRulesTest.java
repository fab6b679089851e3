/*
 * Checks DetailPage layout on pages built with the font of a game started without a world. The
 * first test walks the breaks nextBreak gives for three page heights and compares them with every
 * laid-out element, whose position and height are read from the page's private lists by
 * reflection. The second builds schematic pages at several layer indices and compares their
 * heights to show how the index wraps.
 */
package com.dornelia.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.content.Content;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DetailPageRulesTest {

    private static Minecraft client;

    @BeforeAll
    static void start() {
        // The started game supplies client.font, which every page here is built with.
        client = TestGame.start(TestGame.directory("DetailPageRules"), false);
    }

    /**
     * Builds one layer per argument, layer n having n rows of "#.#" with '#' as stone, so layers
     * differ in height by their row count.
     */
    private static Content.Schematic schematic(int... rows) {
        List<Content.SchematicLayer> layers = new ArrayList<>();
        for (int n : rows) {
            layers.add(new Content.SchematicLayer(0, null, java.util.Collections.nCopies(n, "#.#")));
        }
        return new Content.Schematic(Map.of("#", new Content.SchematicBlock("minecraft:stone", null)), layers);
    }

    private DetailPage page() {
        return new DetailPage(client.font, 120, Palette.paper());
    }

    /** Every laid-out element as {y, height}: lines, icons, fills and previews. */
    private static List<int[]> spans(DetailPage page) throws ReflectiveOperationException {
        // Collects {y, height} for every element across the four private lists named below.
        List<int[]> out = new ArrayList<>();
        for (String kind : List.of("lines", "icons", "fills", "previews")) {
            Field list = DetailPage.class.getDeclaredField(kind);
            list.setAccessible(true);
            for (Object o : (List<?>) list.get(page)) {
                // Lines and icons take fixed heights of 9 and 16, while fills and previews have
                // their height read from a field.
                int h = switch (kind) {
                    case "lines" -> 9;
                    case "icons" -> 16;
                    default -> read(o, kind.equals("fills") ? "height" : "size");
                };
                out.add(new int[] {read(o, "y"), h});
            }
        }
        return out;
    }

    /**
     * getDeclaredField finds only fields declared on the element's own class, not inherited ones.
     */
    private static int read(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    /** No break splits an element that fits a page; each break advances a line at least, even past a tall preview. */
    @Test
    void nextBreak() throws ReflectiveOperationException {
        // The ghast preview at size 56 is taller than the 30-high page tried below, and the long
        // paragraph and the 5-row schematic give the breaks plenty of places to fall.
        DetailPage page = page().entity(GuiRulesTest.mob(EntityType.GHAST), 56)
                .title("Title")
                .paragraph("word ".repeat(60)).schematic(schematic(5), 0).bullets(List.of("one two three", "four"));
        assertEquals(9, page.nextBreak(0, 30), "a preview taller than the page");
        List<int[]> spans = spans(page);
        for (int height : new int[] {30, 47, 64}) {
            // Each break becomes the next start, until the whole page height has been walked.
            for (int from = 0, b; from < page.height(); from = b) {
                b = page.nextBreak(from, height);
                // The minimum advance of one line height also guarantees the walk ends.
                assertTrue(b >= from + 9);
                for (int[] s : spans) {
                    // An element counts as split if it starts before the break, ends after it and
                    // could have fitted a page. At height 30 with a break at 30, an element at y
                    // 25 of height 9 ends at 34 and is split; one of height 56 is exempt.
                    boolean split = s[0] >= from && s[0] < b && s[0] + s[1] > b && s[1] <= height;
                    assertFalse(split, "break " + b + " splits " + s[0] + "+" + s[1]);
                }
            }
        }
    }

    /** An out-of-range layer wraps: -1 is the last layer, size is the first. */
    @Test
    void schematicLayerWraps() {
        // The three layers have 1, 2 and 3 rows, so layers 0 and 2 give pages of different
        // heights.
        Content.Schematic s = schematic(1, 2, 3);
        assertNotEquals(page().schematic(s, 0).height(), page().schematic(s, 2).height());
        // With three layers, -1 lands on layer 2 and 3 lands back on layer 0.
        assertEquals(page().schematic(s, 2).height(), page().schematic(s, -1).height());
        assertEquals(page().schematic(s, 0).height(), page().schematic(s, 3).height());
    }
}
