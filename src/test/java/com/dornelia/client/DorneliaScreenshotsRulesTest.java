package com.dornelia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dornelia.client.gui.Tab;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.List;

import org.junit.jupiter.api.Test;

class DorneliaScreenshotsRulesTest {

    /**
     * JUnit makes a fresh instance for each test, so each test sees only its own warnings.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Calls the private parser with {@code property} set to {@code value}, capturing the log. */
    private Object parse(String method, String property, String value) throws Exception {
        Method parser = DorneliaScreenshots.class.getDeclaredMethod(method);
        parser.setAccessible(true);
        PrintStream err = System.err;
        System.setProperty(property, value);
        System.setErr(new PrintStream(log, true));
        try {
            // The parser is static and takes no arguments, so it is invoked with a null target.
            return parser.invoke(null);
        } finally {
            System.setErr(err);
            // Cleared so the property does not leak into the next parse or test.
            System.clearProperty(property);
        }
    }

    /** Tabs: blank asks none; names are trimmed and case-free, empty ones skipped, unknown ones warned of. */
    @Test
    void requestedTabs() throws Exception {
        assertEquals(List.of(), parse("requestedTabs", "dornelia.screenshots", " "));
        assertEquals(List.of(Tab.BLOCKS, Tab.MOBS), parse("requestedTabs", "dornelia.screenshots", " blocks,, Mobs ,nope"));
        // The number of pieces minus one is the number of occurrences, so exactly one warning is
        // expected. Text after the match stops split from dropping a trailing piece.
        assertEquals(1, log.toString().split("Unknown Dornelia tab").length - 1, log.toString());
        assertTrue(log.toString().contains("Unknown Dornelia tab requested for screenshots: nope"), log.toString());
    }

    /** Keys: named keys and single letters map to GLFW codes; anything else is warned of. */
    @Test
    void requestedKeys() throws Exception {
        // A lower-case letter gives its upper-case character code, which is the GLFW code for that
        // key.
        assertEquals(List.of(InputConstants.KEY_LEFT, (int) 'X'), parse("requestedKeys", "dornelia.screenshots.keys", "left, x,F1"));
        assertTrue(log.toString().contains("Unknown key requested for screenshots: F1"), log.toString());
    }
}
