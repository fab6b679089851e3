package com.dornelia.client.gui.book;

import com.mojang.blaze3d.platform.InputConstants;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.LayeredSection;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.MobPreview;
import com.dornelia.client.gui.Palette;
import com.dornelia.client.gui.Rect;
import com.dornelia.client.gui.Sidebar;
import com.dornelia.client.gui.Tab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * The page spread backing every list-detail section - the index on the left page,
 * the selected entry on the right.
 *
 * Each page draws in its own ink coordinate space. When the available height is
 * tall enough, the page is drawn at an integer multiple of the ink size (up to
 * {@link #MAX_SCALE}) and the area left over is simply the margin around it.
 */
public class BookScreen<T> extends Screen {
    /** Page width against its height. */
    private static final float PAGE_ASPECT = 0.78f;
    /** Gap between the two pages of the spread. */
    private static final int GUTTER = 6;
    private static final int ROW_HEIGHT = 12;
    private static final int ICON_ROW_HEIGHT = 18;
    private static final int SEARCH_HEIGHT = 13;
    private static final int TOP_MARGIN = 7;
    private static final int TEXT_MARGIN = 8;
    /** Ink rows kept clear at the bottom of a page for the marks and arrows. */
    private static final int FOOTER_HEIGHT = 27;
    private static final int ARROW_WIDTH = 12;
    private static final int ARROW_HEIGHT = 7;
    private static final int ARROW_FROM_BOTTOM = 19;
    private static final int NUMBER_FROM_BOTTOM = 18;
    private static final int ARROW_INSET = 5;
    /** Room left beside the page mark for the forward arrow. */
    private static final int ARROW_GUTTER = 22;
    /** Header height of a continuation page. */
    private static final int CONTINUED_HEADER = 24;
    /** Ink height one scale step asks of the page. */
    private static final int TARGET_INK_HEIGHT = 200;
    /**
     * The largest the book grows: past this the list and body simply show more
     * lines, and the remaining slack becomes the page's margin.
     */
    private static final int MAX_SCALE = 2;

    /** The whole list of this kind, which the search narrows into {@link #visible}. */
    private final ListDetailSection<T> section;
    /** The heading at the top of the index page. */
    private final Component heading;
    /** Entries matching the current query: the available selections and the row positions beneath them. */
    private List<T> visible;
    /** The current search query, appended to by typing and trimmed by backspace. */
    private String query = "";
    /** Index of the selected entry within {@link #visible}. */
    private int selected;
    /** Pixel scroll offset into the rows. */
    private int scroll;
    /** Render buffer for the selected entry; rebuilt whenever the entry or width changes. */
    private DetailPage page;
    /** The entry {@link #page} was built for. */
    private Object pageKey;
    /** Width {@link #page} was built at; rebuilding for a new size recalculates the pagination. */
    private int pageWidth = -1;
    /** Y the body content starts at - shared by drawing and the preview overlay. */
    private int detailTop;
    /** Body offset the currently shown page starts at. */
    private int detailFrom;
    /** The page of the selected entry shown. */
    private int entryPage;
    /** First body offset of each page of the selected entry. */
    private List<Integer> breaks = List.of(0);
    /** Page each entry index starts on, measured forward on demand as a prefix. */
    private int[] startPage;
    /** How many entries {@link #startPage} holds pages for, as a prefix. */
    private int measured;
    /** The page width {@link #startPage} was measured at, so a redraw does not measure the whole index again. */
    private int measuredWidth = -1;
    /** Entry to index position, lazily built so opening the screen stays cheap even for thousands of entries. */
    private Map<T, Integer> positions;

    private final Screen parent;

    private final Tab tab;

    public BookScreen(ListDetailSection<T> section, Component heading, Tab tab, Screen parent) {
        super(Component.translatable("dornelia.title"));
        this.section = section;
        this.heading = heading;
        this.tab = tab;
        this.parent = parent;
        this.visible = section.entries();
    }

    @Override
    public void onClose() {
        // Without a parent the screen closes normally; otherwise it returns to the parent.
        if (parent == null) super.onClose();
        else this.minecraft.setScreen(parent);
    }

    /**
     * The page an entry's text begins on. Computed lazily - the index positions,
     * then only the pagination up to the entry asked about: an index of thousands
     * must not build thousands of page buffers the moment it opens. Entries missing
     * from the section's list have no page.
     */
    private int pageNumber(T entry) {
        Integer index = positions().get(entry);
        if (index == null) return -1;
        measureTo(index);
        // Guards the read to the measured prefix; measureTo stops at the list's end.
        return index < measured ? startPage[index] : -1;
    }

    /** Entry positions, built once and rebuilt when invalidated or when the body width changes. */
    private Map<T, Integer> positions() {
        int width = bodyWidth();
        // A width of -1 never matches, so invalidateIndex forces a rebuild here. Rebuilding always
        // wipes the measured prefix with it, so startPage never mixes two widths.
        if (positions == null || measuredWidth != width) {
            // A different width re-wraps every entry, so the pages are measured anew.
            List<T> all = section.entries();
            positions = new HashMap<>();
            // Equal entries share one key, so the later position overwrites the earlier one and
            // both rows show that entry's page.
            for (int i = 0; i < all.size(); i++) positions.put(all.get(i), i);
            startPage = new int[all.size()];
            measured = 0;
            measuredWidth = width;
        }
        return positions;
    }

    /**
     * Measures entry pages forward up to the given index. A measured prefix stays
     * valid until {@link #positions} rebuilds it; the pagination used is the
     * detail view's own, so the numbers agree with what the reader turns to.
     */
    private void measureTo(int index) {
        List<T> all = section.entries();
        int limit = Math.min(index + 1, all.size());
        if (measured >= limit) return;
        int width = bodyWidth();
        int height = inkHeight();
        // Resumes where the last call stopped: the next entry starts after the previous entry's
        // first page plus its page count, which the loop left in lastPages. Pages count from 1, so
        // entries of 2, 1 and 3 pages start on pages 1, 3 and 4.
        int page = measured == 0 ? 1 : startPage[measured - 1] + lastPages;
        for (int i = measured; i < limit; i++) {
            startPage[i] = page;
            lastPages = pagesOf(this.font, width, height, section, all.get(i));
            page += lastPages;
        }
        measured = limit;
    }

    /** The book's section mark, numbered from this kind's tab. */
    protected int sectionNumber() {
        // Tabs number from 1, so the first tab is section 1.
        return tab.ordinal() + 1;
    }

    /** Pages the most recently measured entry turned. */
    private int lastPages = 1;

    /** Splits this entry's detail page into page-height pieces. */
    private List<Integer> paginate(DetailPage page, T entry) {
        return paginate(font, inkHeight(), page, headerHeight(font, bodyWidth(), section, entry));
    }

    /**
     * The pagination the view renders, over the same body height: the first page
     * carries the entry's header, every continuation the shorter continued header.
     */
    static List<Integer> paginate(Font font, int inkHeight, DetailPage page, int header) {
        List<Integer> starts = new ArrayList<>();
        starts.add(0);
        int total = page.height(), from = 0;
        int height = bodyHeight(font, inkHeight, header);
        while (from < total) {
            int next = page.nextBreak(from, height);
            if (next >= total) break;
            starts.add(next);
            from = next;
            // Every page after the first loses only the continued header. With a 9-row line that
            // header is 7 top + 9 + 3 + 5 = 24, so at 200 ink rows each continuation holds 200 -
            // 24 - 27 = 149 body rows.
            height = bodyHeight(font, inkHeight, CONTINUED_HEADER);
        }
        return starts;
    }

    /** Pages one entry turns in the detail view - the same paginated buffer, no rendering. */
    static <E> int pagesOf(Font font, int bodyWidth, int inkHeight, ListDetailSection<E> section, E entry) {
        // Built exactly as extractDetail builds the shown buffer, with the title skipped and the
        // same describe call. That keeps the index's page numbers equal to the pages turned.
        DetailPage laid = new DetailPage(font, bodyWidth, Palette.paper());
        laid.skipNextTitle();
        section.describe(laid, entry);
        return paginate(font, inkHeight, laid, headerHeight(font, bodyWidth, section, entry)).size();
    }

    /** Body rows per page: ink minus this page's header and the footer. */
    private static int bodyHeight(Font font, int inkHeight, int header) {
        // Never less than one line, so on a very short page the pagination still advances by at
        // least a line.
        return Math.max(font.lineHeight, inkHeight - header - FOOTER_HEIGHT);
    }

    /** Ink height of the right page - the height paging and drawing refer to. */
    private int inkHeight() {
        return inkArea(rightPage(), false).height();
    }

    /** Width the detail body wraps to. */
    private int bodyWidth() {
        return Math.max(40, inkArea(rightPage(), false).width() - TEXT_MARGIN);
    }

    /**
     * Rows the detail view stacks above the body on an entry's first page: the
     * wrapped name, the wrapped quote if any, and the spacing and rule around them.
     */
    static <E> int headerHeight(Font font, int width, ListDetailSection<E> section, E entry) {
        int lines = font.split(Component.literal(section.rowLabel(entry)), width).size();
        String quote = section.quote(entry);
        if (quote != null && !quote.isBlank()) {
            lines += font.split(Component.literal("“" + quote + "”"), width).size();
        }
        // The 10 rows are the gaps extractDetail adds around the name and quote: 2 after the name,
        // 3 before the rule and 5 after it. Changing either side alone makes the page numbers
        // disagree with the pages drawn.
        return TOP_MARGIN + lines * font.lineHeight + 10;
    }

    /**
     * The full book, adaptive across aspect ratios: tall windows take the whole
     * width, wide ones the whole height.
     * The tabs' sidebar lives to the book's left, so the spread is centered in
     * what remains and the two never overlap.
     */
    private Rect spread() {
        // The first 133 columns stay free for the sidebar; the spread centers in the rest.
        int left = 133;
        int available = Math.max(80, this.width - left);
        int h = Math.max(120, this.height - 20);
        int pw = (int) (h * PAGE_ASPECT);
        int w = pw * 2 + GUTTER;
        // If two pages at full height are too wide, the width sets the size instead. For a 480x270
        // window the pages would span 396 but only 327 is allowed. So each page becomes 160 wide,
        // the height drops to 205, and the spread sits at (143, 32).
        if (w > available - 20) {
            w = available - 20;
            pw = (w - GUTTER) / 2;
            h = Math.min(h, (int) (pw / PAGE_ASPECT));
            w = pw * 2 + GUTTER;
        }
        return new Rect(left + (available - w) / 2, (this.height - h) / 2, w, h);
    }

    protected Rect leftPage() {
        Rect spread = spread();
        return new Rect(spread.x(), spread.y(), (spread.width() - GUTTER) / 2, spread.height());
    }

    protected Rect rightPage() {
        Rect spread = spread();
        int pw = (spread.width() - GUTTER) / 2;
        return new Rect(spread.right() - pw, spread.y(), pw, spread.height());
    }

    /**
     * The whole-number scale the window affords, with the margin absorbing
     * whatever the window leaves over. The left page is the sizer.
     */
    protected int inkScale() {
        // Scale 2 needs at least 400 content rows on the left page, and anything below that draws
        // at 1. Right and left pages share the scale, so text matches across the spread.
        int innerHeight = BookPage.content(leftPage(), true).height();
        return Math.max(1, Math.min(MAX_SCALE, innerHeight / TARGET_INK_HEIGHT));
    }

    /**
     * One page's drawn area in its own coordinate space: the content rectangle
     * divided by the whole integer scale.
     */
    private Rect inkArea(Rect page, boolean mirrored) {
        Rect content = BookPage.content(page, mirrored);
        int scale = inkScale();
        // Integer division drops the remainder: 331 content columns at scale 2 give 165 ink
        // columns. The odd column stays as margin.
        return new Rect(0, 0, content.width() / scale, content.height() / scale);
    }

    /** The index rows' area below the search box, in ink units. */
    private Rect inkRows() {
        Rect ink = inkArea(leftPage(), true);
        // The rows begin below the search box, which starts at 29 and is 13 high, leaving a 3-row
        // gap.
        int top = 45;
        return new Rect(0, top, ink.width(), Math.max(0, ink.height() - FOOTER_HEIGHT - top));
    }

    private int rowHeight() {
        return section.showIcons() ? ICON_ROW_HEIGHT : ROW_HEIGHT;
    }

    /** Clamps a pixel scroll offset to the rows' reach, at whole-row boundaries. */
    private int clampScroll(int wanted, Rect rows, int rowHeight) {
        // The reach rounds up a whole row, so the last row can be shown whole.
        int max = Math.max(0, Math.ceilDiv(visible.size() * rowHeight - rows.height(), rowHeight) * rowHeight);
        int clamped = Math.max(0, Math.min(wanted, max));
        // Rounds down to a row boundary, so rows always start flush with the top of the area.
        return clamped - clamped % rowHeight;
    }

    /**
     * The two page-turn arrows, one at the bottom of each page, sized and placed
     * at the scale the pages are drawn in.
     */
    @Override
    protected void init() {
        int scale = inkScale();
        Rect left = BookPage.content(leftPage(), true);
        Rect right = BookPage.content(rightPage(), false);
        int arrowWidth = ARROW_WIDTH * scale, arrowHeight = ARROW_HEIGHT * scale;
        this.addRenderableWidget(new PageArrow(
                left.x() + ARROW_INSET * scale, arrowTop(left, true), arrowWidth, arrowHeight, false,
                button -> turn(-1)));
        // Forward tucks against the right margin, measured in the same scaled
        // units the arrow is drawn in.
        int rightInk = inkArea(rightPage(), false).width();
        PageArrow forward = new PageArrow(
                right.x() + (rightInk - ARROW_WIDTH - ARROW_INSET) * scale, arrowTop(right, false),
                arrowWidth, arrowHeight, true, button -> turn(1));
        // Placed again using the widget's own width, so the arrow's right edge sits exactly
        // ARROW_INSET ink columns inside the page.
        forward.setX(right.x() + (rightInk - ARROW_INSET) * scale - forward.getWidth());
        this.addRenderableWidget(forward);
    }

    /** Screen y of a page's arrow: {@code ARROW_FROM_BOTTOM} ink rows above the page's bottom. */
    private int arrowTop(Rect content, boolean mirrored) {
        int scale = inkScale();
        Rect ink = inkArea(mirrored ? leftPage() : rightPage(), mirrored);
        return content.y() + (ink.height() - ARROW_FROM_BOTTOM) * scale;
    }

    /**
     * Flips through the entry's own pages before the entries: turning past an
     * entry's last page carries on to the next entry, and back past its first
     * page to the previous entry.
     */
    private void turn(int delta) {
        // With nothing listed there is nothing to turn to.
        if (visible.isEmpty()) return;
        if (delta > 0 && entryPage + 1 < breaks.size()) {
            entryPage++;
            return;
        }
        if (delta < 0 && entryPage > 0) {
            entryPage--;
            return;
        }
        // The selection clamps at both ends; at an edge nothing changes.
        int moved = Math.max(0, Math.min(visible.size() - 1, selected + delta));
        if (moved != selected) {
            selected = moved;
            selectionChanged();
            entryPage = 0;
            pageKey = null; // rebuild the detail page for the new entry
            reveal();
        }
    }

    /** Scrolls the index so the selected row is fully visible. */
    private void reveal() {
        Rect rows = inkRows();
        int rowHeight = rowHeight();
        int top = selected * rowHeight;
        if (top < scroll) {
            scroll = top;
        } else if (top + rowHeight > scroll + rows.height()) {
            int wanted = top + rowHeight - rows.height();
            // Rounds up to the next row boundary. Wanting 50 with 12-row rows adds floorMod(-50,
            // 12) = 10, giving 60.
            scroll = wanted + Math.floorMod(-wanted, rowHeight);
        }
        scroll = clampScroll(scroll, rows, rowHeight);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) return true;
        // The theme toggle lives in the sidebar.
        if (Sidebar.isTheme(event.x(), event.y(), this.height)) {
            BookTheme.cycle();
            // The detail buffer is built against the paper palette, so a theme change must rebuild
            // it.
            pageKey = null; // rebuild the detail page in the new theme
            themeChanged();
            return true;
        }
        // The sidebar sits outside the book: clicking a tab swaps screens.
        Tab picked = Sidebar.tabAt(event.x(), event.y(), this.height);
        if (picked != null) {
            this.minecraft.setScreen(BookScreens.open(picked, parent));
            return true;
        }
        // Hit-testing follows the drawing exactly: through the page's offset and
        // scale, so a click always lands on the row beneath it.
        Rect content = BookPage.content(leftPage(), true);
        Rect rows = inkRows();
        int scale = inkScale();
        // The inverse of onPage: offset removed, then divided by the scale. At scale 2, screen
        // column content.x + 11 is ink column 5.
        int inkX = (int) ((event.x() - content.x()) / scale);
        int inkY = (int) ((event.y() - content.y()) / scale);
        if (rows.contains(inkX, inkY)) {
            // Scroll is in ink rows and already a multiple of the row height, so this divides
            // cleanly into a row index.
            int index = (inkY - rows.y() + scroll) / rowHeight();
            if (index >= 0 && index < visible.size()) {
                selected = index;
                selectionChanged();
                entryPage = 0;
                pageKey = null;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!leftPage().contains(mouseX, mouseY)) return false;
        int rowHeight = rowHeight();
        // A positive wheel step moves back toward the top by one row per notch; the clamp keeps
        // the result in range and on a row.
        scroll = clampScroll(scroll - (int) Math.round(scrollY) * rowHeight, inkRows(), rowHeight);
        return true;
    }

    /** Whether a focused widget takes the key before the book's own shortcuts. */
    private boolean focusHandled(KeyEvent event) {
        // Shortcuts only run when no focused widget consumed the key, so typing into a widget
        // never turns pages.
        return this.getFocused() != null && super.keyPressed(event);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (focusHandled(event)) return true;
        // An empty query lets backspace fall through to super rather than being swallowed.
        if (event.key() == InputConstants.KEY_BACKSPACE && !query.isEmpty()) {
            setQuery(query.substring(0, query.length() - 1));
            return true;
        }
        // Left/Right turn the pages; Up/Down choose entries explicitly, and the
        // edges clamp rather than wrap.
        if (event.key() == InputConstants.KEY_RIGHT || event.key() == InputConstants.KEY_LEFT) {
            turn(event.key() == InputConstants.KEY_RIGHT ? 1 : -1);
            return true;
        }
        // Layered sections flip their layers with the brackets.
        if (section instanceof LayeredSection<?> layered) {
            if (event.key() == InputConstants.KEY_LBRACKET || event.key() == InputConstants.KEY_RBRACKET) {
                layered.stepLayer(event.key() == InputConstants.KEY_RBRACKET ? 1 : -1);
                // A layer step changes what describe writes, so the detail buffer is rebuilt.
                pageKey = null;
                return true;
            }
        }
        if (event.key() == InputConstants.KEY_HOME || event.key() == InputConstants.KEY_END) {
            // An empty list still selects 0; every read of the selection clamps or checks for
            // emptiness.
            selected = event.key() == InputConstants.KEY_HOME ? 0 : Math.max(0, visible.size() - 1);
            selectionChanged();
            entryPage = 0;
            pageKey = null;
            reveal();
            return true;
        }
        if (event.key() == InputConstants.KEY_DOWN || event.key() == InputConstants.KEY_UP) {
            int moved = Math.max(0, Math.min(visible.size() - 1, selected + (event.key() == InputConstants.KEY_DOWN ? 1 : -1)));
            if (moved != selected) {
                selected = moved;
                selectionChanged();
                entryPage = 0;
                pageKey = null;
                reveal();
            }
            return true;
        }
        return super.keyPressed(event);
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (this.getFocused() != null && super.charTyped(event)) return true;
        // Sections that are not searchable never take typed characters.
        if (!section.searchable()) return false;
        setQuery(query + event.codepointAsString());
        return true;
    }

    private void setQuery(String query) {
        this.query = query;
        // A new query resets the selection and scroll to the top of the new matches.
        selected = 0;
        selectionChanged();
        scroll = 0;
        pageKey = null;
        visible = section.matching(query);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partial) {
        // Runs before anything reads visible, so a reloaded section never draws a stale list for a
        // frame.
        refreshIfRebuilt();
        graphics.fill(0, 0, this.width, this.height, 0xC00E1015); // dark backdrop, 75% alpha
        Sidebar.draw(graphics, this.font, this.height, tab, mouseX, mouseY);
        Rect left = leftPage();
        Rect right = rightPage();
        // The pages draw under the widgets: the turn arrows are widgets, so super
        // paints the pair on top of the pages.
        BookPage.draw(graphics, left, true);
        BookPage.draw(graphics, right, false);
        // Drawn after both page backgrounds and before the previews and widgets, so entities and
        // arrows land on top.
        onPage(graphics, left, true, mouseX, mouseY, this::extractContents);
        onPage(graphics, right, false, mouseX, mouseY, this::extractDetail);
        extractPreviews(graphics, right, mouseX, mouseY);
        super.extractRenderState(graphics, mouseX, mouseY, partial);
    }

    /**
     * Draws page content at the whole-number scale, in the content rectangle's
     * space, through the same mapping hit-testing inverts.
     */
    private void onPage(GuiGraphicsExtractor graphics, Rect page, boolean mirrored,
                      int mouseX, int mouseY, PageContent body) {
        Rect content = BookPage.content(page, mirrored);
        int scale = inkScale();
        // The scissor keeps scaled ink from spilling past the page's content rectangle.
        graphics.enableScissor(content.x(), content.y(), content.right(), content.bottom());
        graphics.pose().pushMatrix();
        graphics.pose().translate(content.x(), content.y());
        graphics.pose().scale(scale, scale);
        body.draw(graphics, inkArea(page, mirrored),
                (mouseX - content.x()) / scale, (mouseY - content.y()) / scale);
        graphics.pose().popMatrix();
        graphics.disableScissor();
    }

    /** The index: heading, search box, the rows and the section mark. */
    private void extractContents(GuiGraphicsExtractor graphics, Rect ink, int mouseX, int mouseY) {
        text(graphics, heading, 0, TOP_MARGIN, BookTheme.INK);
        graphics.fill(0, 26, ink.width(), 27, BookTheme.RULE);
        int searchY = 29;
        // The search box shows its prompt until the first keystroke replaces it.
        if (section.searchable()) {
            graphics.fill(0, searchY, ink.width(), searchY + SEARCH_HEIGHT, 0x22000000);
            Component content = query.isEmpty()
                    ? Component.translatable("dornelia.search")
                    : Component.literal(query);
            text(graphics, content, 3, searchY + (SEARCH_HEIGHT - font.lineHeight + 1) / 2, query.isEmpty() ? BookTheme.INK_FAINT : BookTheme.INK);
        }
        Rect rows = inkRows();
        int rowHeight = rowHeight();
        // Clamped every frame because a resize can shrink the rows area below the stored offset.
        scroll = clampScroll(scroll, rows, rowHeight);
        for (int index = 0; index < visible.size(); index++) {
            int rowY = rows.y() + index * rowHeight - scroll;
            // Only rows wholly inside the area are drawn. Rows scrolled away never call
            // pageNumber, so measurement reaches only as far as the entries on screen.
            if (rowY < rows.y() || rowY + rowHeight > rows.bottom()) continue;
            // Tinted fills plus a marker bar on the selection, no borders.
            boolean hovered = mouseY >= rowY && mouseY < rowY + rowHeight && mouseX >= 0 && mouseX < rows.width();
            if (index == selected) {
                graphics.fill(0, rowY, rows.width(), rowY + rowHeight, BookTheme.ROW_ACTIVE);
                graphics.fill(0, rowY, 2, rowY + rowHeight, BookTheme.ROW_MARKER);
            } else if (hovered) {
                graphics.fill(0, rowY, rows.width(), rowY + rowHeight, BookTheme.ROW_HOVER);
            }
            T rowEntry = visible.get(index);
            String label = section.rowLabel(rowEntry);
            // Every row right-aligns its page number; entries without a page show none.
            int page = pageNumber(rowEntry);
            String number = page < 0 ? "" : "p." + page;
            // An entry with no page gives an empty number of zero width, so its label gets the
            // whole row.
            int numberX = rows.width() - font.width(number);
            // Labels start just past the selection marker; icon rows move them
            // past the icon.
            int textX = 6;
            if (section.showIcons()) {
                ItemStack icon = section.rowIcon(rowEntry);
                // A 16-row item centered in an 18-row icon row sits 1 row down.
                if (!icon.isEmpty()) graphics.item(icon, 4, rowY + (rowHeight - 16) / 2);
                textX = 22;
            }
            int textY = rowY + (rowHeight - font.lineHeight + 1) / 2;
            // Leaves a 4-column gap between the label and the page number.
            text(graphics, truncate(font, label, numberX - textX - 4), textX, textY, BookTheme.INK);
            text(graphics, number, numberX, textY, BookTheme.INK_FAINT);
        }
        String opening = Component.translatable("dornelia.book.section_mark", sectionNumber()).getString();
        text(graphics, opening, ink.width() - font.width(opening), ink.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
    }

    /**
     * The detail's current printed page: the page the selected entry opens on
     * (or 1 when it has none), plus the entry's pages turned.
     */
    private int detailPageNumber() {
        if (visible.isEmpty()) return 1;
        int opening = pageNumber(visible.get(Math.min(selected, visible.size() - 1)));
        return (opening < 0 ? 1 : opening) + entryPage;
    }

    /** Whether the detail page is an editing surface rather than a rendered body. */
    protected boolean editsDetail() {
        return false;
    }

    /** Selects an entry by its index in the visible list, clamped to the list. */
    protected void select(int index) {
        // The inner max keeps the upper bound at 0 for an empty list, so the result is never
        // negative.
        selected = Math.max(0, Math.min(index, Math.max(0, visible.size() - 1)));
        entryPage = 0;
        pageKey = null;
        reveal();
        selectionChanged();
    }

    /** Resets the section's layer, when it has any - called whenever the selection changes. */
    private void resetLayers() {
        if (section instanceof LayeredSection<?> layered) layered.resetLayer();
    }

    /** The entry the detail opens (or would open) on, if any entries match. */
    protected T selectedEntry() {
        return visible.isEmpty() ? null : visible.get(Math.min(selected, visible.size() - 1));
    }

    /** A different entry was selected: derived state (like a diagram's layer) restarts on the new one. */
    protected void selectionChanged() {
        resetLayers();
    }

    /** Draws an editor detail page - widgets were positioned in {@link #init}. */
    protected void extractEditorPage(GuiGraphicsExtractor graphics, Rect ink) {}

    /** The theme changed; editor screens restyle their widgets and drop layout state. */
    protected void themeChanged() {}

    /** The right page's mark: section and page number, left of the forward arrow. */
    private void pageMark(GuiGraphicsExtractor graphics, Rect ink) {
        String mark = Component.translatable("dornelia.book.page_mark", sectionNumber(), detailPageNumber()).getString();
        // The forward arrow covers the last 17 ink columns (12 wide plus 5 inset). The 22-column
        // gutter leaves 5 more between it and the mark.
        text(graphics, mark, ink.width() - ARROW_GUTTER - font.width(mark), ink.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
    }

    /** The ink line the right page's marks are drawn on. */
    protected int footerLine() {
        return inkArea(rightPage(), false).height() - NUMBER_FROM_BOTTOM;
    }

    /** Re-filters the visible entries and drops derived state when the section hands out a new entries list. */
    private void refreshIfRebuilt() {
        List<T> current = section.entries();
        // Compares by identity: only a newly handed-out list triggers a refresh. The token starts
        // null, so the first frame always filters. An edit that mutates the same list goes unseen
        // here, which is why editors call invalidateIndex themselves.
        if (current == entriesToken) return;
        entriesToken = current;
        visible = section.matching(query);
        invalidateIndex();
    }
    private Object entriesToken;

    /**
     * Forgets everything derived from the entries: the position map, the page
     * measure and the page buffer. {@link #refreshIfRebuilt} triggers it when the
     * entries are replaced, and editors call it directly when an edit changes the
     * entries in place rather than replacing them.
     */
    protected void invalidateIndex() {
        positions = null;
        measuredWidth = -1;
        pageKey = null; // covers entries replaced in place rather than by reload
    }

    private void extractDetail(GuiGraphicsExtractor graphics, Rect ink, int mouseX, int mouseY) {
        if (editsDetail()) {
            page = null; // no previews over the editor
            extractEditorPage(graphics, ink);
            pageMark(graphics, ink);
            return;
        }
        if (visible.isEmpty()) {
            page = null; // the last entry's previews go with it
            text(graphics, Component.translatable("dornelia.empty"), 0, TOP_MARGIN, BookTheme.INK_SOFT);
            return;
        }
        T entry = visible.get(Math.min(selected, visible.size() - 1));
        int width = bodyWidth();
        // The buffer survives page turns and scrolling; a different entry, a new
        // width or a cleared pageKey rebuilds it.
        if (page == null || !entry.equals(pageKey) || pageWidth != width) {
            page = new DetailPage(font, width, Palette.paper());
            page.skipNextTitle();
            section.describe(page, entry);
            pageKey = entry;
            pageWidth = width;
            breaks = paginate(page, entry);
            // A rebuild can yield fewer pages, for example after a width or layer change, so the
            // page being read is clamped to the new last one.
            entryPage = Math.min(entryPage, breaks.size() - 1);
        }
        int y = TOP_MARGIN;
        if (entryPage == 0) {
            // The row name wraps rather than truncating, as headerHeight counts it.
            for (FormattedCharSequence line : font.split(Component.literal(section.rowLabel(entry)), width)) {
                text(graphics, line, 0, y, BookTheme.INK);
                y += font.lineHeight;
            }
            y += 2;
            String quote = section.quote(entry);
            if (quote != null && !quote.isBlank()) {
                for (FormattedCharSequence line : font.split(Component.literal("“" + quote + "”")
                        .withStyle(ChatFormatting.ITALIC), width)) {
                    text(graphics, line, 0, y, BookTheme.INK_SOFT);
                    y += font.lineHeight;
                }
            }
        } else {
            text(graphics, Component.translatable("dornelia.book.continued", section.rowLabel(entry)), 0, y, BookTheme.INK_SOFT);
            y += font.lineHeight;
        }
        y += 3;
        graphics.fill(0, y, width, y + 1, BookTheme.RULE);
        y += 5;
        detailTop = y;
        int from = breaks.get(Math.min(entryPage, breaks.size() - 1));
        detailFrom = from;
        int bottom = ink.height() - FOOTER_HEIGHT;
        // The body is drawn from the current page's offset and clipped above the footer, the same
        // height paginate measured against.
        page.render(graphics, 0, y, from, new Rect(0, y, width, bottom - y), mouseX, mouseY);
        pageMark(graphics, ink);
        if (breaks.size() > 1) {
            Component of = Component.translatable("dornelia.book.page_of",
                    entryPage + 1, breaks.size());
            text(graphics, of, 0, ink.height() - NUMBER_FROM_BOTTOM, BookTheme.INK_FAINT);
        }
    }

    /**
     * Mob entities over their placeholders - after the pages, so nothing paints
     * over them. A page only carries the previews inside its visible body slice.
     */
    private void extractPreviews(GuiGraphicsExtractor graphics, Rect page, int mouseX, int mouseY) {
        if (this.page == null) return;
        // Previews are drawn outside onPage, so the same content offset and scale are applied by
        // hand.
        Rect content = BookPage.content(page, false);
        int scale = inkScale();
        // The body ends above the footer - previews stop there too.
        Rect ink = inkArea(page, false);
        int top = detailTop, bottom = ink.height() - FOOTER_HEIGHT;
        // Placement y is relative to the whole body buffer. Subtracting the shown page's offset
        // maps it onto this page; placements that do not overlap the body's rows are skipped.
        for (DetailPage.Placement placement : this.page.placements()) {
            if (placement.entity() == null) continue;
            int inkY = top + placement.y() - detailFrom;
            if (inkY + placement.size() <= top || inkY >= bottom) continue;
            int x = content.x() + placement.x() * scale;
            int y = content.y() + inkY * scale;
            int size = placement.size() * scale;
            InventoryScreen.extractEntityInInventoryFollowsMouse(
                    graphics, x, y, x + size, y + size,
                    (int) MobPreview.scaleFor(placement.entity(), size), 0.0625f, mouseX, mouseY, placement.entity());
        }
    }

    private interface PageContent {
        void draw(GuiGraphicsExtractor graphics, Rect page, int mouseX, int mouseY);
    }

    // Page text draws without shadow, at positions in the page's ink coordinates.
    private void text(GuiGraphicsExtractor graphics, Component content, int x, int y, int color) {
        graphics.text(font, content, x, y, color, false);
    }

    private void text(GuiGraphicsExtractor graphics, String content, int x, int y, int color) {
        graphics.text(font, content, x, y, color, false);
    }

    private void text(GuiGraphicsExtractor graphics, FormattedCharSequence content, int x, int y, int color) {
        graphics.text(font, content, x, y, color, false);
    }

    /**
     * Fits a label into a column, trimming by measured width. A trailing
     * parenthesized part is kept intact behind the ellipsis when it fits.
     */
    private static String truncate(Font font, String text, int width) {
        int available = width - font.width("…");
        // A column of zero or less returns the text untouched.
        if (width <= 0 || font.width(text) <= width) return text;
        int tail = text.lastIndexOf(" (");
        if (tail > 0 && text.endsWith(")")) {
            String suffix = text.substring(tail);
            int head = available - font.width(suffix);
            // The trailing parenthesized part is kept only if some of the head still fits before
            // it.
            if (head > 0) return font.plainSubstrByWidth(text.substring(0, tail), head).stripTrailing() + "…" + suffix;
        }
        // Stop at a clean word boundary: "Oxygen f…" reads as a bug, "Oxygen…"
        // does not - the ellipsis says it is truncated.
        String cut = font.plainSubstrByWidth(text, available);
        if (cut.length() < text.length() && !Character.isWhitespace(text.charAt(cut.length()))) {
            int lastSpace = cut.lastIndexOf(' ');
            // A space at position 0 is ignored, so a single long word keeps its partial cut
            // instead of collapsing to nothing.
            if (lastSpace > 0) cut = cut.substring(0, lastSpace);
        }
        return cut.stripTrailing() + "…";
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the book is open.
        return false;
    }
}
