package com.dornelia.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.dornelia.DorneliaMod;
import com.dornelia.client.gui.Sidebar;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.book.BookScreens;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;

/**
 * Dev-only screenshot driver, active when launched with
 * {@code -Ddornelia.screenshots=blocks,items,...}. Opens each requested
 * Dornelia tab in turn, waits for it to settle, then captures it as
 * {@code dornelia-<tab>.png} in the game directory.
 */
final class DorneliaScreenshots {
    private static final String PROPERTY = "dornelia.screenshots";
    private static final String WORLD_PROPERTY = "dornelia.screenshots.world";
    private static final String QUERY_PROPERTY = "dornelia.screenshots.query";
    private static final String KEYS_PROPERTY = "dornelia.screenshots.keys";
    private static final String LANG_PROPERTY = "dornelia.screenshots.lang";
    private static final int RELOAD_TICKS = 120;
    private static final int WARM_UP_TICKS = 20;
    private static final int SETTLE_TICKS = 15;

    private DorneliaScreenshots() {
    }

    static void registerIfRequested() {
        List<Tab> tabs = requestedTabs();
        if (tabs.isEmpty()) {
            return;
        }
        String world = System.getProperty(WORLD_PROPERTY);
        String query = System.getProperty(QUERY_PROPERTY);
        // When set, navigate via clicks on the rail instead of forTab.
        boolean route = System.getProperty("dornelia.screenshots.route") != null;
        List<Integer> keys = requestedKeys();
        String lang = System.getProperty(LANG_PROPERTY);
        // With any interaction requested, each tab gets one more pass —
        // interact, then capture under a -search / -lang / -keys suffix.
        boolean extraPass = query != null || !keys.isEmpty() || lang != null;
        DorneliaMod.LOGGER.info("Dornelia screenshot run: {} (world: {}, query: {}, keys: {})",
                tabs, world == null ? "none" : world,
                query == null ? "none" : query,
                keys.isEmpty() ? "none" : System.getProperty(KEYS_PROPERTY));

        ClientTickEvents.END_CLIENT_TICK.register(new ClientTickEvents.EndTick() {
            private int ticks;
            private int index;
            private boolean worldRequested;
            private Screen keptOpen;

            @Override
            public void onEndTick(Minecraft client) {
                // Once every requested tab is captured, the handler stays registered but does
                // nothing.
                if (index >= tabs.size()) {
                    return;
                }
                // Ticks are not counted while an overlay, such as the resource reload one, is
                // shown, so the schedule pauses instead of capturing a loading screen.
                if (client.getOverlay() != null) {
                    return;
                }
                if (world != null && client.level == null) {
                    // Request the world once, as soon as a screen is up.
                    if (client.screen != null && !worldRequested) {
                        // Set before the call so a failed open is never retried; the run then
                        // keeps waiting here with no level.
                        worldRequested = true;
                        DorneliaMod.LOGGER.info("Dornelia screenshots: opening world {}", world);
                        client.createWorldOpenFlows().openWorld(world,
                                () -> DorneliaMod.LOGGER.error(
                                        "Dornelia screenshots: could not open {}", world));
                    }
                    return;
                }
                // Without a world, wait until some screen, such as the title screen, is up.
                if (world == null && client.screen == null) {
                    return;
                }
                // Connecting to a world may keep a loading screen live for a
                // while; wait until the server has actually sent the player.
                if (world != null && client.player == null) {
                    return;
                }
                ticks++;
                if (ticks < WARM_UP_TICKS) {
                    return;
                }

                Tab tab = tabs.get(index);
                // Time is laid out per tab: open → settle → capture, scroll
                // (or click another tab) → settle → capture, then — when an
                // interaction was requested — interact → settle → capture.
                int cycle = (extraPass ? 3 : 2) * SETTLE_TICKS
                        + (lang != null ? RELOAD_TICKS : 0); // a language switch reloads all resources
                // ticks keeps rising across tabs, so each tab starts at slot 0; with a 30-tick
                // cycle, ticks 20 and 50 open the first and second tab.
                int slot = (ticks - WARM_UP_TICKS) % cycle;
                if (slot == 0) {
                    if (route) {
                        // Start from the blocks tab and reach this one through
                        // the rail, like a user would.
                        client.setScreen(BookScreens.open(Tab.BLOCKS, null));
                        // The click lands on the screen just opened; the row position depends on
                        // the current GUI-scaled height.
                        clickTab(client, tab);
                    } else {
                        client.setScreen(BookScreens.forTab(tab));
                    }
                } else if (slot == SETTLE_TICKS - 1) {
                    grab(client, tab, "");
                } else if (slot == SETTLE_TICKS) {
                    if (route) {
                        clickTab(client, Tab.BIOMES);
                    } else {
                        scrollDetail(client);
                    }
                } else if (slot == 2 * SETTLE_TICKS - 1) {
                    grab(client, tab, "-scrolled");
                    if (!extraPass) {
                        // Without an extra pass the cycle ends here, and the next slot 0 opens the
                        // following tab.
                        index++;
                    }
                } else if (slot == 2 * SETTLE_TICKS) {
                    if (query != null) {
                        type(client, query);
                    }
                    if (lang != null) {
                        // Remember the open screen so it can be restored after
                        // the resource reload.
                        keptOpen = client.screen;
                        switchLanguage(client, lang);
                    }
                    // Does nothing when no keys were requested.
                    press(client, keys);
                } else if (slot == cycle - 1) {
                    if (keptOpen != null && client.screen != keptOpen) {
                        // Language switching replaces the screen; restore it so
                        // the capture shows the same modal, taken on the next tick
                        // once it has been drawn.
                        client.setScreen(keptOpen);
                        keptOpen = null;
                        // Stepping back keeps slot at cycle - 1, so the capture runs next tick
                        // instead of being skipped until the following cycle.
                        ticks--;
                        return;
                    }
                    // When naming the file, a query wins over a language, which wins over keys.
                    String suffix = query != null ? "-search" : lang != null ? "-lang" : "-keys";
                    grab(client, tab, suffix);
                    index++;
                }
            }
        });
    }

