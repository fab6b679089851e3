package com.dornelia.client.gui;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.item.ItemStack;

/**
 * A main-menu section that is a list beside a detail pane: entries shown as selectable rows, with
 * the chosen entry's detail writing itself into a {@link DetailPage} for the pane to scroll.
 *
 * <p>Where the reference supplies a blurb, {@link #quote} returns it for display alongside the
 * detail.
 */
public abstract class ListDetailSection<T> {

    public abstract List<T> entries();

    /** The row's label for an entry. */
    public abstract String rowLabel(T entry);

    /** Writes the entry's detail into the page. */
    public abstract void describe(DetailPage page, T entry);

    /** Prose quoted from the reference for an entry, or null for none. */
    public String quote(T entry) {
        return null;
    }

    /** Whether the rows have sprites worth drawing. */
    public boolean showIcons() {
        return false;
    }

    /** The entry's sprite, when it has one. */
    public ItemStack rowIcon(T entry) {
        return ItemStack.EMPTY;
    }

    /**
     * The text a visitor's query is matched against, which defaults to {@link #rowLabel}. Override
     * it to search more than the row shows.
     */
    protected String searchText(T entry) {
        return rowLabel(entry);
    }

    /** Whether the list can be narrowed by a query at all. Defaults off. */
    public boolean searchable() {
        return false;
    }

    /**
     * The entries shown for {@code query} (all for a blank query, else those whose search text
     * contains it, case-insensitively).
     */
    public final List<T> matching(String query) {
        // A non-searchable section ignores the query. The query must not be null, because isBlank
        // is called on it.
        if (!searchable() || query.isBlank()) { return entries(); }
        // Locale.ROOT keeps case folding independent of the default locale, for example of the
        // Turkish dotless i.
        String needle = query.toLowerCase(Locale.ROOT);
        // entries() is read again on every call, and the filtered result is an unmodifiable list.
        return entries().stream()
                .filter(e -> searchText(e).toLowerCase(Locale.ROOT).contains(needle))
                .toList();
    }
}
