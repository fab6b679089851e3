package com.dornelia.client.gui.section;

import java.util.List;

/** Every block in the game. */
public final class BlocksSection extends CatalogueSection {

	@Override
	public List<Catalogue.Entry> entries() {
		// Shared list, rebuilt only after a language switch.
		return Catalogue.blocks();
	}
}
