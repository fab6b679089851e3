/*
 * Holds the mod's single key mapping and its category; register must run once during client setup,
 * and openEncyclopedia stays null until it does.
 */
package com.dornelia.client;

import com.dornelia.DorneliaMod;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public final class DorneliaKeys {
    private DorneliaKeys() {
    }

    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(DorneliaMod.id("main"));

    /** Opens Dornelia from gameplay. */
    public static KeyMapping openEncyclopedia;

    public static void register() {
        // Binds to K by default, listed under CATEGORY in the controls menu.
        openEncyclopedia = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.dornelia.open", GLFW.GLFW_KEY_K, CATEGORY));
    }
}
