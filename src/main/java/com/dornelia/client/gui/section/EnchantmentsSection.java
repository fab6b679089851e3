package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Localised;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;

/** The enchantments, read as {@link Content.EnchantInfo}. */
public final class EnchantmentsSection extends ListDetailSection<EnchantmentsSection.Entry> {

	/** One enchantment, with the name it is shown under. {@code id} is the registry path. */
	public record Entry(String id, String name, String quote, String description) {}

	/** Built on first use and again after a language switch. */
	private static List<Entry> entries;

	/** The language the built rows were named in. */
	private static Object builtFor;

	@Override
	public List<Entry> entries() {
		// Rebuilt when never built or after a language switch, since names and order follow the
		// language.
		if (entries == null || !Localised.current(builtFor)) {
			builtFor = Localised.stamp();
			// Each row copies the quote and description from the content when the list is built.
			entries = ContentLoader.ENCHANT_INFO.entrySet().stream()
				.map(e -> new Entry(e.getKey(), Component.translatable("enchantment.minecraft." + e.getKey()).getString(), e.getValue().quote(), e.getValue().description()))
				.sorted(Comparator.comparing(Entry::name))
				.toList();
		}
		return entries;
	}

	@Override
	public String rowLabel(Entry enchantment) {
		return enchantment.name();
	}

	@Override
	public boolean searchable() {
		return true;
	}

	@Override
	public String quote(Entry enchantment) {
		return enchantment.quote();
	}

	@Override
	public void describe(DetailPage page, Entry enchantment) {
		page.title(enchantment.name());
		page.paragraph(enchantment.description());
		// Content keys are bare paths, so the vanilla namespace is added back.
		page.registryId("minecraft:" + enchantment.id());
	}
}
