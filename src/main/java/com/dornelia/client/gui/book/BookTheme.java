package com.dornelia.client.gui.book;

import com.dornelia.DorneliaMod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The book's colours, swapped wholesale when the reader picks another {@link Style}.
 *
 * <p>{@link #cycle()} moves to the next style and saves the choice; {@link #load()} restores it.
 * Swapping rewrites the public fields, so callers read them each time they draw.
 */
public final class BookTheme {

    /** One colour set. */
    public enum Style {
        /** The default style. */
        PARCHMENT(
                0x00000000,
                0xFF3A2A18, 0xFF6B5540, 0xFF9C8467, 0xFFB59C74, 0xFF2E4A73,
                0xFFD9C9A6, 0xFFEDE3C9, 0x55B08A4A,
                0x2AB08A4A, 0xFF8A5A2B),
        SEPIA(
                0x386B3F14,
                0xFF2E2010, 0xFF5C4630, 0xFF8A7454, 0xFFA88B62, 0xFF5A4418,
                0xFFCDB88C, 0xFFE3D5B4, 0x55A0763A,
                0x2AA0763A, 0xFF7A4A1E),
        /** Light ink on a dark page. */
        SLATE(
                0xD8080D14,
                0xFFE4E8F0, 0xFFA8B2C4, 0xFF75839A, 0xFF4A5870, 0xFF8FB6E8,
                0xFF2A3444, 0xFF1E2632, 0x55486A9E,
                0x2A486A9E, 0xFF6E8CB8);

        /**
         * Copied into the public static fields by apply(); never read directly by drawing code.
         */
        private final int tint, ink, inkSoft, inkFaint, rule, heading;
        private final int cell, cellEmpty, rowActive;
        private final int rowHover, rowMarker;

        /** Lower-case name of the style. */
        public String key() {
            // Locale.ROOT keeps this stable: under a Turkish locale "SEPIA" would otherwise become
            // "sepıa", with a dotless i.
            return name().toLowerCase(Locale.ROOT);
        }

        /**
         * Argument order is tint, five ink colours (ink, soft, faint, rule, heading), three cell
         * and row colours, then row hover and marker.
         */
        Style(int tint,
              int ink, int inkSoft, int inkFaint, int rule, int heading,
              int cell, int cellEmpty, int rowActive,
              int rowHover, int rowMarker) {
            this.tint = tint;
            this.ink = ink;
            this.inkSoft = inkSoft;
            this.inkFaint = inkFaint;
            this.rule = rule;
            this.heading = heading;
            this.cell = cell;
            this.cellEmpty = cellEmpty;
            this.rowActive = rowActive;
            this.rowHover = rowHover;
            this.rowMarker = rowMarker;
        }
    }

    /**
     * Not final because apply() rewrites these on every style change; reading them once and
     * caching the value would miss a swap.
     */
    public static int PAGE_TINT;
    public static int INK;
    public static int INK_SOFT;
    public static int INK_FAINT;
    public static int RULE;
    public static int HEADING;

    public static int CELL;
    public static int CELL_EMPTY;
    public static int ROW_ACTIVE;
    public static int ROW_HOVER;
    public static int ROW_MARKER;

    /**
     * These tag and heart colours stay the same in every style.
     */
    public static final int TAG_HOSTILE = 0xFF9E2B25;
    public static final int TAG_NEUTRAL = 0xFF9A6B1E;
    public static final int TAG_PASSIVE = 0xFF3F6B2E;
    public static final int TAG_BOSS = 0xFF5B3A78;
    public static final int TAG_TEXT = 0xFFF6E9CC;
    public static final int HEART = 0xFFB02B22;

    /** The saved style name, in the mod's config folder. */
    private static final Path FILE = FabricLoader.getInstance()
            .getConfigDir().resolve("dornelia").resolve("theme.txt");

    /**
     * cycle() steps on from this style's ordinal, so the order of the constants is the cycle
     * order.
     */
    private static Style current = Style.PARCHMENT;

    static {
        // Fills the colour fields at class load, before load() runs, so nothing ever draws with
        // all-zero colours.
        apply(Style.PARCHMENT);
    }

    private BookTheme() {
    }

    public static Style style() {
        return current;
    }

    public static void cycle() {
        Style[] styles = Style.values();
        // Wraps around: SLATE (ordinal 2) goes to (2 + 1) % 3 = 0, PARCHMENT.
        apply(styles[(current.ordinal() + 1) % styles.length]);
        // Saves after apply(), so the file gets the new style.
        save();
    }

    /** Restore the last {@link #cycle() saved choice}; if it is absent or unknown, do nothing. */
    public static void load() {
        try {
            if (!Files.isReadable(FILE)) {
                return;
            }
            // trim() drops a trailing newline, and upper-casing matches a hand-edited "slate" to
            // SLATE.
            String key = Files.readString(FILE, StandardCharsets.UTF_8)
                    .trim().toUpperCase(Locale.ROOT);
            // An unmatched name falls through and leaves the current style in place.
            for (Style style : Style.values()) {
                if (style.name().equals(key)) {
                    apply(style);
                    return;
                }
            }
        } catch (IOException | RuntimeException e) {
            // A preference must never block the UI; keep the default and say so.
            DorneliaMod.LOGGER.warn("Could not read the Dornelia theme, keeping the default", e);
        }
    }

    /**
     * Failures are logged, not thrown, so cycling still changes the colours even if the file can't
     * be written.
     */
    private static void save() {
        try {
            // The config folder may not exist yet on the first save; an existing folder is left
            // alone.
            Files.createDirectories(FILE.getParent());
            // Stores name(), not key(); load() upper-cases the text, so either spelling reads
            // back.
            Files.writeString(FILE, current.name(), StandardCharsets.UTF_8);
        } catch (IOException | RuntimeException e) {
            DorneliaMod.LOGGER.warn("Could not save the Dornelia theme", e);
        }
    }

    /**
     * Does not save; only cycle() persists the choice.
     */
    public static void apply(Style style) {
        current = style;
        PAGE_TINT = style.tint;
        INK = style.ink;
        INK_SOFT = style.inkSoft;
        INK_FAINT = style.inkFaint;
        RULE = style.rule;
        HEADING = style.heading;
        CELL = style.cell;
        CELL_EMPTY = style.cellEmpty;
        ROW_ACTIVE = style.rowActive;
        ROW_HOVER = style.rowHover;
        ROW_MARKER = style.rowMarker;
    }
}
