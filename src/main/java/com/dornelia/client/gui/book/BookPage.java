/*
 * Draws one book page by nine-slicing a 146 by 180 region of the vanilla book texture onto any
 * rectangle, with fixed borders and stretched middles, and gives the text area inside those
 * borders. draw builds source and destination arrays for three columns and three rows and hands
 * them to drawSlices. That method blits each slice except the left middle one, which spine draws
 * as a stretched frame strip plus a thread tiled at its natural height. Mirroring flips both slice
 * placement and texture coordinates, so the spine side moves to the right edge.
 */
package com.dornelia.client.gui.book;

import com.dornelia.client.gui.Rect;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.resources.Identifier;

/**
 * One page of background texture, nine-sliced from the vanilla book texture
 * and optionally mirrored, with the binding thread tiled down the spine. Its
 * tint comes from {@link BookTheme}.
 */
public final class BookPage {

    private static final Identifier TEXTURE = BookViewScreen.BOOK_LOCATION;

    /** Size of the texture file in pixels. */
    private static final int FILE_SIZE = 256;

    /** The page region in the texture. */
    private static final int SRC_X = 20;
    private static final int SRC_Y = 1;
    private static final int SRC_W = 146;
    private static final int SRC_H = 180;

    /** Border thickness of the nine-slice, in pixels. */
    private static final int LEFT = 14;
    /**
     * Border sizes are the same in texture pixels and screen pixels, so corners and edges keep
     * their shape and only middles stretch.
     */
    private static final int TOP = 7;
    private static final int RIGHT = 8;
    private static final int BOTTOM = 8;

    /** Extra text margin on the spine side. */
    private static final int SPINE_MARGIN = 4;

    /** Where the thread's band starts in the texture. */
    private static final int STITCH_SRC_Y = 16;

    /** Repeat length of the thread's lacing. */
    private static final int STITCH_PERIOD = 12;
    /**
     * Tallest band of thread copied at a time, counted from STITCH_SRC_Y; longer spines repeat it.
     */
    private static final int STITCH_SRC_H = 144;

    /**
     * Width of the plain frame strip on the spine side; the remaining LEFT - FRAME_WIDTH, six
     * pixels, is the thread.
     */
    private static final int FRAME_WIDTH = 8;

    private BookPage() {}

    /** The text region inside a page frame for the given leaf. */
    public static Rect content(final Rect page, final boolean mirrored) {
        // The spine margin goes on the spine's side: an unmirrored 146 by 180 page gets left 18
        // and right 8, a 120 by 165 text rect, and mirroring swaps the two.
        int left = mirrored ? RIGHT : LEFT + SPINE_MARGIN;
        int right = mirrored ? LEFT + SPINE_MARGIN : RIGHT;

        // Sizes are clamped at zero so a page smaller than its margins yields an empty rect rather
        // than a negative one.
        return new Rect(
            page.x() + left,
            page.y() + TOP,
            Math.max(0, page.width() - left - right),
            Math.max(0, page.height() - TOP - BOTTOM)
        );
    }

    public static void draw(
        final GuiGraphicsExtractor graphics,
        final Rect area,
        final boolean mirrored
    ) {
        // An area under 22 wide or 15 high draws nothing, which keeps mid and height from going
        // negative.
        if (area.width() < LEFT + RIGHT || area.height() < TOP + BOTTOM) {
            return;
        }

        // Example: a 200 wide area leaves mid 178 while srcMid is 124, so the middle column is
        // stretched by about 1.44.
        int mid = area.width() - LEFT - RIGHT;
        int height = area.height() - TOP - BOTTOM;
        int srcMid = SRC_W - LEFT - RIGHT;
        int srcHeight = SRC_H - TOP - BOTTOM;

        int[] srcX = { SRC_X, SRC_X + LEFT, SRC_X + SRC_W - RIGHT };
        int[] srcWidth = { LEFT, srcMid, RIGHT };
        int[] srcY = { SRC_Y, SRC_Y + TOP, SRC_Y + SRC_H - BOTTOM };
        int[] srcHeights = { TOP, srcHeight, BOTTOM };

        int[] destX = { area.x(), area.x() + LEFT, area.right() - RIGHT };
        int[] destWidth = { LEFT, mid, RIGHT };
        int[] destY = { area.y(), area.y() + TOP, area.bottom() - BOTTOM };
        int[] destHeight = { TOP, height, BOTTOM };

        drawSlices(
            graphics, area, mirrored,
            srcX, srcWidth, srcY, srcHeights,
            destX, destWidth, destY, destHeight
        );

        // The unsigned shift isolates the alpha byte; a fully transparent tint skips the extra
        // fill.
        if ((BookTheme.PAGE_TINT >>> 24) != 0) {
            graphics.fill(area.x(), area.y(), area.right(), area.bottom(), BookTheme.PAGE_TINT);
        }
    }

