/*
 * Lists potions with a built-in brewing guide placed ahead of everything in ContentLoader.POTIONS.
 * describe sets the title, then sends the guide, which it recognises by BREWING_ID, to
 * describeBrewing, and that method walks the ContentLoader.BREWING steps. Every other potion gets
 * an effect tag, base and duration, a description and its brewing entries.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.GameNames;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Theme;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public final class PotionsSection extends ListDetailSection<Content.Potion> {

	private static final String BREWING_ID = "how-to-brew";

	/**
	 * Only the id, name, quote and description are set; describe returns early for this id, so the
	 * potion-only fields are never read for it.
	 */
	private static final Content.Potion BREWING = new Content.Potion(BREWING_ID, "How to Brew", "blaze rod first, everything else after", null, null, null, null, null,
			"Brewing turns water into everything from night vision to instant damage, and the whole system runs on one mob: without a blaze there is no rod, "
					+ "without a rod there is no stand and no fuel. Once it is lit, every potion in this section is a matter of which ingredient goes in on top.",
			null, null);

	/**
	 * Built once and never rebuilt; List.copyOf rejects null elements and gives an unmodifiable
	 * list.
	 */
	private static List<Content.Potion> entries;

	@Override
	public List<Content.Potion> entries() {
		if (entries == null) {
			List<Content.Potion> all = new ArrayList<>();
			all.add(BREWING);
			all.addAll(ContentLoader.POTIONS);
			entries = List.copyOf(all);
		}
		return entries;
	}

	@Override
	public String rowLabel(Content.Potion potion) {
		return potion.name();
	}

	@Override
	public String quote(Content.Potion potion) {
		return potion.quote();
	}

	@Override
	public void describe(DetailPage page, Content.Potion potion) {
		page.title(potion.name());

		// The title is set before this check, so the guide gets a title as well.
		if (BREWING_ID.equals(potion.id())) {
			describeBrewing(page, potion);
			return;
		}

		if (potion.effect() != null && !potion.effect().isBlank()) {
			// The potion's colour string goes to Theme.parse with Theme.ACCENT as the fallback
			// argument.
			page.tag(Component.literal(potion.effect()), Theme.parse(potion.color(), Theme.ACCENT));
		}
		page.meta(DetailPage.join(potion.base(), potion.duration()));
		page.paragraph(potion.description());

		page.heading(Component.translatable("dornelia.detail.brewing"));
		// The first brewing line pairs the ingredient's display name with the base potion.
		page.entry(GameNames.of(potion.ingredient()).getString(), potion.base());
		if (potion.extended() != null && !potion.extended().isBlank()) {
			page.entry(potion.extended(), null);
		}
		if (potion.tier() != null && !potion.tier().isBlank()) {
			page.entry(potion.tier(), null);
		}
	}

	private void describeBrewing(DetailPage page, Content.Potion guide) {
		page.paragraph(guide.description());
		for (Content.BrewStep step : ContentLoader.BREWING) {
			// The heading number comes from step.n(), not from the position in the loop.
			page.heading(Component.literal(step.n() + ". " + step.title()));
			page.paragraph(step.text());
			// A step may have no items; then no item entries are drawn for it.
			if (step.items() != null) {
				for (String item : step.items()) {
					page.entry(GameNames.of(item).getString(), null);
				}
			}
		}
	}
}
