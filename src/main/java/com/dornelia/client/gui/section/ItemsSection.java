package com.dornelia.client.gui.section;

import java.util.List;

/** Every item in the game. */
public final class ItemsSection extends CatalogueSection {

	@Override
	public List<Catalogue.Entry> entries() {
		return Catalogue.items();
	}
}
