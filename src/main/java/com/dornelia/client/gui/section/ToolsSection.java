/*
 * Shows commands from ContentLoader.COMMANDS as a searchable list. Each page shows the command's
 * category, summary and syntax, then bullet lists of examples and notes.
 */
package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class ToolsSection extends ListDetailSection<Content.Command> {

	@Override
	public List<Content.Command> entries() {
		return ContentLoader.COMMANDS;
	}

	@Override
	public String rowLabel(Content.Command command) {
		return command.name();
	}

	@Override
	public String quote(Content.Command command) {
		return command.quote();
	}

	@Override
	public boolean searchable() {
		return true;
	}

	@Override
	protected String searchText(Content.Command command) {
		return command.name() + " " + command.category() + " " + command.summary();
	}

	@Override
	public void describe(DetailPage page, Content.Command command) {
		page.title(command.name());
		// The raw category value becomes the suffix of the translation key.
		page.meta(Component.translatable("dornelia.command.category." + command.category()).getString());
		page.paragraph(command.summary());

		page.heading(Component.translatable("dornelia.command.syntax"));
		page.paragraph(command.syntax());

		page.bulletSection(Component.translatable("dornelia.command.examples"), command.examples());
		page.bulletSection(Component.translatable("dornelia.detail.gotchas"), command.notes());
	}
}
