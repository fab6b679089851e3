package com.dornelia.client.gui;

import com.dornelia.content.Content;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * A width-wrapping layout builder for section detail pages.
 *
 * <p>Entries append blocks in order; each is wrapped to the section width, so an entry declares
 * only what it shows and how it is styled, and the page owns all the measurement, so entries
 * cannot overlap and need no hand-tuned coordinates.
 */
public final class DetailPage {

    /**
     * One wrapped row of text at content y. The marker is set only on a block's first row and is
     * drawn at the left edge, clear of the indent.
     */
    private record Line(FormattedCharSequence text, int color, int indent, int y, String marker,
            int markerColor) {}

    private record Icon(ItemStack stack, int x, int y, boolean decorated) {}

    private record Fill(int x, int y, int width, int height, int color) {}

    private record Preview(LivingEntity entity, int x, int y, int size) {}

    private static final int BULLET_INDENT = 7;
    private static final int NUMBER_INDENT = 13;
    private static final int PARAGRAPH_GAP = 5;
    /** Space reserved at a row's left for an entry icon, so the text clears the 16px sprite. */
    private static final int ICON_SLOT = 20;

    /** Edge length of a schematic cell, in pixels: a 16px item plus a one-pixel gutter. */
    private static final int CELL = 17;
    /** A recipe page is always the vanilla 3x3 grid. */
    private static final int GRID = 3;

    private final Font font;
    private final int width;
    private final List<Line> lines = new ArrayList<>();
    private final List<Icon> icons = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<Preview> previews = new ArrayList<>();
    /**
     * Content y of the next free row. Every builder method appends at the cursor and moves it
     * down, so lines are stored in non-decreasing y, which nextBreak and render rely on. Icons and
     * fills are not kept in y order and are always scanned in full.
     */
    private int cursor;
    private final Palette palette;
    private boolean skipTitle;

    public DetailPage(Font font, int width, Palette palette) {
        this.font = font;
        // The floor of 40 keeps the wrap width positive after the widest indent, ICON_SLOT. A
        // requested width of 10 still wraps at 40 - 20 = 20 beside an icon.
        this.width = Math.max(40, width);
        this.palette = palette;
    }

    /** Total content height, for overflow and hence the scrollbar. */
    public int height() {
        return cursor;
    }

    /**
     * Where to break a page of {@code height} content pixels that begins at {@code from}, so that no
     * line, icon, or drawing is split across the join.
     *
     * <p>Anything that does not fit whole moves to the next page. The break always advances by at
     * least one line, so something taller than a page is clipped rather than stalling the paging.
     */
    public int nextBreak(int from, int height) {
        // Lines are in y order, so the first one that starts on this page but ends past limit is
        // the earliest that would be split.
        int limit = from + height;
        int best = limit;
        for (Line line : lines) {
            if (line.y < from) { continue; }
            if (line.y + font.lineHeight <= limit) { continue; }
            best = line.y;
            break;
        }
        // An icon, fill or preview can overflow earlier than any text line, so the break takes
        // whichever comes first.
        best = Math.min(best, firstOverflow(from, limit));
        // This forces progress. From 100 with a 9px line height it never returns less than 109,
        // even when a 60px preview at 100 cannot fit and is clipped.
        return Math.max(from + font.lineHeight, best);
    }

    /**
     * Returns the top of the earliest icon, fill or preview that starts at or after from but ends
     * past limit, or limit when none does.
     */
    private int firstOverflow(int from, int limit) {
        int earliest = limit;
        for (Icon icon : icons) {
            // Icons are measured by ICON_SLOT rather than by the 16px sprite, so a few pixels of
            // clearance are kept above the join.
            if (icon.y >= from && icon.y + ICON_SLOT > limit) { earliest = Math.min(earliest, icon.y); }
        }
        for (Fill fill : fills) {
            if (fill.y >= from && fill.y + fill.height > limit) { earliest = Math.min(earliest, fill.y); }
        }
        for (Preview preview : previews) {
            if (preview.y >= from && preview.y + preview.size > limit) {
                earliest = Math.min(earliest, preview.y);
            }
        }
        return earliest;
    }

