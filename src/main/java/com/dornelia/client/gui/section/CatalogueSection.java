package com.dornelia.client.gui.section;

import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.GameNames;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Obtaining;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * The base for the two sections that list the game's objects — {@link BlocksSection} and {@link
 * ItemsSection}.
 *
 * <p>Both are searchable and have an icon in the list, and both describe an entry the same way: a
 * title with the object's icon, its description and tip when the content has one, a fact sheet read
 * from the game, and how to obtain it. Only the list, named in {@link #entries()}, differs.
 */
abstract class CatalogueSection extends ListDetailSection<Catalogue.Entry> {

	/** At most this many tags are shown as facts. */
	private static final int TAG_LIMIT = 6;

	@Override
	public boolean searchable() {
		return true;
	}

	@Override
	public boolean showIcons() {
		return true;
	}

	@Override
	public String rowLabel(Catalogue.Entry entry) {
		return entry.name();
	}

	@Override
	protected String searchText(Catalogue.Entry entry) {
		return entry.search();
	}

	@Override
	public ItemStack rowIcon(Catalogue.Entry entry) {
		return GameNames.stack(entry.id().toString());
	}

	@Override
	public void describe(DetailPage page, Catalogue.Entry entry) {
		page.title(GameNames.stack(entry.id().toString()), entry.name());

		// Content info is looked up by path alone, so ids that differ only in namespace share one
		// entry.
		Content.ItemInfo info = ContentLoader.ITEM_INFO.get(entry.id().getPath());
		if (info != null) {
			page.paragraph(info.description());
			page.paragraphSection(Component.translatable("dornelia.detail.tip"), info.tip());
		}

		describeFacts(page, entry);
		describeObtaining(page, entry);
		page.registryId(entry.id().toString());
	}

	/**
	 * Facts read from the game: for a block, the tool that mines it and its hardness; for anything
	 * with an item form, its stack size; then its tags. A hardness below zero (unbreakable) is left out.
	 */
	private void describeFacts(DetailPage page, Catalogue.Entry entry) {
		Identifier id = entry.id();
		// Anything without a block form gets no tool or hardness line.
		Block block = BuiltInRegistries.BLOCK.containsKey(id) ? BuiltInRegistries.BLOCK.getValue(id) : null;
		ItemStack stack = GameNames.stack(id.toString());

		List<String> lines = new ArrayList<>();

		if (block != null) {
			String tool = mineableWith(block);
			if (tool != null) lines.add(Component.translatable("dornelia.facts.tool").getString() + "  " + tool);

			float hardness = block.defaultDestroyTime();
			// A negative hardness marks the block as unbreakable and is left out.
			if (hardness >= 0) lines.add(Component.translatable("dornelia.facts.hardness").getString() + "  " + trim(hardness));
		}

		// An unstackable item shows 1. An empty stack, meaning no item form, shows no stack line
		// at all.
		if (!stack.isEmpty() && stack.isStackable()) lines.add(Component.translatable("dornelia.facts.stacks").getString() + "  " + stack.getMaxStackSize());
		else if (!stack.isEmpty()) lines.add(Component.translatable("dornelia.facts.stacks").getString() + "  1");

		// Returning here also skips the tags, even when the id has some.
		if (lines.isEmpty()) return;

		page.heading(Component.translatable("dornelia.facts.title"));
		for (String line : lines) page.paragraph(line);

		List<String> tags = tagNames(id);
		if (!tags.isEmpty()) page.bulletSection(Component.translatable("dornelia.facts.tags"), tags);
	}

	/** The tool named by the block's first {@code mineable/} tag, or null when it has none. */
	private static String mineableWith(Block block) {
		// With several mineable tags, only the first the holder yields is named, so the result
		// follows the holder's tag order.
		return block.builtInRegistryHolder().tags()
			.map(key -> key.location().getPath())
			.filter(path -> path.startsWith("mineable/"))
			.map(path -> GameNames.prettify(path.substring("mineable/".length())))
			.findFirst().orElse(null);
	}

	/** The item's tags other than {@code mineable/} ones, prettified and sorted, at most {@link #TAG_LIMIT}. */
	private static List<String> tagNames(Identifier id) {
		// Tags come from the item registry only, so a block with no item form shows none.
		Stream<TagKey<?>> tags = BuiltInRegistries.ITEM.containsKey(id)
			? BuiltInRegistries.ITEM.getValue(id).builtInRegistryHolder().tags().map(key -> key)
			: Stream.empty();
		return tags
			.map(key -> key.location().getPath())
			.filter(path -> !path.startsWith("mineable/"))
			.map(GameNames::prettify)
			.sorted()
			.limit(TAG_LIMIT)
			.toList();
	}

	/** 2, not 2.0 — whole numbers lose the decimal, others keep one place. */
	private static String trim(float value) {
		// 2.0 gives "2", 1.5 gives "1.5", and 0.25 rounds up to "0.3".
		return value == Math.floor(value) ? String.valueOf((int) value) : String.valueOf(Math.round(value * 10) / 10.0);
	}

	/**
	 * Crafting recipes read from the game, plus the world sources listed in the content. Nothing is
	 * shown when there is neither and the recipes could be read.
	 */
	private void describeObtaining(DetailPage page, Catalogue.Entry entry) {
		// Recipes are found through the item of the entry's stack, so blocks are matched by their
		// item form.
		List<Obtaining.Craft> crafts = Obtaining.craftsFor(GameNames.stack(entry.id().toString()).getItem());
		// World sources are keyed by path alone, like the content info.
		List<String> world = ContentLoader.OBTAINING.get(entry.id().getPath());

		boolean hasWorld = world != null && !world.isEmpty();
		boolean recipesReadable = Obtaining.recipesReadable();

		// When the recipes could not be read, the section is shown to say so.
		if (crafts.isEmpty() && !hasWorld && recipesReadable) return;

		page.heading(Component.translatable("dornelia.obtain.title"));

		// Any recipes found are listed before the notice that recipes could not be read.
		for (Obtaining.Craft craft : crafts) page.recipe(craft);

		if (!recipesReadable) page.paragraph(Component.translatable("dornelia.obtain.unavailable").getString());

		if (hasWorld) page.bulletSection(Component.translatable("dornelia.obtain.world"), world);
	}
}
