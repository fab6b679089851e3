/*
 * Lists versions from ContentLoader.VERSIONS. Each row shows the id, with the name added when it
 * differs. Each page shows id, date, era and an optional upcoming label as meta, an optional
 * highlight tag in the version's accent colour, the summary, and bullet lists of what was added,
 * removed and fixed.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Theme;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class VersionsSection extends ListDetailSection<Content.Version> {

	@Override
	public List<Content.Version> entries() {
		return ContentLoader.VERSIONS;
	}

	@Override
	public String rowLabel(Content.Version version) {
		// The name is added only when it differs from the id: id "x" with name "Foo" gives "x
		// Foo" with two spaces, while an equal name gives just "x".
		return version.id().equals(version.name()) ? version.id() : version.id() + "  " + version.name();
	}

	@Override
	public void describe(DetailPage page, Content.Version version) {
		// The accent string is parsed with Theme.ACCENT as the fallback argument and is used only
		// for the highlight tag.
		int accent = Theme.parse(version.accent(), Theme.ACCENT);

		page.title(version.name());
		// The upcoming label is passed only for upcoming versions; otherwise join receives null in
		// that slot.
		page.meta(DetailPage.join(
				version.id(),
				version.date(),
				Component.translatable("dornelia.version.era." + version.era()).getString(),
				version.upcoming() ? Component.translatable("dornelia.version.upcoming").getString() : null));
		// The blank line after the tag is drawn only when there is a highlight, which keeps the
		// tag apart from the summary.
		if (version.highlight() != null && !version.highlight().isBlank()) {
			page.tag(Component.literal(version.highlight()), accent);
			page.blank();
		}
		page.paragraph(version.summary());

		page.bulletSection(Component.translatable("dornelia.detail.added"), version.added());
		page.bulletSection(Component.translatable("dornelia.detail.removed"), version.removed());
		page.bulletSection(Component.translatable("dornelia.detail.fixed"), version.fixed());
	}
}
