package com.dornelia.client.gui;

import com.dornelia.client.gui.book.BookTheme;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * The left column of the book screen: a strip of tabs, tinted per category,
 * and a theme row on its own below them. The row height sizes itself to the
 * screen height.
 */
public final class Sidebar {

    /** Width of the column. */
    public static final int WIDTH = 132;

    /** The preferred row height. */
    private static final int ROW_HEIGHT = 16;

    /**
     * The floor for row height on short screens. At this height the rows can run past the page
     * bottom.
     */
    private static final int MIN_ROW_HEIGHT = 10;

    /** Space above the first row and gap before the theme row. */
    private static final int PADDING = 8;

    private Sidebar() {}

    /** The top edge shared by the tabs and the theme row, so they align. */
    public static int top() {
        return PADDING;
    }

    /** Tab rows fill the column between the top padding and the theme row's gap, leaving the theme row its room. */
    public static int rowHeight(final int pageHeight) {
        // For example, pageHeight 240 leaves 224. Divided by 14 tabs plus the theme row that gives
        // 14. pageHeight 300 gives 18, capped to 16. pageHeight 150 gives 8, raised to 10.
        int available = pageHeight - top() - PADDING;
        int fitted = available / (Tab.values().length + 1);

        return Math.max(MIN_ROW_HEIGHT, Math.min(ROW_HEIGHT, fitted));
    }

    /** Overhang a bookmark hides at rest and when hovered; the active one sticks out all the way. */
    private static final int TUCK = 9;
    /**
     * The ribbon's right edge is WIDTH minus 9 at rest, minus 4 when hovered, and WIDTH itself
     * when active.
     */
    private static final int HOVER_TUCK = 4;

    /** Ribbon colours. */
    private static final int GOLD = 0xFFC78B24;
    private static final int TEAL = 0xFF22A89D;
    private static final int RED = 0xFFB82531;
    private static final int VIOLET = 0xFF9325B8;
    private static final int BLUE = 0xFF256EB8;

    /** The colour a tab's ribbon takes. */
    private static int colour(final Tab tab) {
        // There is no default branch, so a new Tab constant won't compile until it gets a colour
        // here.
        return switch (tab) {
            case BLOCKS, ITEMS -> GOLD;
            case BIOMES, MOBS -> TEAL;
            case FARMS, BUILDS, MECHANICS, REDSTONE -> RED;
            case POTIONS, ENCHANTMENTS, BUGS, VERSIONS -> VIOLET;
            case TOOLS, JOURNAL -> BLUE;
        };
    }

    /** Scales a colour's RGB channels by {@code factor}, keeping its alpha. */
    private static int shade(final int argb, final float factor) {
        // Factors above 1 can pass 255, hence the clamp. For example, GOLD's red 199 times 1.25
        // gives 248.
        int r = Math.min(255, (int) (((argb >> 16) & 0xFF) * factor));
        int g = Math.min(255, (int) (((argb >> 8) & 0xFF) * factor));
        int b = Math.min(255, (int) ((argb & 0xFF) * factor));
        // Alpha is kept in place, unshifted, and ORed back unchanged.
        int a = argb & 0xFF000000;

        return a | (r << 16) | (g << 8) | b;
    }

    /** Dark or light ink, whichever shows on the ribbon's fill colour. */
    private static int ink(final int background) {
        int r = (background >> 16) & 0xFF;
        int g = (background >> 8) & 0xFF;
        int b = background & 0xFF;
        // Weights are per mille. A resting GOLD ribbon (139, 97, 25) gives 101, which is under
        // 175, so it takes the light ink.
        int luminance = (299 * r + 587 * g + 114 * b) / 1000;

        return luminance > 175 ? 0xFF1B1509 : 0xFFF2ECDD;
    }

    /** The tab under the cursor, or null. */
    public static Tab tabAt(final double x, final double y, final int pageHeight) {
        if (x < 0 || x >= WIDTH) {
            return null;
        }

        // Floor, not a cast, so a y just above top() gives negative 1 rather than 0 and misses the
        // first tab.
        int index = (int) Math.floor((y - top()) / rowHeight(pageHeight));

        if (index < 0 || index >= Tab.values().length) {
            return null;
        }

        return Tab.values()[index];
    }

