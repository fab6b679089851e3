/*
 * Shows redstone circuits from ContentLoader.REDSTONE as layered detail pages. Each page has a
 * difficulty tag, the category and size, a summary and how-to text, and an optional materials
 * list. It then draws the circuit's schematic at the layer chosen through the LayeredSection base,
 * followed by numbered steps and tips.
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

public final class RedstoneSection extends LayeredSection<Content.Redstone> {

	@Override
	public List<Content.Redstone> entries() {
		// Returns the loader's list directly, without copying it.
		return ContentLoader.REDSTONE;
	}

	@Override
	public String rowLabel(Content.Redstone circuit) {
		return circuit.name();
	}

	@Override
	public void describe(DetailPage page, Content.Redstone circuit) {
		page.title(circuit.name());
		// The raw difficulty value becomes the translation key suffix and also picks the colour.
		page.tag(Component.translatable("dornelia.difficulty." + circuit.difficulty()), difficultyColor(circuit.difficulty()));
		page.meta(DetailPage.join(Component.translatable("dornelia.redstone.category." + circuit.category()).getString(), circuit.size()));
		page.paragraph(circuit.summary());

		page.paragraphSection(Component.translatable("dornelia.detail.how"), circuit.how());

		// The heading is skipped when materials are null or empty, and the trailing blank line is
		// drawn only after a list.
		if (circuit.materials() != null && !circuit.materials().isEmpty()) {
			page.heading(Component.translatable("dornelia.detail.resources"));
			for (Content.FarmResource material : circuit.materials()) {
				// Each row pairs the item's display name with its amount and note, joined by
				// DetailPage.join.
				page.entry(GameNames.of(material.item()).getString(), DetailPage.join(material.amount(), material.note()));
			}
			page.blank();
		}

		// The schematic is looked up by circuit id and drawn at the current layer() from the
		// LayeredSection base.
		page.schematic(ContentLoader.REDSTONE_SCHEMATICS.get(circuit.id()), layer());

		page.numberedSection(Component.translatable("dornelia.detail.steps"), circuit.steps());
		page.bulletSection(Component.translatable("dornelia.detail.tips"), circuit.tips());
	}

	private static int difficultyColor(String difficulty) {
		return switch (difficulty) {
			case "easy" -> Theme.GOOD;
			case "hard" -> Theme.BAD;
			// Any value other than easy or hard, including an unknown one, gets Theme.WARN.
			default -> Theme.WARN;
		};
	}
}
