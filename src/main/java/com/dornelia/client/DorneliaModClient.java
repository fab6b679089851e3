/*
 * Client setup loads content and the book theme, registers the open key and the optional
 * screenshot driver, then checks the key after every client tick and opens the book on the blocks
 * tab.
 */
package com.dornelia.client;

import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.book.BookScreens;
import com.dornelia.client.gui.book.BookTheme;
import com.dornelia.content.ContentLoader;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class DorneliaModClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ContentLoader.warmUp();
        BookTheme.load();
        // Must run before the tick handler below reads openEncyclopedia.
        DorneliaKeys.register();
        DorneliaScreenshots.registerIfRequested();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops so that every press queued since the last tick is consumed.
            while (DorneliaKeys.openEncyclopedia.consumeClick()) {
                client.setScreen(BookScreens.open(Tab.BLOCKS, null));
            }
        });
    }
}