    /** The theme row, sitting below the tab rows with a gap between. */
    private static int themeTop(final int pageHeight) {
        // This is top plus every tab row plus a PADDING gap. With 14-pixel rows that is 8 + 196 +
        // 8 = 212.
        return top() + Tab.values().length * rowHeight(pageHeight) + PADDING;
    }

    /** Whether the cursor is on the theme row. */
    public static boolean isTheme(final double x, final double y, final int pageHeight) {
        int top = themeTop(pageHeight);

        return x >= 0 && x < WIDTH && y >= top && y < top + rowHeight(pageHeight);
    }

    /** Paints the column, its tabs and the theme row. */
    public static void draw(
        final GuiGraphicsExtractor graphics,
        final Font font,
        final int pageHeight,
        final Tab active,
        final int mouseX,
        final int mouseY
    ) {
        graphics.fill(0, 0, WIDTH, pageHeight, Theme.SIDEBAR);

        Tab hovered = tabAt(mouseX, mouseY, pageHeight);
        int rowHeight = rowHeight(pageHeight);
        // Centres the text in the row, rounding up. It is clamped to 0 when the font is taller
        // than the row.
        int textOffset = Math.max(0, (rowHeight - font.lineHeight + 1) / 2);
        int y = top();

        for (Tab tab : Tab.values()) {
            bookmark(
                graphics, font, tab,  y, rowHeight, textOffset,
                tab == active, tab == hovered
            );
            y += rowHeight;
        }

        theme(graphics, font, pageHeight, rowHeight, textOffset, isTheme(mouseX, mouseY, pageHeight));

        // The column's right edge, where it meets the page.
        graphics.fill(WIDTH, 0, WIDTH + 1, pageHeight, Theme.DIVIDER);
    }

    /** The theme row, a control rather than a ribbon: a flat fill and a quiet rule. */
    private static void theme(
        final GuiGraphicsExtractor graphics,
        final Font font,
        final int pageHeight,
        final int rowHeight,
        final int textOffset,
        final boolean hovered
    ) {
        int y = themeTop(pageHeight);

        // On short screens the theme row would overrun the page, so it is not painted.
        if (y + rowHeight > pageHeight) {
            return;
        }

        int right = WIDTH - 9;

        // The fill stops one pixel short of the next row, leaving a dark line between rows.
        graphics.fill(0, y, right, y + rowHeight - 1, hovered ? 0xFF3A4152 : 0xFF2C323F);
        graphics.fill(0, y, right, y + 1, 0xFF4A5364);
        graphics.text(
            font, font.plainSubstrByWidth(
                Component.translatable("dornelia.theme." + BookTheme.style().key()).getString(),
                right - PADDING - 4
            ), PADDING, y + textOffset, hovered ? 0xFFF2ECDD : 0xFFB9C0CE
        );
    }

    private static void bookmark(
        final GuiGraphicsExtractor graphics,
        final Font font,
        final Tab tab,
        final int y,
        final int rowHeight,
        final int textOffset,
        final boolean active,
        final boolean hovered
    ) {
        int right = WIDTH - (active ? 0 : hovered ? HOVER_TUCK : TUCK);

        int colour = colour(tab);
        // Only the active ribbon shows its full colour. The others are darkened to 70 percent.
        int body = active ? colour : shade(colour, 0.7F);
        graphics.fill(0, y, right, y + rowHeight - 1, body);
        // Rim light along the top and a shaded edge at the outer end.
        graphics.fill(0, y, right, y + 1, shade(colour, active ? 1.25F : 0.85F));
        graphics.fill(right - 1, y, right, y + rowHeight - 1, shade(colour, 0.45F));

        // The label, clipped to the ribbon's width.
        graphics.text(
            font, font.plainSubstrByWidth(tab.title().getString(), right - PADDING - 4),
            PADDING, y + textOffset, ink(body)
        );
    }

}
