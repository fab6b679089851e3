/*
 * Maps each tab to the screen that opens for it. The journal tab gets its own editing screen.
 * Every other tab gets a generic book screen wrapped around a newly built list-and-detail section.
 * The one-argument forTab, open and isBook all route through forTab(tab, parent).
 */
package com.dornelia.client.gui.book;

import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.section.BiomesSection;
import com.dornelia.client.gui.section.BlocksSection;
import com.dornelia.client.gui.section.BugsSection;
import com.dornelia.client.gui.section.BuildsSection;
import com.dornelia.client.gui.section.EnchantmentsSection;
import com.dornelia.client.gui.section.FarmsSection;
import com.dornelia.client.gui.section.ItemsSection;
import com.dornelia.client.gui.section.JournalSection;
import com.dornelia.client.gui.section.MechanicsSection;
import com.dornelia.client.gui.section.MobsSection;
import com.dornelia.client.gui.section.PotionsSection;
import com.dornelia.client.gui.section.RedstoneSection;
import com.dornelia.client.gui.section.ToolsSection;
import com.dornelia.client.gui.section.VersionsSection;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Builds the live {@link BookScreen} for any {@link Tab} that opens one, and reports which tabs do. */
public final class BookScreens {

    private BookScreens() {
    }

    /** The book view for {@code tab}. */
    public static Screen forTab(Tab tab) {
        return forTab(tab, null);
    }

    /** As {@link #forTab(Tab)}, returning to {@code parent} when the book is closed. */
    public static Screen forTab(Tab tab, Screen parent) {
        // The journal is checked first because it needs the editing screen, so forTab never
        // reaches the JOURNAL case of sectionFor.
        if (tab == Tab.JOURNAL) {
            return new JournalScreen(tab, parent);
        }
        ListDetailSection<?> section = sectionFor(tab);
        return section == null ? null : open(section, tab, parent);
    }

    /**
     * Each call builds a new section. The switch expression has no default, so it compiles only if
     * it names every tab constant.
     */
    public static ListDetailSection<?> sectionFor(Tab tab) {
        return switch (tab) {
            case BLOCKS -> new BlocksSection();
            case ITEMS -> new ItemsSection();
            case MOBS -> new MobsSection();
            case BIOMES -> new BiomesSection();
            case ENCHANTMENTS -> new EnchantmentsSection();
            case POTIONS -> new PotionsSection();
            case FARMS -> new FarmsSection();
            case MECHANICS -> new MechanicsSection();
            case REDSTONE -> new RedstoneSection();
            case VERSIONS -> new VersionsSection();
            case BUGS -> new BugsSection();
            case BUILDS -> new BuildsSection();
            case TOOLS -> new ToolsSection();
            case JOURNAL -> new JournalSection();
        };
    }

    public static Screen open(Tab tab, Screen parent) {
        return forTab(tab, parent);
    }

    public static boolean isBook(Tab tab) {
        // Builds a whole screen, and its section, just to test it against null.
        return forTab(tab, null) != null;
    }

    /**
     * The type parameter captures the section's wildcard, so the BookScreen's entry type matches
     * the section's.
     */
    private static <T> BookScreen<T> open(ListDetailSection<T> section, Tab tab, Screen parent) {
        // The heading is the translated "dornelia.book.section" text, with the tab's title as its
        // argument.
        return new BookScreen<>(section, Component.translatable("dornelia.book.section", tab.title()), tab, parent);
    }
}
