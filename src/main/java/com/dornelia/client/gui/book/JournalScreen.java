package com.dornelia.client.gui.book;

import com.dornelia.client.gui.Palette;
import com.dornelia.client.gui.Rect;
import com.dornelia.client.gui.Tab;
import com.dornelia.client.gui.section.JournalSection;
import com.dornelia.client.journal.Journal;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The journal: a book a player writes in, as a {@link BookScreen} in edit mode.
 *
 * <p>The left page lists the notes, with buttons to add and delete one ({@link #newNote()},
 * {@link #deleteNote()}); the right page edits the open note's title and body. Edits are saved as
 * they are made, and the game is not paused.
 */
public final class JournalScreen extends BookScreen<Journal.Note> {

    /** The title field's offset from the top of the page, in ink pixels. */
    private static final int TITLE_TOP = 7;
    /**
     * The title field's height, in ink pixels.
     */
    private static final int TITLE_HEIGHT = 14;
    /** The space between the title field and the body, in ink pixels. */
    private static final int FIELD_GAP = 8;

    /** The note's title, at the top of the right page; an empty field paints its hint instead. */
    private EditBox title;
    /**
     * Fills the page between the title and the foot margin; edits save like the title's.
     */
    private MultiLineEditBox body;
    /** The note showing; null while load() fills the fields so their listeners don't save. */
    private Journal.Note open;

    /**
     * The same title format as every other book, built with the journal's own section.
     */
    public JournalScreen(Tab tab, Screen parent) {
        super(new JournalSection(), Component.translatable("dornelia.book.section", tab.title()), tab, parent);
    }

    /**
     * Switches the base book into edit mode for the right page.
     */
    @Override
    protected boolean editsDetail() {
        return true;
    }

    @Override
    protected void init() {
        super.init();
        int scale = inkScale();
        Rect content = BookPage.content(rightPage(), false);
        // Indented 2 ink pixels on the left and 4 on the right. At scale 2 that is 4 px in and 12
        // px narrower.
        int left = content.x() + 2 * scale;
        int width = content.width() - 6 * scale;

        int top = content.y() + TITLE_TOP * scale;
        Palette paper = Palette.paper();
        title = new EditBox(this.font, left, top, width, TITLE_HEIGHT * scale,
                Component.translatable("dornelia.journal.title"));
        // Caps a title at 120 characters.
        title.setMaxLength(120);
        title.setBordered(false);
        title.setHint(Component.translatable("dornelia.journal.title"));
        title.setTextColor(paper.text());
        // Each keystroke writes through to the note and saves.
        title.setResponder(value -> {
            if (open != null) {
                open.setTitle(value);
                dirty();
            }
        });

        // The body starts 7 + 14 + 8 = 29 ink pixels below the content top, or 58 px at scale 2.
        int bodyTop = content.y() + (TITLE_TOP + TITLE_HEIGHT + FIELD_GAP) * scale;
        int inkBottom = content.bottom();
        // Leave room at the foot of the page.
        int bodyHeight = inkBottom - bodyTop - 24 * scale;
        // The height is clamped to at least 3 ink pixels, so a short page never yields a zero or
        // negative height.
        body = MultiLineEditBox.builder()
                .setX(left)
                .setY(bodyTop)
                .setShowBackground(false)
                .setShowDecorations(false)
                .setTextShadow(false)
                .setTextColor(paper.text())
                .setCursorColor(paper.text())
                .setPlaceholder(Component.translatable("dornelia.journal.body"))
                .build(this.font, width, Math.max(3 * scale, bodyHeight),
                        Component.translatable("dornelia.journal.body"));
        body.setValueListener(value -> {
            if (open != null) {
                open.setBody(value);
                dirty();
            }
        });

        addRenderableWidget(title);
        addRenderableWidget(body);

        addNoteButtons(scale);

        // Must run after both fields exist, because load() writes into them.
        load(selectedEntry());
    }

    /** The New and Delete buttons, side by side near the foot of the left page. */
    private void addNoteButtons(int scale) {
        Rect left = BookPage.content(leftPage(), true);
        // The page width in ink pixels.
        int inkWidth = left.width() / scale;
        int height = 11 * scale;
        // Two ink pixels above the footer line.
        int y = left.y() + (footerLine() - 2) * scale;
        int width = 34 * scale;
        // Two 34-wide buttons plus a 4 gap span 72, so starting 36 left of centre centres the
        // pair.
        int x = left.x() + (inkWidth / 2 - 36) * scale;

        addRenderableWidget(Button.builder(Component.translatable("dornelia.journal.new"),
                button -> newNote()).bounds(x, y, width, height).build());
        addRenderableWidget(Button.builder(Component.translatable("dornelia.journal.delete"),
                button -> deleteNote()).bounds(x + width + 4 * scale, y, width, height).build());
    }

    private void newNote() {
        // Saves the open note before the list changes.
        flush();
        Journal.add();
        // The note list has changed, so the index is invalidated before selecting by position.
        invalidateIndex();
        // Selects the last note in the list.
        select(Journal.notes().size() - 1);
        rebuild();
    }

    private void deleteNote() {
        Journal.Note note = selectedEntry();
        if (note == null) {
            return;
        }
        // Cleared first so nothing writes into the removed note while the screen rebuilds.
        open = null;
        Journal.remove(note);
        invalidateIndex();
        rebuild();
    }

    /** Rebuild the whole screen so every widget matches the entries now there. */
    private void rebuild() {
        // rebuildWidgets() calls init() again, which recreates the fields and reloads the selected
        // note.
        rebuildWidgets();
    }

    @Override
    protected void selectionChanged() {
        super.selectionChanged();
        // Saves the outgoing note before load() swaps the fields to the new one.
        Journal.save();
        load(selectedEntry());
    }

    @Override
    protected void themeChanged() {
        // The widget colours are set only in init(), so a rebuild is how they pick up the new
        // theme.
        rebuild();
    }

    @Override
    protected void extractEditorPage(GuiGraphicsExtractor graphics, Rect ink) {
        // A rule under the title field.
        int y = TITLE_TOP + TITLE_HEIGHT;
        // Drawn in ink coordinates, at y = 7 + 14 = 21, just below the title field.
        graphics.fill(0, y, ink.width() - 2, y + 1, BookTheme.RULE);
    }

    @Override
    public void onClose() {
        // Saves before leaving, since closing involves no keystroke.
        flush();
        super.onClose();
    }

    private void load(Journal.Note note) {
        open = null; // Keep the fields' change callbacks from saving mid-load.
        // With no note selected, both fields are emptied.
        title.setValue(note == null ? "" : note.title());
        body.setValue(note == null ? "" : note.body());
        open = note;
    }

    /** Save the journal if a note is showing, for the paths that leave it without a keystroke. */
    private void flush() {
        if (open != null) {
            Journal.save();
        }
    }

    /** Every journal edit is written through on the spot. */
    private void dirty() {
        Journal.save();
    }

    /** The game keeps running under the journal. */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
