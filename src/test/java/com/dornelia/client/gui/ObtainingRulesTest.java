/*
 * Checks that Obtaining's recipe lookups depend on an open world. With only the game started,
 * recipes report unreadable and stone has no crafts; once a world opens both change, and stone's
 * first craft is of the smelting kind.
 */
package com.dornelia.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.TestGame;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.Test;

class ObtainingRulesTest {

    /** Recipes are unreadable and no crafts are found until a world opens. */
    @Test
    void recipesNeedAWorld() {
        Minecraft client = TestGame.start(TestGame.directory("ObtainingRules"), false);
        Item stone = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace("stone"));
        assertFalse(Obtaining.recipesReadable());
        assertTrue(Obtaining.craftsFor(stone).isEmpty());
        // The failure callback throws, so a world that does not open fails the test here rather
        // than at the later asserts.
        client.createWorldOpenFlows().openWorld("ObtainingRules", () -> {
            throw new AssertionError("the world did not open");
        });
        assertTrue(Obtaining.recipesReadable());
        // getFirst also requires at least one craft for stone once the world is open.
        assertEquals("dornelia.obtain.smelting", Obtaining.craftsFor(stone).getFirst().kind());
    }
}
