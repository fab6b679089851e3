package com.dornelia.client.gui;

/**
 * The book screen's colours and the colour helpers the screen and page lean on.
 */
public final class Theme {

    /** The book screen's colours. */
    public static final int SIDEBAR = 0xE6121722;
    public static final int DIVIDER = 0xFF2A3242;
    public static final int ROW_HOVER = 0xFF161E29;
    public static final int ACCENT = 0xFF57C7FF;
    public static final int GOOD = 0xFF6CC549;
    public static final int WARN = 0xFFF6C454;
    public static final int BAD = 0xFFFF6B6B;
    public static final int CELL = 0xFF1B2432;
    public static final int CELL_EMPTY = 0xFF11161F;

    /** The RGB part of an ARGB colour. */
    public static int rgb(final int argb) {
        // Drops the alpha byte. For example, 0xFF57C7FF becomes 0x57C7FF.
        return argb & 0xFFFFFF;
    }

    /** Parses a {@code #RRGGBB} string against a fallback. */
    public static int parse(final String hex, final int fallback) {
        // Only a '#' followed by exactly six characters is parsed. Shorthand like "#fff" and
        // eight-digit forms return the fallback.
        if (hex == null || hex.length() != 7 || hex.charAt(0) != '#') {
            return fallback;
        }

        try {
            // The result is always forced fully opaque.
            return 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
        } catch (final NumberFormatException ignored) {
            return fallback;
        }
    }

    private Theme() {}
}
