/*
 * Drives the book screen end to end through Main's key, click, scroll and character entry points,
 * in a game started in a freshly emptied BookJobs directory. Each test checks the selected entry,
 * the open screen or section, the sound log, or the text a section writes for one entry. That text
 * comes from describing the entry into a new DetailPage and reading its lines back through
 * TestGame.text.
 */
package com.dornelia.client.gui.book;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Obtaining;
import com.dornelia.client.gui.Palette;
import com.dornelia.client.gui.Sidebar;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.section.BlocksSection;
import com.dornelia.client.gui.section.ItemsSection;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class BookJobsTest {

    /**
     * Each call empties the same directory again, and with world set opens a world named BookJobs.
     */
    private static Minecraft start(boolean world) {
        return TestGame.start(TestGame.directory("BookJobs"), world);
    }

    /** Job 2: K during play opens the book on Blocks; Escape closes it. */
    @Test
    void kOpensBlocksAndEscapeCloses() {
        Minecraft client = start(true);
        Main.keyPress(client, 75);
        TestGame.ticks(client, 1);
        // sectionNumber counts from one, so Blocks, the first tab, is ordinal plus one.
        assertEquals(Tab.BLOCKS.ordinal() + 1, ((BookScreen<?>) client.screen).sectionNumber());
        Main.keyPress(client, 256);
        // The screen is already cleared right after the Escape press, with no tick in between.
        assertNull(client.screen);
    }

    /** Job 3: keys, wheel, clicks, arrows, search and sidebar tabs browse the book. */
    @Test
    void browsesTheBook() {
        Minecraft client = start(true);
        // Opening the screen directly skips the K press and the tick it needs.
        client.setScreen(BookScreens.open(Tab.BLOCKS, null));
        BookScreen<?> book = (BookScreen<?>) client.screen;
        List<?> blocks = new BlocksSection().entries(); // Bedrock, Birch Planks (two pages), Cobblestone, ...
        // As the asserts pin, 264 moves the selection down one, 269 jumps to the last entry and
        // 268 back to the first.
        Main.keyPress(client, 264);
        assertEquals(blocks.get(1), book.selectedEntry());
        Main.keyPress(client, 269);
        assertEquals(blocks.getLast(), book.selectedEntry());
        Main.keyPress(client, 268);
        assertEquals(blocks.getFirst(), book.selectedEntry());
        // One notch of the wheel scrolls a row, so a click on the first row's place selects the second.
        Main.scroll(client, 160, 95, -1);
        Main.click(client, 160, 95, 0);
        assertEquals(blocks.get(1), book.selectedEntry());
        // The tick runs before the click, and the click's log is captured to see the page-turn
        // sound.
        TestGame.ticks(client, 1);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream err = System.err;
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        try {
            Main.click(client, 398, 180, 0); // the forward arrow, at the foot of the right page
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("Playing sound minecraft:item.book.page_turn"), log.toString());
        // The sound played but the selection is unchanged, so the arrow turned a page within the
        // selected entry instead of moving to another.
        assertEquals(blocks.get(1), book.selectedEntry());
        Main.keyPress(client, 262);
        // 262 moves to the next entry and 263 back to the previous one.
        assertEquals(blocks.get(2), book.selectedEntry());
        Main.keyPress(client, 263);
        assertEquals(blocks.get(1), book.selectedEntry());

        "plank".chars().forEach(c -> Main.charTyped(client, c));
        // With the list filtered to "plank", the jump to the end picks the last match rather than
        // the last block.
        Main.keyPress(client, 269);
        assertEquals(new BlocksSection().matching("plank").getLast(), book.selectedEntry()); // Oak Planks
        Main.charTyped(client, 'z');
        // A query with no matches leaves nothing selected.
        assertNull(book.selectedEntry());
        // This checks the translation of the empty message, not what the screen draws.
        assertEquals("Nothing here matches.", Component.translatable("dornelia.empty").getString());
        Main.keyPress(client, 259);
        // One backspace restores the "plank" query, and the selection lands on blocks.get(1), not
        // on the last match chosen earlier.
        assertEquals(blocks.get(1), book.selectedEntry());

        int row = Sidebar.rowHeight(book.height);
        // Clicks the middle of the Mobs row, which lies Mobs' ordinal rows below the sidebar's
        // top.
        Main.click(client, 20, Sidebar.top() + Tab.MOBS.ordinal() * row + row / 2.0, 0);
        assertEquals(Tab.MOBS.ordinal() + 1, ((BookScreen<?>) client.screen).sectionNumber());
    }

    /** Job 4: every block, with its facts and the open world's shaped, smelting and stonecutting recipes. */
    @Test
    void blocksShowFactsAndRecipes() throws ReflectiveOperationException {
        // The world is opened so that recipes can be read for the crafting facts below.
        start(true);
        BlocksSection blocks = new BlocksSection();
        // One entry for each registered block.
        assertEquals(BuiltInRegistries.BLOCK.keySet().size(), blocks.entries().size());
        String table = text(blocks, "Crafting Table");
        assertTrue(table.contains("Opens the full 3 by 3 crafting grid."), table);
        // Facts are written as label, two spaces, value, each on its own line.
        assertTrue(table.contains("Tool  Axe\n") && table.contains("Hardness  2.5\n") && table.contains("Stacks to  64\n"), table);
        assertTrue(table.contains("How to Obtain\nCrafting\n") && table.contains("Accepts: Oak Planks, Birch Planks"), table);
        Obtaining.Craft craft = Obtaining.craftsFor(item("crafting_table")).getFirst();
        assertTrue(craft.shaped());
        // The first input slot of the shaped recipe accepts oak then birch planks, matching the
        // "Accepts" line checked above.
        assertEquals(List.of(item("oak_planks"), item("birch_planks")), craft.inputs().getFirst().stream().map(s -> s.getItem()).toList());
        assertTrue(text(blocks, "Stone").contains("Smelting\n"));
        assertTrue(text(blocks, "Stone Bricks").contains("Stonecutting\n"));
        // Bedrock's page has no hardness line at all.
        assertFalse(text(blocks, "Bedrock").contains("Hardness"));
    }

    /** Job 5: every item, told apart by name, with tags, stack size, world sources and smithing; no world, no recipes. */
    @Test
    void itemsShowNamesTagsAndRecipes() throws ReflectiveOperationException {
        // No world is opened yet, so the first look at the sword must show the unreadable-recipes
        // message.
        Minecraft client = start(false);
        ItemsSection items = new ItemsSection();
        assertEquals(BuiltInRegistries.ITEM.keySet().size(), items.entries().size());
        String sword = text(items, "Netherite Sword");
        assertTrue(sword.contains("Stacks to  1\n") && sword.contains("Recipes can only be read with a world open."), sword);
        assertTrue(sword.contains("Tags\nSwords\n"), sword);
        String cat = text(items, "Music Disc (cat)");
        assertTrue(cat.contains("Found in the World\nDropped by a creeper"), cat);
        assertTrue(text(items, "Music Disc (13)").contains("minecraft:music_disc_13"));

        // The same section object is described again after the world opens, so its recipe text
        // depends on the world state at describe time.
        client.createWorldOpenFlows().openWorld("BookJobs", () -> { });
        sword = text(items, "Netherite Sword");
        assertTrue(sword.contains("Smithing\n") && !sword.contains("Recipes can only"), sword);
        // The sword's smithing craft has three input slots.
        assertEquals(3, Obtaining.craftsFor(item("netherite_sword")).getFirst().inputs().size());
        Obtaining.Craft planks = Obtaining.craftsFor(item("oak_planks")).getFirst();
        assertFalse(planks.shaped());
        // The oak planks craft is shapeless and yields a stack of four.
        assertEquals(4, planks.result().getCount());
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id));
    }

    /** The lines {@code describe} writes for the entry labelled {@code label}, read from the page. */
    private static <T> String text(ListDetailSection<T> section, String label) throws ReflectiveOperationException {
        // Takes the first entry whose row label equals label; orElseThrow fails the test when no
        // entry matches.
        T entry = section.entries().stream().filter(e -> section.rowLabel(e).equals(label)).findFirst().orElseThrow();
        // A fresh page with the paper palette for describe to fill; its lines are read back one
        // per newline.
        DetailPage page = new DetailPage(Minecraft.getInstance().font, 4000, Palette.paper());
        section.describe(page, entry);
        return TestGame.text(page);
    }
}
