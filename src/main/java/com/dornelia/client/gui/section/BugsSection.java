/*
 * Shows the loaded bugs as rows, each labelled with its title. For the chosen bug, the detail page
 * gets a coloured status tag and a meta line that joins the id, the translated category and the
 * versions. The summary and the how and trivia sections follow.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Theme;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.List;

import net.minecraft.network.chat.Component;

/** Known bugs, with their status, category, and how they happen. */
public final class BugsSection extends ListDetailSection<Content.Bug> {

	@Override
	public List<Content.Bug> entries() {
		return ContentLoader.BUGS;
	}

	@Override
	public String rowLabel(Content.Bug bug) {
		return bug.title();
	}

	@Override
	public void describe(DetailPage page, Content.Bug bug) {
		page.title(bug.title());

		// The raw status picks both the translation key and the tag colour, so one value drives
		// both.
		page.tag(Component.translatable("dornelia.bug.status." + bug.status()), statusColor(bug.status()));
		page.meta(DetailPage.join(
			bug.id(),
			Component.translatable("dornelia.bug.category." + bug.category()).getString(),
			bug.versions()
		));

		page.paragraph(bug.summary());
		page.paragraphSection(Component.translatable("dornelia.detail.how"), bug.how());
		page.paragraphSection(Component.translatable("dornelia.detail.trivia"), bug.trivia());
	}

	private static int statusColor(String status) {
		// Any status other than the three listed, such as "open" or a misspelt value, gets BAD. A
		// null status throws NullPointerException, as a switch on a null String does.
		return switch (status) {
			case "fixed" -> Theme.GOOD;
			case "intended" -> Theme.ACCENT;
			case "wontfix" -> Theme.WARN;
			default -> Theme.BAD;
		};
	}
}