    /** Where a preview sits on the page, in content units, for the paper to place its input over. */
    public record Placement(LivingEntity entity, int x, int y, int size) {}

    /** Every live preview laid out so far, so a page can lay its hit regions over them. */
    public List<Placement> placements() {
        // A fresh unmodifiable list. Previews added to the page after this call are not in it.
        return previews.stream()
                .map(preview -> new Placement(preview.entity, preview.x, preview.y, preview.size)).toList();
    }

    /**
     * Hide the next title. A served section leads with its own page title, and repeating it at the
     * top of the detail pane is the same heading twice.
     */
    public DetailPage skipNextTitle() {
        // The flag survives every other call and is consumed only by the next call to either title
        // overload.
        skipTitle = true;
        return this;
    }

    /** The page title, drawn large enough to anchor the detail pane. */
    public DetailPage title(String text) {
        if (skipTitle) {
            skipTitle = false;
            return this;
        }
        return block(Component.literal(text), palette.text(), 0, null, 0);
    }

    /**
     * The page title with the item it describes beside it, so a page about an item shows what the
     * item looks like. An empty icon leaves its slot blank.
     */
    public DetailPage title(ItemStack icon, String text) {
        if (skipTitle) {
            skipTitle = false;
            return this;
        }
        int top = cursor;
        // An empty stack still indents the title by ICON_SLOT, so titles line up whether or not
        // they have an icon.
        if (!icon.isEmpty()) { icons.add(new Icon(icon, 0, top, false)); }
        block(Component.literal(text), palette.text(), ICON_SLOT, null, 0);
        // The row is at least as tall as the 16px sprite, so a one-line title does not let the
        // next block overlap the icon.
        cursor = Math.max(cursor, top + 16);
        return this;
    }

    /**
     * A 3D preview of an entity, rendered onto the page by vanilla's entity renderer rather than
     * drawn from coordinates. A null entity adds nothing.
     */
    public DetailPage entity(LivingEntity entity, int size) {
        if (entity == null) { return this; }
        previews.add(new Preview(entity, 0, cursor, size));
        // A preview never wraps. It takes its size plus a paragraph gap, and its input region
        // comes from placements().
        cursor += size + PARAGRAPH_GAP;
        return this;
    }

    /** A one-line chip under the title, e.g. a page's category. */
    public DetailPage tag(Component text, int color) {
        return block(text, color, 0, null, 0);
    }

    /** Dim one-line metadata (e.g. a section's comment) under the title. */
    public DetailPage meta(String text) {
        block(Component.literal(text), palette.dim(), 0, null, 0);
        return gap();
    }

    /**
     * A record's registry identifier(s), set off below the prose so they read as a stable,
     * copy-friendly reference rather than another line of description.
     */
    public DetailPage registryId(String id) {
        gap();
        return block(Component.literal(id), palette.faint(), 0, null, 0);
    }

    /** A heading that ends one group of content and names the next. */
    public DetailPage heading(Component text) {
        // There is no leading gap while no line has been written, so a page that opens with a
        // heading starts flush. Only lines are checked here, not icons or previews.
        if (!lines.isEmpty()) {
            gap();
        }
        block(text, palette.accent(), 0, null, 0);
        // One pixel of air under the heading, before its body.
        cursor++;
        return this;
    }

    /** Body prose, which reads as a continuous passage rather than a list of fields. */
    public DetailPage paragraph(String text) {
        if (text == null || text.isBlank()) return this;
        block(Component.literal(text), palette.body(), 0, null, 0);
        return gap();
    }

