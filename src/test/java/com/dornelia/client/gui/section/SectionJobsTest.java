package com.dornelia.client.gui.section;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Palette;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.book.BookScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SectionJobsTest {

    private static Minecraft client;

    @BeforeAll
    static void start() {
        client = TestGame.start(TestGame.directory("SectionJobs"), true);
    }

    /** Job 6: mobs from mobinfo, with a live preview, behaviour, hearts, damage, trivia and id. */
    @Test
    void mobs() throws ReflectiveOperationException {
        MobsSection mobs = new MobsSection();
        assertEquals(List.of("Cow", "Ender Dragon", "Warden", "Zombie"), labels(mobs));
        DetailPage page = page(mobs, "Zombie");
        assertFalse(page.placements().isEmpty());
        assertEquals("Zombie\nHostile\nThe most common night walker. It burns in sunlight unless it wears a helmet or stands in the shade.\n"
                + "Numbers\nHealth  20 (10 hearts)\nDamage  2.5 to 4.5, by difficulty\nSpawns  Dark places on the surface and underground\n"
                + "Trivia\nIt calls other zombies over when it is hit.\nIt can break wooden doors on Hard.\nminecraft:zombie\n", TestGame.text(page));
        assertTrue(TestGame.text(page(mobs, "Ender Dragon")).contains("Health  200 (100 hearts)\n"));
    }

    /** Job 7: biomes with their description, ground blocks and mobs named by the game. */
    @Test
    void biomes() throws ReflectiveOperationException {
        BiomesSection biomes = new BiomesSection();
        assertEquals(List.of("Desert", "Ocean", "Plains"), labels(biomes));
        assertEquals("Plains\nFlat grassland with few trees. Easy to cross, easy to build on, and full of animals.\n"
                + "Blocks\nGrass Block\nDirt\nStone\nMobs\nCow\nSheep\nVillager\nminecraft:plains\n", TestGame.text(page(biomes, "Plains")));
    }

    /** Job 8: farms with products, resources, steps, a legend, and ] stepping the layers round. */
    @Test
    void farms() throws ReflectiveOperationException {
        FarmsSection farms = new FarmsSection();
        assertEquals(List.of("Wheat Farm", "Oak Tree Farm"), labels(farms));
        String text = words(farms, "Wheat Farm");
        assertTrue(text.startsWith("Wheat Farm\nEasy\nCrop · about 1 stack per hour per plot\n"), text);
        assertTrue(text.contains("Products\nWheat  for bread, and to breed cows and sheep\n")
                && text.contains("Resources\nWheat Seeds  8 · from breaking grass\n"), text);
        assertTrue(text.contains("Layer 1 of 2\nSoil, with water in the middle\n") && text.contains("Legend\nD  Dirt\nW  Water\n"), text);
        assertTrue(text.contains("Steps\nLay a 3 by 3 patch of dirt.\n") && text.contains("Tips\nBone meal"), text);
        client.setScreen(new BookScreen<>(farms, Tab.FARMS.title(), Tab.FARMS, null));
        Main.keyPress(client, 93);
        assertTrue(words(farms, "Wheat Farm").contains("Layer 2 of 2\nCrops on every tilled block\n"));
        Main.keyPress(client, 93);
        assertTrue(words(farms, "Wheat Farm").contains("Layer 1 of 2\n"));
    }

    /** Job 9: redstone circuits with how-it-works and materials, and [ wrapping to the last layer. */
    @Test
    void redstone() throws ReflectiveOperationException {
        RedstoneSection redstone = new RedstoneSection();
        assertEquals(List.of("Repeater Clock", "Piston Gate"), labels(redstone));
        String text = words(redstone, "Repeater Clock");
        assertTrue(text.startsWith("Repeater Clock\nEasy\nClock · 3 x 2\n") && text.contains("How It Works\nA pulse runs"), text);
        assertTrue(text.contains("Resources\nRepeater  2\nRedstone Dust  4\n") && text.contains("A  Repeater  facing west\n"), text);
        client.setScreen(new BookScreen<>(redstone, Tab.REDSTONE.title(), Tab.REDSTONE, null));
        Main.keyPress(client, 91);
        assertTrue(words(redstone, "Repeater Clock").contains("Layer 2 of 2\nThe loop, running clockwise\n"));
    }

    /** Job 10: builds with palette and materials; choosing another build starts its layers afresh. */
    @Test
    void builds() throws ReflectiveOperationException {
        BuildsSection builds = new BuildsSection();
        assertEquals(List.of("Starter Hut", "Stone Watchtower"), labels(builds));
        assertEquals("see them coming", builds.quote(builds.entries().get(1)));
        String text = words(builds, "Starter Hut");
        assertTrue(text.startsWith("Starter Hut\nEasy\nHouse · 5 x 5 x 4\n") && text.contains("Block Palette\nOak planks"), text);
        assertTrue(text.contains("Resources\nOak Planks  about 70\nOak Log  8 · corners\n") && text.contains("Layer 1 of 4\nFloor\n"), text);
        client.setScreen(new BookScreen<>(builds, Tab.BUILDS.title(), Tab.BUILDS, null));
        Main.keyPress(client, 93);
        assertTrue(words(builds, "Stone Watchtower").contains("Layer 2 of 4\nWindow on the west\n"));
        Main.keyPress(client, 264);
        assertTrue(words(builds, "Stone Watchtower").contains("Layer 1 of 4\nDoorway\n"));
    }

    /** Job 11: mechanics with rules, numbers, gotchas and related entries by title. */
    @Test
    void mechanics() throws ReflectiveOperationException {
        MechanicsSection mechanics = new MechanicsSection();
        assertEquals(List.of("Game Ticks", "Redstone Power", "Hunger"), labels(mechanics));
        String text = words(mechanics, "Game Ticks");
        assertTrue(text.startsWith("Game Ticks\nTime\n") && text.contains("Rules\nA healthy world runs 20 ticks each second.\n"), text);
        assertTrue(text.contains("Numbers\nTicks per second  20\n") && text.contains("Gotchas\nA lagging"), text);
        assertTrue(text.endsWith("Related\nRedstone Power, Hunger\n"), text);
    }

    /** Job 12: enchantments named by the game, with quote, description and id. */
    @Test
    void enchantments() throws ReflectiveOperationException {
        EnchantmentsSection enchantments = new EnchantmentsSection();
        assertEquals(List.of("Efficiency", "Mending", "Sharpness", "Unbreaking"), labels(enchantments));
        assertEquals("a keener edge", enchantments.quote(enchantments.entries().get(2)));
        assertEquals("Sharpness\nAdds melee damage to a sword or axe with every level.\nminecraft:sharpness\n",
                words(enchantments, "Sharpness"));
    }

    /** Job 13: potions with effect, base, brewing lines, and the How to Brew guide from brewing.json. */
    @Test
    void potions() throws ReflectiveOperationException {
        PotionsSection potions = new PotionsSection();
        assertEquals(List.of("How to Brew", "Awkward Potion", "Potion of Swiftness"), labels(potions));
        assertEquals("Potion of Swiftness\nSpeed\nAwkward Potion · 3:00\nMakes you walk and sprint faster, and jump a little further across gaps.\n"
                + "Brewing\nSugar  Awkward Potion\nAdd redstone for 8:00\nAdd glowstone for Speed II, 1:30\n", words(potions, "Potion of Swiftness"));
        String guide = words(potions, "How to Brew");
        assertTrue(guide.contains("1. Get blaze rods\nBlazes") && guide.contains("Blaze Rod\n2. Fill bottles\n"), guide);
        assertTrue(guide.contains("Glass Bottle\nWater\n3. Make the base\n") && guide.endsWith("Sugar\n"), guide);
    }

    /** Job 14: versions with id, date, era, highlight and the added, removed and fixed lists. */
    @Test
    void versions() throws ReflectiveOperationException {
        VersionsSection versions = new VersionsSection();
        assertEquals(List.of("1.0  Adventure Update", "1.21  Tricky Trials", "1.21.6  Chase the Skies", "next  The Next Drop"), labels(versions));
        String text = words(versions, "1.0  Adventure Update");
        assertTrue(text.startsWith("Adventure Update\n1.0 · 2011-11-18 · Early Releases\nThe first full release\n"), text);
        assertTrue(text.contains("Added\nThe End and the ender dragon\n") && text.endsWith("Fixed\nMany beta-era crashes\n") && !text.contains("Removed"), text);
        assertTrue(words(versions, "next  The Next Drop").contains("next · TBA · Game Drops · Upcoming\n"));
    }

    /** Job 15: bugs with status, category, versions, how it happens and trivia. */
    @Test
    void bugs() throws ReflectiveOperationException {
        BugsSection bugs = new BugsSection();
        assertEquals(List.of("Quasi-connectivity", "Zero-tick crop growth", "Ghost blocks", "TNT duplication"), labels(bugs));
        String text = words(bugs, "TNT duplication");
        assertTrue(text.startsWith("TNT duplication\nWon't Fix\ntnt-duping · Redstone · Java Edition\n"), text);
        assertTrue(text.contains("How It Works\nA coral fan") && text.contains("Trivia\nTunnel bores"), text);
    }

    /** Job 16: commands searched by name, category and summary, each page with syntax, examples and notes. */
    @Test
    void tools() throws ReflectiveOperationException {
        ToolsSection tools = new ToolsSection();
        assertEquals(List.of("/give", "/tp", "/time"), labels(tools));
        assertEquals("/time", tools.rowLabel(tools.matching("/TI").getFirst()));
        assertEquals("/tp", tools.rowLabel(tools.matching("movement").getFirst()));
        assertEquals(1, tools.matching("inventory").size());
        String text = words(tools, "/give");
        assertTrue(text.startsWith("/give\nItems\nPuts items") && text.contains("Syntax\n/give <targets> <item> [<count>]\n"), text);
        assertTrue(text.contains("Examples\n/give @s minecraft:diamond 3\n") && text.endsWith("Gotchas\nNeeds cheats or operator rights.\nCounts above a stack split into several stacks.\n"), text);
    }

    private static <T> List<String> labels(ListDetailSection<T> section) {
        return section.entries().stream().map(section::rowLabel).toList();
    }

    private static <T> DetailPage page(ListDetailSection<T> section, String label) {
        T entry = section.entries().stream().filter(e -> section.rowLabel(e).equals(label)).findFirst().orElseThrow();
        DetailPage page = new DetailPage(client.font, 4000, Palette.paper());
        section.describe(page, entry);
        return page;
    }

    /** The page's text, every heading and lookup filled in: no raw language key left. */
    private static <T> String words(ListDetailSection<T> section, String label) throws ReflectiveOperationException {
        String text = TestGame.text(page(section, label));
        assertFalse(text.contains("dornelia."), text);
        return text;
    }
}
