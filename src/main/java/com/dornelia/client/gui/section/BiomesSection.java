package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.GameNames;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Localised;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * The vanilla biomes, read as {@link Content.BiomeInfo}. A biome's page shows its description, the
 * blocks that make its ground, and the mobs it holds.
 */
public final class BiomesSection extends ListDetailSection<BiomesSection.Entry> {

	/** One biome, with the name it is shown under. {@code id} is the registry path. */
	public record Entry(String id, String name, Content.BiomeInfo info) {}

	/** Built on first use and again after a language switch. */
	private static List<Entry> entries;

	/** The language the built rows were named in. */
	private static Object builtFor;

	@Override
	public List<Entry> entries() {
		// Rebuilt when never built or when the language has changed since, because both the shown
		// names and the sort order come from the current language.
		if (entries == null || !Localised.current(builtFor)) {
			builtFor = Localised.stamp();
			entries = ContentLoader.BIOME_INFO.entrySet().stream()
				.map(b -> new Entry(b.getKey(), Component.translatable("biome.minecraft." + b.getKey()).getString(), b.getValue()))
				.sorted(Comparator.comparing(Entry::name))
				.toList();
		}
		return entries;
	}

	@Override
	public String rowLabel(Entry biome) {
		return biome.name();
	}

	@Override
	public boolean searchable() {
		return true;
	}

	/** The biome's flavour quote. */
	@Override
	public String quote(Entry biome) {
		return biome.info().quote();
	}

	@Override
	public void describe(DetailPage page, Entry biome) {
		Content.BiomeInfo info = biome.info();
		page.title(biome.name());
		page.paragraph(info.desc());

		// Blocks and mobs are named differently: block ids go through GameNames.of, mob ids
		// through GameNames.entity.
		listNames(page, "dornelia.detail.blocks", info.blocks(), GameNames::of);
		listNames(page, "dornelia.detail.mobs", info.mobs(), GameNames::entity);

		// The content keys are bare paths, so the vanilla namespace is put back for the shown id.
		page.registryId("minecraft:" + biome.id());
	}

	/** Lists the named ids under a heading; a missing or empty list is skipped. */
	private static void listNames(DetailPage page, String heading, List<String> ids, Function<String, Component> namer) {
		if (ids == null || ids.isEmpty()) return;
		page.heading(Component.translatable(heading));
		// These rows carry a name only, with no note beside it.
		for (String id : ids) page.entry(namer.apply(id).getString(), null);
		page.blank();
	}
}
