package com.dornelia.client.gui;

import com.dornelia.client.gui.book.BookTheme;

/**
 * The colours the book body paints with.
 */
public record Palette(
    int text,
    int body,
    int dim,
    int faint,
    int accent,
    int cell,
    int cellEmpty,
    boolean shadow
) {

    /** The book: inks that read on the pale page. */
    public static Palette paper() {
        // Text and body share one ink, and shadow is off.
        return new Palette(
            BookTheme.INK,
            BookTheme.INK,
            BookTheme.INK_SOFT,
            BookTheme.INK_FAINT,
            BookTheme.HEADING,
            BookTheme.CELL,
            BookTheme.CELL_EMPTY,
            false
        );
    }
}