    private static void drawSlices(
        final GuiGraphicsExtractor graphics,
        final Rect area,
        final boolean mirrored,
        final int[] srcX,
        final int[] srcWidth,
        final int[] srcY,
        final int[] srcHeights,
        final int[] destX,
        final int[] destWidth,
        final int[] destY,
        final int[] destHeights
    ) {
        for (int column = 0; column < 3; column++) {
            for (int row = 0; row < 3; row++) {
                // Mirroring reflects each column across the area: with x 0 and right 200, the 14
                // wide left column lands at 186.
                int drawX = mirrored
                    ? area.x() + area.right() - destX[column] - destWidth[column]
                    : destX[column];

                // The left middle slice is the spine, drawn with its thread.
                if (column == 0 && row == 1) {
                    // The spine replaces the plain blit of this slice and uses the middle row's
                    // destination span.
                    spine(graphics, area, destY[1], destHeights[1], mirrored);
                } else {
                    blit(
                        graphics, drawX, destY[row],
                        destWidth[column], destHeights[row],
                        srcX[column], srcY[row], srcWidth[column], srcHeights[row],
                        mirrored
                    );
                }
            }
        }
    }

    /**
     * Draws the spine: the frame strip, then the thread beside it, tiled down
     * in bands of at most {@link #STITCH_SRC_H} pixels.
     */
    private static void spine(
        final GuiGraphicsExtractor graphics,
        final Rect area,
        final int y,
        final int height,
        final boolean mirrored
    ) {
        int threadWidth = LEFT - FRAME_WIDTH;

        int frameX = destX(area, 0, FRAME_WIDTH, mirrored);
        // The frame strip stretches the whole middle source height to fit, unlike the thread below
        // it.
        blit(
            graphics, frameX, y, FRAME_WIDTH, height,
            SRC_X, SRC_Y + TOP, FRAME_WIDTH, SRC_H - TOP - BOTTOM, mirrored
        );

        int threadX = destX(area, FRAME_WIDTH, threadWidth, mirrored);
        int drawn = 0;

        while (drawn < height) {
            // Each band is copied 1:1 so the lacing is never stretched; a 300 tall spine takes
            // bands of 144, 144 and 12.
            int slice = Math.min(STITCH_SRC_H, height - drawn);

            blit(
                graphics, threadX, y + drawn, threadWidth, slice,
                SRC_X + FRAME_WIDTH, STITCH_SRC_Y,
                threadWidth, slice,
                mirrored
            );

            drawn += slice;
        }
    }

    private static int destX(final Rect area, final int offset, final int width, final boolean mirrored) {
        // Mirrored offsets are measured in from the right edge, so the spine parts sit against the
        // right side.
        return mirrored ? area.right() - offset - width : area.x() + offset;
    }

    private static void blit(
        final GuiGraphicsExtractor graphics,
        final int x,
        final int y,
        final int width,
        final int height,
        final int u,
        final int v,
        final int uWidth,
        final int vHeight,
        final boolean mirrored
    ) {
        // Zero-size slices, such as the middle column when the area is exactly 22 wide, are
        // skipped.
        if (width <= 0 || height <= 0) {
            return;
        }

        // Pixel coordinates become normalised UVs over the 256 pixel file.
        float u0 = (float) u / FILE_SIZE;
        float u1 = (float) (u + uWidth) / FILE_SIZE;
        float v0 = (float) v / FILE_SIZE;
        float v1 = (float) (v + vHeight) / FILE_SIZE;

        // Swapping u0 and u1 when mirrored samples the texture right to left, flipping the slice
        // horizontally.
        graphics.blit(
            TEXTURE, x, y, x + width, y + height,
            mirrored ? u1 : u0, mirrored ? u0 : u1,
            v0, v1
        );
    }
}
