package com.dornelia.client.journal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dornelia.DorneliaMod;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Personal notes kept as JSON in the config folder and cached in one static list for the whole
 * session.
 */
public final class Journal {

	/** One page. Read and written by name, so renaming a field breaks older files. */
	public static final class Note {

		private String title;
		private String body;
		/**
		 * A note read without this field keeps 0, and a missing title or body stays null; the
		 * accessors below turn null into "".
		 */
		private long created;

		Note(String title, String body, long created) {
			this.title = title;
			this.body = body;
			this.created = created;
		}

		public String title() {
			return title == null ? "" : title;
		}

		public String body() {
			return body == null ? "" : body;
		}

		public long created() {
			return created;
		}

		public void setTitle(String value) {
			title = value;
		}

		public void setBody(String value) {
			body = value;
		}
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("dornelia").resolve("journal.json");
	/**
	 * Each unreadable read replaces this copy, so only the latest bad file is kept.
	 */
	private static final Path BROKEN = FILE.resolveSibling("journal.json.broken");

	private static List<Note> notes;

	private Journal() {
	}

	/** The live list. Save after every edit, or it is gone next launch. */
	public static List<Note> notes() {
		if (notes == null) {
			// Checked before loading: a missing file gets the welcome note written out at once. An
			// unreadable file is not saved here, so it stays on disk until the next edit.
			boolean fresh = !Files.isReadable(FILE);
			notes = load();
			if (fresh) {
				save();
			}
		}
		return notes;
	}

	public static Note add() {
		// Creation time is in epoch milliseconds. setTitle and setBody do not save; callers must
		// call save().
		Note note = new Note("", "", System.currentTimeMillis());
		notes().add(note);
		save();
		return note;
	}

	public static void remove(Note note) {
		// Note does not override equals, so only the same instance taken from notes() is removed.
		if (notes().remove(note)) {
			save();
		}
	}

	/**
	 * Failures are only logged, and the caller is not told. notes() may trigger the first load
	 * from here.
	 */
	public static void save() {
		try {
			Files.createDirectories(FILE.getParent());
			try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
				GSON.toJson(notes(), writer);
			}
		} catch (IOException | RuntimeException e) {
			DorneliaMod.LOGGER.warn("Could not save the Dornelia journal", e);
		}
	}

	private static Note welcome() {
		return new Note("A Note from the Author", """
			Hey there, traveler.

			If you're reading this, you've found the first page of your very own journal — the one part \
			of this field guide that's yours to fill, not mine.

			I built The Dornelia because I wanted a companion for the Overworld that didn't need \
			Wi-Fi or a browser tab — just you, this book, and whatever you're about to go build, \
			fight, or accidentally set on fire. Every block, every mob, every legendary bug is in \
			here somewhere, waiting to be looked up.

			Write down what you find. The farms that worked. The creeper that didn't. The build \
			you're proud of. Someday you'll flip back to this page and remember exactly who you \
			were when you started.

			Thanks for picking this up. I hope it earns a place on your shelf.

			— Quillwright""",
				System.currentTimeMillis());
	}

	private static List<Note> load() {
		if (!Files.isReadable(FILE)) {
			// A mutable list, so add and remove work on it.
			return new ArrayList<>(List.of(welcome()));
		}
		try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
			List<Note> read = GSON.fromJson(reader, new TypeToken<List<Note>>() {
			});
			// Gson returns null for an empty document, which is treated as no notes.
			return read == null ? new ArrayList<>() : new ArrayList<>(read);
		} catch (IOException | RuntimeException e) {
			DorneliaMod.LOGGER.warn("Could not read the Dornelia journal, starting empty; it is kept as {}", BROKEN.getFileName(), e);
			try {
				// The next save writes over the file, so its notes are kept aside first.
				Files.copy(FILE, BROKEN, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException copy) {
				DorneliaMod.LOGGER.warn("Could not keep the unreadable Dornelia journal", copy);
			}
			return new ArrayList<>();
		}
	}
}
