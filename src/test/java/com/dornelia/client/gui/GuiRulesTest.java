package com.dornelia.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.section.BugsSection;
import com.dornelia.client.gui.section.ToolsSection;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GuiRulesTest {

    @BeforeAll
    static void start() {
        TestGame.start(TestGame.directory("GuiRules"), false);
    }

    static LivingEntity mob(EntityType<?> type) {
        return (LivingEntity) type.create(null, EntitySpawnReason.MOB_SUMMONED);
    }

    /** Only a '#' and six hex digits parse; anything else gives the fallback. */
    @Test
    void themeParse() {
        // A parsed colour gets full alpha: 0xFF in the top byte.
        assertEquals(0xFF1A2B3C, Theme.parse("#1A2B3C", 7));
        assertEquals(7, Theme.parse(null, 7));
        // The short form, a missing '#' and non-hex digits all give the fallback.
        assertEquals(7, Theme.parse("#FFF", 7));
        assertEquals(7, Theme.parse("1A2B3C0", 7));
        assertEquals(7, Theme.parse("#GG0000", 7));
    }

    /** Tabs and the theme row are hit only inside the column, on their own rows. */
    @Test
    void sidebarHits() {
        // Rows are sized from the screen height, here 240; end is the first y past the last tab.
        int h = 240, r = Sidebar.rowHeight(h), top = Sidebar.top(), end = top + Tab.values().length * r;
        assertNull(Sidebar.tabAt(-1, top, h));
        // The column's right edge, x = WIDTH, is already outside it.
        assertNull(Sidebar.tabAt(Sidebar.WIDTH, top, h));
        assertNull(Sidebar.tabAt(10, top - 1, h));
        assertEquals(Tab.BLOCKS, Sidebar.tabAt(10, top, h));
        assertEquals(Tab.JOURNAL, Sidebar.tabAt(10, end - 1, h));
        assertNull(Sidebar.tabAt(10, end, h));
        // A gap lies between the last tab and the theme row, and neither is hit inside it.
        assertFalse(Sidebar.isTheme(10, end, h), "the gap");
        assertTrue(Sidebar.isTheme(10, end + 8, h));
        assertNull(Sidebar.tabAt(10, end + 8, h));
        // The theme row is one row tall.
        assertFalse(Sidebar.isTheme(10, end + 8 + r, h));
        assertFalse(Sidebar.isTheme(Sidebar.WIDTH, end + 8, h));
    }

    /** The bounding box sets the scale unless overridden (ghast); it is clamped to half the size and to 3. */
    @Test
    void previewScale() {
        EntityType<?> zombie = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.withDefaultNamespace("zombie"));
        // The scale is size × 0.7 divided by the box, e.g. 56 × 0.7 / 1.95 ≈ 20.1 for a zombie.
        assertEquals(56 * 0.7F / 1.95F, MobPreview.scaleFor(mob(zombie), 56), 1e-4);
        // The ghast uses 7 in place of its box, which gives 5.6.
        assertEquals(56 * 0.7F / 7F, MobPreview.scaleFor(mob(EntityType.GHAST), 56), 1e-4);
        // A frog's small box would give more than half of 56, so it is capped at 28.
        assertEquals(28F, MobPreview.scaleFor(mob(EntityType.FROG), 56), 1e-4);
        // At size 40 the ender dragon is raised to the floor of 3.
        assertEquals(3F, MobPreview.scaleFor(mob(EntityType.ENDER_DRAGON), 40), 1e-4);
    }

    /** Unsearchable or blank gives all; else a case-insensitive contains on the search text (a command's category). */
    @Test
    void matching() {
        BugsSection bugs = new BugsSection();
        assertEquals(bugs.entries(), bugs.matching("zzz"));
        ToolsSection tools = new ToolsSection();
        assertEquals(tools.entries(), tools.matching("  "));
        // Upper-case "VEMEN" still matches, and only /tp carries it.
        assertEquals(List.of("/tp"), tools.matching("VEMEN").stream().map(tools::rowLabel).toList());
    }
}