    /**
     * One key/value fact: the key dimmed, the value at body strength, on a single line so that a
     * column of them reads as a fact sheet rather than a block of prose.
     */
    public DetailPage pair(String label, String value) {
        if (value == null || value.isBlank()) return this;
        // The colours styled onto each part take precedence over the block colour, which shows
        // only on unstyled text.
        Component text = Component.literal(label + "  ").withColor(Theme.rgb(palette.dim()))
                .append(Component.literal(value).withColor(Theme.rgb(palette.text())));
        block(text, palette.body(), 0, null, 0);
        cursor++;
        return this;
    }

    /** A list entry: a bright name, optionally followed by dim detail on the same line. */
    public DetailPage entry(String name, String note) {
        if (name == null || name.isBlank()) return this;
        Component text = Component.literal(name).withColor(Theme.rgb(palette.text()));
        if (note != null && !note.isBlank()) {
            text = text.copy().append(Component.literal("  " + note).withColor(Theme.rgb(palette.dim())));
        }
        block(text, palette.body(), 0, null, 0);
        cursor++;
        return this;
    }

    /**
     * A bulleted list, indented under its markers. The bullet sits in a marker column at the left
     * rather than as leading text, so a wrapped item aligns under its own first word and a long
     * list reads as a column rather than a ragged paragraph.
     */
    public DetailPage bullets(List<String> items) {
        if (items == null || items.isEmpty()) return this;
        for (String item : items) {
            // Two pixels between items and three more after the list give the last item a trailing
            // space of 5, the same as PARAGRAPH_GAP.
            block(Component.literal(item), palette.body(), BULLET_INDENT, "\u2022", palette.accent());
            cursor += 2;
        }
        cursor += 3;
        return this;
    }

    /** An ordered list, numbered from 1 in the marker column for a multi-step procedure. */
    public DetailPage numbered(List<String> items) {
        if (items == null || items.isEmpty()) return this;
        int step = 1;
        for (String item : items) {
            block(Component.literal(item), palette.body(), NUMBER_INDENT, step + ".", palette.faint());
            cursor += 2;
            step++;
        }
        cursor += 3;
        return this;
    }

    /**
     * A gap with no content, for separating paragraphs from material that stands alone. Use it
     * rather than {@link #paragraph(String)} with a space: a run of spaces collapses when the text
     * wraps, so it never holds a line of its own.
     */
    public DetailPage blank() {
        return gap();
    }

    /** A heading whose body is a single paragraph. An empty body draws nothing, not a stray heading. */
    public DetailPage paragraphSection(Component heading, String text) {
        // The blank check sits here because paragraph() would drop a blank body only after
        // heading() had already written the heading.
        return (text == null || text.isBlank()) ? this : heading(heading).paragraph(text);
    }

    /** The empty-body rule of {@link #paragraphSection}, for entries held as a list. */
    public DetailPage bulletSection(Component heading, List<String> items) {
        return (items == null || items.isEmpty()) ? this : heading(heading).bullets(items);
    }

    /** The empty-body rule of {@link #paragraphSection}, for a step-by-step list. */
    public DetailPage numberedSection(Component heading, List<String> items) {
        return (items == null || items.isEmpty()) ? this : heading(heading).numbered(items);
    }

    /**
     * Lays out one layer of a build as a grid of item icons, one sprite per cell, followed by a
     * legend of the palette. Air cells ({@code .}) render in the empty-cell colour, so the
     * silhouette of the build is visible. An out-of-range {@code layerIndex} wraps, so a cursor that
     * runs past either end loops rather than clamping.
     */
    public DetailPage schematic(Content.Schematic schematic, int layerIndex) {
        List<Content.SchematicLayer> layers = schematic == null ? null : schematic.layers();
        if (layers == null || layers.isEmpty()) return this;
        // Any int maps into range. With 4 layers, -1 shows layer 4 and 5 shows layer 2.
        int index = Math.floorMod(layerIndex, layers.size());
        Content.SchematicLayer layer = layers.get(index);
        // The translation arguments are one-based: index 0 of 4 reads as layer 1 of 4.
        heading(Component.translatable("dornelia.schematic.layer", index + 1, layers.size()));
        if (layer.label() != null && !layer.label().isBlank()) {
            block(Component.literal(layer.label()), palette.dim(), 0, null, 0);
        }
        cursor += 3;
        grid(schematic, layer);
        cursor += PARAGRAPH_GAP;
        block(Component.translatable("dornelia.schematic.hint"), palette.faint(), 0, null, 0);
        cursor += PARAGRAPH_GAP;
        return legend(schematic);
    }

