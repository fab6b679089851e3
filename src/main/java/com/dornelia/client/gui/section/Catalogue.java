package com.dornelia.client.gui.section;

import com.dornelia.client.gui.Localised;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Every block, and every item, in the game — shared by the two sections that list them. */
final class Catalogue {

	record Entry(Identifier id, String name, String search) {}

	/** Built on first use and again after a language switch. */
	private static List<Entry> blocks, items;

	/** The language each was named in. */
	private static Object blocksFor, itemsFor;

	private Catalogue() {}

	static List<Entry> blocks() {
		// Rebuilt when never built or after a language switch, since names and order follow the
		// language.
		if (blocks == null || !Localised.current(blocksFor)) {
			blocksFor = Localised.stamp();
			blocks = build(BuiltInRegistries.BLOCK.keySet(), id -> BuiltInRegistries.BLOCK.getValue(id).getName().getString());
		}
		return blocks;
	}

	static List<Entry> items() {
		if (items == null || !Localised.current(itemsFor)) {
			itemsFor = Localised.stamp();
			items = build(BuiltInRegistries.ITEM.keySet(), id -> Component.translatable(BuiltInRegistries.ITEM.getValue(id).getDescriptionId()).getString());
		}
		return items;
	}

	private static List<Entry> build(Set<Identifier> keys, Function<Identifier, String> namer) {
		List<Entry> all = keys.stream()
			.map(id -> {
				String name = namer.apply(id);
				// Search text is the name plus the registry path, lower-cased with Locale.ROOT so
				// case folding does not depend on the user's locale: "Stone" at stone gives "stone
				// stone".
				return new Entry(id, name, (name + " " + id.getPath()).toLowerCase(Locale.ROOT));
			})
			// Sorted by the name shown in the list.
			.sorted(Comparator.comparing(Entry::name))
			.toList();

		// Done after sorting, so a bracket added here never changes an entry's place.
		return disambiguate(all);
	}

	/**
	 * Entries that share a shown name get the part of their id that sets them apart appended in
	 * brackets. The order of the list is kept.
	 */
	private static List<Entry> disambiguate(List<Entry> all) {
		Map<String, List<Entry>> byName = all.stream().collect(Collectors.groupingBy(Entry::name));

		return all.stream().map(entry -> {
			List<Entry> clash = byName.get(entry.name());
			// A name only one entry holds is left as it is.
			if (clash == null || clash.size() < 2) return entry;

			String tell = distinguishing(entry, clash);
			// When nothing sets it apart, the plain name is kept, so two rows can still read the
			// same.
			return tell.isEmpty() ? entry : new Entry(entry.id(), entry.name() + " (" + tell + ")", entry.search());
		}).toList();
	}

	/** What tells this entry apart from the others shown under the same name. */
	private static String distinguishing(Entry entry, List<Entry> clash) {
		// The id words they all share say nothing about which is which.
		Set<String> shared = new LinkedHashSet<>(List.of(clash.getFirst().id().getPath().split("_")));
		// Worked example: stone_slab and smooth_stone_slab under one name share {stone, slab}. The
		// second gets "(smooth)". The first has no word left and the same namespace, so it stays
		// unbracketed.
		for (Entry other : clash) shared.retainAll(List.of(other.id().getPath().split("_")));

		List<String> tell = Arrays.stream(entry.id().getPath().split("_")).filter(word -> !shared.contains(word)).toList();
		if (!tell.isEmpty()) return String.join(" ", tell);

		// No word of its own: fall back to the namespace, unless they all share it.
		boolean samePack = clash.stream().allMatch(e -> e.id().getNamespace().equals(entry.id().getNamespace()));
		return samePack ? "" : entry.id().getNamespace();
	}
}
