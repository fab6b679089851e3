/*
 * Lists the player's journal notes, labelling each by its stripped title or by a translated
 * untitled fallback. A note's quote is its creation date, and its detail page is titled with the
 * same label.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.journal.Journal;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The player's own notes. */
public final class JournalSection extends ListDetailSection<Journal.Note> {

	/** Medium-length dates in the default locale. */
	private static final DateFormat WRITTEN = DateFormat.getDateInstance(DateFormat.MEDIUM);

	@Override
	public List<Journal.Note> entries() {
		return Journal.notes();
	}

	@Override
	public String rowLabel(Journal.Note note) {
		// Stripping first means a title made only of spaces counts as empty and gets the untitled
		// label.
		String title = note.title().strip();
		return title.isEmpty() ? Component.translatable("dornelia.journal.untitled").getString() : title;
	}

	/** A note's quote is the date it was written. */
	@Override
	public String quote(Journal.Note note) {
		// created() is passed to new Date(long), which reads it as milliseconds since the epoch.
		return WRITTEN.format(new Date(note.created()));
	}

	@Override
	public void describe(DetailPage page, Journal.Note note) {
		// Reusing rowLabel keeps the page title identical to the list row, including the untitled
		// fallback.
		page.title(rowLabel(note));
	}
}
