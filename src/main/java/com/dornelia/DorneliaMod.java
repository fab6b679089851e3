/*
 * Common mod entry point: it logs once at startup and shares one logger and an identifier helper
 * with the rest of the mod.
 */
package com.dornelia;

import net.fabricmc.api.ModInitializer;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DorneliaMod implements ModInitializer {
    public static final String MOD_ID = "dornelia";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Dornelia initialized");
    }

    /**
     * Builds an identifier in the mod's namespace, so id("main") gives dornelia:main.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