    private void grid(Content.Schematic schematic, Content.SchematicLayer layer) {
        List<String> rows = layer.rows();
        if (rows == null || rows.isEmpty()) return;
        int top = cursor;
        for (int row = 0; row < rows.size(); row++) {
            String cells = rows.get(row);
            for (int column = 0; column < cells.length(); column++) {
                int x = column * CELL;
                int y = top + row * CELL;
                char symbol = cells.charAt(column);
                // Any symbol other than '.' is a block. A symbol missing from the palette, or one
                // whose block has no item, gets a filled cell and no sprite.
                boolean air = symbol == '.';
                // Cells are drawn 16px wide inside a 17px pitch, which leaves the one-pixel
                // gutter.
                fills.add(new Fill(x, y, CELL - 1, CELL - 1,
                        air ? palette.cellEmpty() : palette.cell()));
                if (!air) {
                    ItemStack stack = GameNames.stack(blockAt(schematic, symbol));
                    if (!stack.isEmpty()) { icons.add(new Icon(stack, x, y, false)); }
                }
            }
        }
        // The height comes from the row count alone. Rows of different lengths still stack at a
        // fixed pitch.
        cursor = top + rows.size() * CELL;
    }

    /**
     * Draws a craft as a grid: the inputs on the left, an arrow, and the result beyond it. A
     * shaped recipe keeps the pattern the player recognises; a shapeless one has no pattern, so
     * its ingredients run in a row. Where a slot accepts several items, those it accepts are named
     * underneath, since the grid can only show a single sprite.
     */
    public DetailPage recipe(Obtaining.Craft craft) {
        // The kind of craft, dimmed as a caption.
        block(Component.translatable(craft.kind()), palette.dim(), 0, null, 0);
        cursor += 2;
        int top = cursor;
        int width = craft.shaped() ? shapedGrid(craft, top) : shapelessRow(craft, top);
        // A shaped grid is always 51px tall (3 rows of 17), even for a 2x2 recipe. A shapeless row
        // is one cell tall.
        int height = craft.shaped() ? GRID * CELL : CELL;
        int arrowY = top + (height - font.lineHeight) / 2;
        // The arrow goes straight into lines rather than through block, so it does not move the
        // cursor. It sits 2px past the inputs and is centred on their height: for 51px and a 9px
        // font, arrowY = top + 21.
        lines.add(new Line(Component.literal("\u2192").getVisualOrderText(), palette.dim(),
                width + 2, arrowY, null, 0));
        // The result sits 14px past the inputs and is centred the same way: top + 17 for a shaped
        // grid, and top + 0 for a shapeless row, because (17 - 16) / 2 truncates to 0.
        icons.add(new Icon(craft.result(), width + 14, top + (height - 16) / 2, true));
        cursor = top + height;
        // A slot that accepts several items cannot be shown as one sprite, so its options are named.
        for (List<ItemStack> slot : craft.inputs()) {
            if (slot.size() > 1) {
                block(alternatives(slot), palette.body(), 0, null, 0);
            }
        }
        cursor += PARAGRAPH_GAP;
        return this;
    }

