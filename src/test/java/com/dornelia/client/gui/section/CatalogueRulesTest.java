package com.dornelia.client.gui.section;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dornelia.TestGame;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class CatalogueRulesTest {

    /** Items that share a name get the id word of their own; unique names stay; the list is sorted by name. */
    @Test
    void sharedNames() {
        TestGame.start(TestGame.directory("CatalogueRules"), false);
        List<Catalogue.Entry> items = Catalogue.items();
        Map<String, String> names = items.stream()
                .collect(Collectors.toMap(e -> e.id().getPath(), Catalogue.Entry::name));
        assertEquals("Music Disc (13)", names.get("music_disc_13"));
        assertEquals("Music Disc (cat)", names.get("music_disc_cat"));
        assertEquals("Stick", names.get("stick"));
        List<String> shown = items.stream().map(Catalogue.Entry::name).toList();
        assertEquals(shown.stream().sorted().toList(), shown);
    }
}
