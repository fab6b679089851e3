/*
 * Lists the loaded builds by name and fills a build's detail page. It shows a difficulty tag,
 * category and size, the summary and block palette, and a list of materials. Then come the
 * schematic for the build's id drawn at layer(), the numbered steps and the tips.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.GameNames;
import com.dornelia.client.gui.LayeredSection;
import com.dornelia.client.gui.Theme;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Builds: what each is for, its materials, a schematic, and the steps to follow. */
public final class BuildsSection extends LayeredSection<Content.Build> {

	@Override
	public List<Content.Build> entries() {
		return ContentLoader.BUILDS;
	}

	@Override
	public String rowLabel(Content.Build build) {
		return build.name();
	}

	@Override
	public String quote(Content.Build build) {
		return build.quote();
	}

	@Override
	public void describe(DetailPage page, Content.Build build) {
		page.title(build.name());

		// The raw difficulty supplies the translation key suffix and, through difficultyColor, the
		// tag colour.
		page.tag(Component.translatable("dornelia.difficulty." + build.difficulty()), difficultyColor(build.difficulty()));
		page.meta(DetailPage.join(
			Component.translatable("dornelia.build.category." + build.category()).getString(),
			build.size()
		));

		page.paragraph(build.summary());
		page.paragraphSection(Component.translatable("dornelia.detail.palette"), build.blockPalette());

		// The materials heading is added only for a non-null, non-empty list, so no bare heading
		// appears. Each row names the item through GameNames and joins its amount with its note.
		if (build.materials() != null && !build.materials().isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.resources"));
			for (Content.FarmResource m : build.materials()) {
				page.entry(GameNames.of(m.item()).getString(), DetailPage.join(m.amount(), m.note()));
			}
			page.blank();
		}

		// The schematic is looked up by the build's id, not its shown name.
		page.schematic(ContentLoader.BUILD_SCHEMATICS.get(build.id()), layer());
		page.numberedSection(Component.translatable("dornelia.detail.steps"), build.steps());
		page.bulletSection(Component.translatable("dornelia.detail.tips"), build.tips());
	}

	private static int difficultyColor(String difficulty) {
		// Only "easy" and "hard" have colours of their own; any other difficulty, e.g. "medium",
		// shows WARN. A null difficulty throws NullPointerException from the switch.
		return switch (difficulty) {
			case "easy" -> Theme.GOOD;
			case "hard" -> Theme.BAD;
			default -> Theme.WARN;
		};
	}
}