    private static void grab(Minecraft client, Tab tab, String suffix) {
        // For example, BLOCKS with "-scrolled" gives dornelia-blocks-scrolled.png.
        String name = "dornelia-" + tab.name().toLowerCase(Locale.ROOT) + suffix + ".png";
        Screenshot.grab(client.gameDirectory, name, client.getMainRenderTarget(), 1,
                message -> DorneliaMod.LOGGER.info("Dornelia screenshot: {}", name));
    }

    private static void type(Minecraft client, String query) {
        if (client.screen == null) {
            return;
        }
        // Sent per code point so characters outside the Basic Multilingual Plane arrive whole, not
        // as surrogate halves.
        query.codePoints().forEach(codepoint ->
                client.screen.charTyped(new CharacterEvent(codepoint)));
    }

    private static void clickTab(Minecraft client, Tab tab) {
        if (client.screen == null) {
            return;
        }
        // Mirrors the geometry of the book screen's tab rail.
        int rowHeight = Sidebar.rowHeight(client.getWindow().getGuiScaledHeight());
        // Vertical centre of the tab's row, clicked at a fixed x of 20 with button 0, the left
        // button.
        double y = Sidebar.top() + tab.ordinal() * rowHeight + rowHeight / 2.0;
        client.screen.mouseClicked(new MouseButtonEvent(20.0, y, new MouseButtonInfo(0, 0)), false);
    }

    private static void switchLanguage(Minecraft client, String code) {
        DorneliaMod.LOGGER.info("Dornelia screenshots: switching language to {}", code);
        // Select, persist, then reload: the reload is what brings in the new language's strings,
        // and saving keeps the choice in the options file.
        client.getLanguageManager().setSelected(code);
        client.options.languageCode = code;
        client.options.save();
        client.reloadResourcePacks();
    }

    /** Presses the requested GLFW keys on the open screen. */
    private static void press(Minecraft client, List<Integer> keys) {
        if (client.screen == null) {
            return;
        }
        for (int key : keys) {
            client.screen.keyPressed(new KeyEvent(key, 0, 0));
        }
    }

    /** Sends wheel-down over the right side of the screen. */
    private static void scrollDetail(Minecraft client) {
        if (client.screen == null) {
            return;
        }
        double x = client.getWindow().getGuiScaledWidth() - 30.0;
        double y = client.getWindow().getGuiScaledHeight() / 2.0;
        // A negative vertical amount is wheel-down.
        client.screen.mouseScrolled(x, y, 0.0, -12.0);
    }

    private static List<Integer> requestedKeys() {
        String request = System.getProperty(KEYS_PROPERTY);
        if (request == null || request.isBlank()) {
            return List.of();
        }
        List<Integer> keys = new ArrayList<>();
        for (String name : request.split(",")) {
            String upper = name.trim().toUpperCase(Locale.ROOT);
            Integer key = switch (upper) {
                case "LEFT" -> InputConstants.KEY_LEFT;
                case "RIGHT" -> InputConstants.KEY_RIGHT;
                case "UP" -> InputConstants.KEY_UP;
                case "DOWN" -> InputConstants.KEY_DOWN;
                case "HOME" -> InputConstants.KEY_HOME;
                case "END" -> InputConstants.KEY_END;
                case "BACKSPACE" -> InputConstants.KEY_BACKSPACE;
                case "LBRACKET" -> InputConstants.KEY_LBRACKET;
                case "RBRACKET" -> InputConstants.KEY_RBRACKET;
                // A single letter maps to its uppercase character code, which equals the GLFW key
                // code for A to Z; anything else, including an empty entry, is warned about and
                // dropped.
                default -> upper.length() == 1
                        && upper.charAt(0) >= 'A' && upper.charAt(0) <= 'Z'
                        ? (int) upper.charAt(0) : null;
            };
            if (key == null) {
                DorneliaMod.LOGGER.warn("Unknown key requested for screenshots: {}", name);
            } else {
                keys.add(key);
            }
        }
        return keys;
    }

    private static List<Tab> requestedTabs() {
        String request = System.getProperty(PROPERTY);
        if (request == null || request.isBlank()) {
            return List.of();
        }
        List<Tab> tabs = new ArrayList<>();
        for (String name : request.split(",")) {
            name = name.trim();
            // Empty entries from stray commas are skipped silently; unknown names are logged and
            // skipped, and duplicates are kept and captured again.
            if (name.isEmpty()) {
                continue;
            }
            try {
                tabs.add(Tab.valueOf(name.toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException e) {
                DorneliaMod.LOGGER.warn("Unknown Dornelia tab requested for screenshots: {}", name);
            }
        }
        return tabs;
    }
}
