/*
 * Lists the loaded mechanics by title and fills a mechanic's page. It shows a translated category
 * line, the summary and the rules bullets. A label/value table of numbers, the gotchas and a
 * comma-separated line of related mechanics resolved from their ids come after.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.List;

import net.minecraft.network.chat.Component;

/** How the game behaves — rules, numbers and gotchas. */
public final class MechanicsSection extends ListDetailSection<Content.Mechanic> {

	@Override
	public List<Content.Mechanic> entries() {
		return ContentLoader.MECHANICS;
	}

	@Override
	public String rowLabel(Content.Mechanic mechanic) {
		return mechanic.title();
	}

	@Override
	public void describe(DetailPage page, Content.Mechanic mechanic) {
		page.title(mechanic.title());
		page.meta(Component.translatable("dornelia.mechanic.category." + mechanic.category()).getString());

		page.paragraph(mechanic.summary());

		page.bulletSection(Component.translatable("dornelia.detail.rules"), mechanic.rules());

		// The numbers table appears only for a non-null, non-empty list, with each number shown as
		// a label/value pair.
		if (mechanic.numbers() != null && !mechanic.numbers().isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.numbers"));
			for (Content.MechanicNumber n : mechanic.numbers()) {
				page.pair(n.label(), n.value());
			}
			page.blank();
		}

		page.bulletSection(Component.translatable("dornelia.detail.gotchas"), mechanic.gotchas());

		String related = relatedTitles(mechanic.related());
		// relatedTitles returns "" for a null or empty list, which is what skips this heading.
		if (!related.isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.related"));
			page.paragraph(related);
		}
	}

	/** Look up each related id's title; an id with no matching entry just shows its raw id. */
	private static String relatedTitles(List<String> ids) {
		if (ids == null || ids.isEmpty()) return "";

		StringBuilder out = new StringBuilder();
		for (String id : ids) {
			// Each id is matched by a linear scan of MECHANICS, and the first mechanic with that
			// id supplies the title. Example: ids ["a", "b"] where only "a" exists give "<title of
			// a>, b".
			String title = ContentLoader.MECHANICS.stream()
				.filter(m -> m.id().equals(id))
				.map(Content.Mechanic::title)
				.findFirst()
				.orElse(id);
			// A separator goes before every title except the first.
			if (!out.isEmpty()) out.append(", ");
			out.append(title);
		}
		return out.toString();
	}
}
