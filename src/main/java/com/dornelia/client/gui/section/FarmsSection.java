/*
 * Lists the loaded farms by name and fills a farm's detail page. It shows a difficulty tag and a
 * meta line of category, rate and an XP marker, followed by the how-it-works text and the product
 * and resource lists. Then come the schematic for the farm's id at layer(), the numbered steps and
 * the tips.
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

/** Farms, with their products, resources, schematic and build steps. */
public final class FarmsSection extends LayeredSection<Content.Farm> {

	@Override
	public List<Content.Farm> entries() {
		return ContentLoader.FARMS;
	}

	@Override
	public String rowLabel(Content.Farm farm) {
		return farm.name();
	}

	@Override
	public void describe(DetailPage page, Content.Farm farm) {
		page.title(farm.name());

		page.tag(Component.translatable("dornelia.difficulty." + farm.difficulty()), difficultyColor(farm.difficulty()));
		// The XP slot holds the translated marker only when xp() is true; otherwise null is passed
		// in its place.
		page.meta(DetailPage.join(
			Component.translatable("dornelia.farm.category." + farm.category()).getString(),
			farm.rate(),
			farm.xp() ? Component.translatable("dornelia.farm.xp").getString() : null
		));

		page.paragraph(farm.how());

		// Products and resources each get a heading only when their list is non-null and
		// non-empty. A product row carries just its note, while a resource row joins its amount
		// with its note.
		if (farm.products() != null && !farm.products().isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.products"));
			for (Content.FarmProduct p : farm.products()) {
				page.entry(GameNames.of(p.item()).getString(), p.note());
			}
			page.blank();
		}

		if (farm.resources() != null && !farm.resources().isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.resources"));
			for (Content.FarmResource r : farm.resources()) {
				page.entry(GameNames.of(r.item()).getString(), DetailPage.join(r.amount(), r.note()));
			}
			page.blank();
		}

		// The schematic is found by the farm's id, the same way builds find theirs.
		page.schematic(ContentLoader.FARM_SCHEMATICS.get(farm.id()), layer());
		page.numberedSection(Component.translatable("dornelia.detail.steps"), farm.steps());
		page.bulletSection(Component.translatable("dornelia.detail.tips"), farm.tips());
	}

	private static int difficultyColor(String difficulty) {
		// Any difficulty other than "easy" or "hard" falls to WARN. The same raw value also forms
		// the difficulty tag's translation key.
		return switch (difficulty) {
			case "easy" -> Theme.GOOD;
			case "hard" -> Theme.BAD;
			default -> Theme.WARN;
		};
	}
}