    /** The shaped body of {@link #recipe}: a {@value #GRID}x{@value #GRID} grid of cells, which
     *  is what holds the pattern; an ingredient missing from a smaller recipe leaves its cell empty
     *  rather than shifting the rest. Returns the grid's pixel width. */
    private int shapedGrid(Obtaining.Craft craft, int top) {
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                int x = column * CELL;
                int y = top + row * CELL;
                // Cells outside the recipe's own width and height stay empty, so a 2x2 recipe sits
                // in the top-left corner of the 3x3 grid.
                List<ItemStack> slot = cellAt(craft, column, row);
                fills.add(new Fill(x, y, CELL - 1, CELL - 1,
                        slot.isEmpty() ? palette.cellEmpty() : palette.cell()));
                // Only the first option gets a sprite. recipe() names the rest underneath.
                if (!slot.isEmpty()) { icons.add(new Icon(slot.getFirst(), x, y, true)); }
            }
        }
        return GRID * CELL;
    }

    /** The shapeless body of {@link #recipe}: its ingredients in a row, since it has no pattern.
     *  Returns the row's width in pixels. */
    private int shapelessRow(Obtaining.Craft craft, int top) {
        int x = 0;
        for (List<ItemStack> slot : craft.inputs()) {
            // Each slot must hold at least one stack, because getFirst throws
            // NoSuchElementException on an empty list.
            icons.add(new Icon(slot.getFirst(), x, top, true));
            x += CELL;
        }
        return x;
    }

    private static List<ItemStack> cellAt(Obtaining.Craft craft, int column, int row) {
        // Cells are indexed row-major over the recipe's own width: in a 2-wide recipe, column 1 of
        // row 1 is index 3. An index past the end of the inputs reads as an empty cell.
        if (column >= craft.width() || row >= craft.height()) { return List.of(); }
        int index = row * craft.width() + column;
        return index < craft.inputs().size() ? craft.inputs().get(index) : List.of();
    }

    /** The accepted items of a multi-choice slot, named in place. */
    private Component alternatives(List<ItemStack> slot) {
        StringBuilder names = new StringBuilder();
        for (ItemStack stack : slot) {
            if (!names.isEmpty()) { names.append(", "); }
            names.append(stack.getHoverName().getString());
        }
        return Component.translatable("dornelia.obtain.accepts")
                .withColor(Theme.rgb(palette.dim()))
                .append(Component.literal(" " + names).withColor(Theme.rgb(palette.body())));
    }

    /** Names what each palette symbol stands for, as an item icon next to its block name. */
    private DetailPage legend(Content.Schematic schematic) {
        // With no palette there is no legend and no heading.
        if (schematic.palette() == null || schematic.palette().isEmpty()) return this;
        heading(Component.translatable("dornelia.schematic.legend"));
        for (Map.Entry<String, Content.SchematicBlock> entry : schematic.palette().entrySet()) {
            Content.SchematicBlock block = entry.getValue();
            // A null block is skipped outright, so its symbol gets no legend row.
            if (block == null) { continue; }
            int top = cursor;
            ItemStack stack = GameNames.stack(block.block());
            if (!stack.isEmpty()) { icons.add(new Icon(stack, 0, top, false)); }
            String name = GameNames.of(block.block()).getString();
            // A null facing adds nothing, not an empty suffix.
            String facing = block.facing() == null ? ""
                    : "  " + Component.translatable("dornelia.schematic.facing", block.facing()).getString();
            Component text = Component.literal(entry.getKey() + "  ")
                    .withColor(Theme.rgb(palette.accent()))
                    .append(Component.literal(name).withColor(Theme.rgb(palette.text())))
                    .append(Component.literal(facing).withColor(Theme.rgb(palette.dim())));
            block(text, palette.body(), ICON_SLOT, null, 0);
            // Each row clears the 16px icon and then adds 2px, whether or not an icon was drawn.
            cursor = Math.max(cursor, top + 16) + 2;
        }
        return gap();
    }

    private static String blockAt(Content.Schematic schematic, char symbol) {
        // The palette is keyed by one-character strings. An absent symbol yields null, which
        // GameNames.stack turns into an empty stack.
        Content.SchematicBlock block = schematic.palette() == null ? null
                : schematic.palette().get(String.valueOf(symbol));
        return block == null ? null : block.block();
    }

    private static final String JOIN = " \u00b7 ";

    /** Joins metadata fragments with a midpoint, dropping blanks. */
    public static String join(String... parts) {
        StringBuilder out = new StringBuilder();
        for (String part : parts) {
            // join("a", "", null, "b") gives "a · b", and all-blank input gives the empty string.
            if (part == null || part.isBlank()) continue;
            if (!out.isEmpty()) out.append(JOIN);
            out.append(part);
        }
        return out.toString();
    }

    private DetailPage block(Component text, int color, int indent, String marker, int markerColor) {
        // The indent comes off the wrap width, so indented text still ends at the page edge.
        List<FormattedCharSequence> wrapped = font.split(text, width - indent);
        boolean first = true;
        for (FormattedCharSequence sequence : wrapped) {
            // The marker goes only on the first wrapped row, so continuation rows align under the
            // first word.
            lines.add(new Line(sequence, color, indent, cursor, first ? marker : null, markerColor));
            cursor += font.lineHeight;
            first = false;
        }
        return this;
    }

    private DetailPage gap() {
        cursor += PARAGRAPH_GAP;
        return this;
    }

    /** Draws the page offset by {@code scroll}, skipping whatever lies outside {@code viewport}. */
    public void render(GuiGraphicsExtractor graphics, int originX, int originY, int scroll, Rect viewport,
            int mouseX, int mouseY) {
        // The draw order is previews, then fills, then icons, then text, so text always lands on
        // top.
        for (Preview preview : previews) {
            int previewY = originY + preview.y - scroll;
            // Anything that overlaps the viewport vertically is drawn. There is no horizontal
            // culling.
            if (previewY + preview.size <= viewport.y() || previewY > viewport.bottom()) {
                continue;
            }
            int x = originX + preview.x;
            int size = preview.size;
            LivingEntity entity = preview.entity;
            // Bounds are (x1,y1) to (x2,y2) with y2 below y1: InInventory treats y2 as bottom.
            float scale = MobPreview.scaleFor(entity, size);
            // The scale is cast to int before this call, so its fractional part is dropped.
            InventoryScreen.extractEntityInInventoryFollowsMouse(graphics,
                    x, previewY, x + size, previewY + size, (int) scale, 0.0625F, mouseX, mouseY, entity);
        }
        // Filled decorations first, so a slot's background sits beneath its item sprite.
        for (Fill fill : fills) {
            int fillY = originY + fill.y - scroll;
            if (fillY + fill.height < viewport.y() || fillY > viewport.bottom()) {
                continue;
            }
            graphics.fill(originX + fill.x, fillY,
                    originX + fill.x + fill.width, fillY + fill.height, fill.color);
        }
        for (Icon icon : icons) {
            int iconY = originY + icon.y - scroll;
            if (iconY + 16 <= viewport.y() || iconY > viewport.bottom()) {
                continue;
            }
            graphics.item(icon.stack, originX + icon.x, iconY);
            if (icon.decorated) {
                graphics.itemDecorations(font, icon.stack, originX + icon.x, iconY);
            }
        }
        for (Line line : lines) {
            int lineY = originY + line.y - scroll;
            // Rows above the viewport are skipped. Because rows are in y order, the first row
            // below the viewport ends the loop.
            if (lineY + font.lineHeight <= viewport.y()) {
                continue;
            }
            if (lineY > viewport.bottom()) {
                break;
            }
            if (line.marker != null) {
                graphics.text(font, line.marker, originX, lineY, line.markerColor, palette.shadow());
            }
            graphics.text(font, line.text, originX + line.indent, lineY, line.color, palette.shadow());
        }
    }
}
