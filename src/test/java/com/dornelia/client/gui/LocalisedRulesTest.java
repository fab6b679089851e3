/*
 * Checks that section row labels follow the selected language. Sections built while English is
 * active must list the English names, and after the language is switched to French and resources
 * are reloaded, the same section objects must list the French names.
 */
package com.dornelia.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;
import com.dornelia.client.gui.section.BiomesSection;
import com.dornelia.client.gui.section.BlocksSection;
import com.dornelia.client.gui.section.MobsSection;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

class LocalisedRulesTest {

    /**
     * Maps each entry to the label its row shows, keeping list order.
     */
    private static <T> List<String> labels(ListDetailSection<T> section) {
        return section.entries().stream().map(section::rowLabel).toList();
    }

    /** Lists built in one language are named anew after a switch. */
    @Test
    void languageSwitchRenames() {
        Minecraft client = TestGame.start(TestGame.directory("LocalisedRules"), false);
        // Built once, before the switch, so the later check shows labels are not fixed when a
        // section is constructed.
        List<ListDetailSection<?>> sections = List.of(new BiomesSection(), new MobsSection(), new BlocksSection());
        List<String> english = List.of("Plains", "Cow", "Stone"), french = List.of("Plaines", "Vache", "Roche");
        for (int i = 0; i < 3; i++) {
            assertTrue(labels(sections.get(i)).contains(english.get(i)));
        }
        client.getLanguageManager().setSelected("fr_fr");
        // The reload after setSelected is what the renamed labels are checked against.
        client.reloadResourcePacks();
        for (int i = 0; i < 3; i++) {
            assertTrue(labels(sections.get(i)).contains(french.get(i)), labels(sections.get(i)).toString());
        }
    }
}
