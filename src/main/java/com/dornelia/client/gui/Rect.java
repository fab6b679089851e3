package com.dornelia.client.gui;

/**
 * An axis-aligned rectangle, in whichever coordinate space its caller measures in.
 */
public record Rect(int x, int y, int width, int height) {

    /** The edge just past the last column. */
    public int right() {
        return x + width;
    }

    /** The edge just past the last row. */
    public int bottom() {
        return y + height;
    }

    /** Whether the point lies inside, the right and bottom edges excluded. */
    public boolean contains(final double px, final double py) {
        return px >= x && px < right() && py >= y && py < bottom();
    }
}
