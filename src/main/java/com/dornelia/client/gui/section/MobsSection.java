/*
 * Builds the mob encyclopaedia from ContentLoader.MOB_INFO and draws each mob on a DetailPage with
 * a live entity preview, a behaviour tag, its numbers and trivia. The sorted entry list is static,
 * so every instance shares it. It is rebuilt when Localised.current rejects the stamp kept in
 * builtFor, because both the names and their order come from GameNames. Previews belong to each
 * instance: describe calls preview, which reuses a cached mob or calls create, and the cache is
 * cleared whenever the client level changes.
 */
package com.dornelia.client.gui.section;

import com.dornelia.DorneliaMod;
import com.dornelia.client.gui.DetailPage;
import com.dornelia.client.gui.GameNames;
import com.dornelia.client.gui.ListDetailSection;
import com.dornelia.client.gui.Localised;
import com.dornelia.client.gui.Theme;
import com.dornelia.content.Content;
import com.dornelia.content.ContentLoader;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** The encyclopaedia of every mob: who it is, how it behaves, and how dangerous. */
public final class MobsSection extends ListDetailSection<MobsSection.Entry> {

	/**
	 * The display name is resolved once, when the list is built, so sorting and rowLabel use the
	 * stored string.
	 */
	public record Entry(String id, String name, Content.MobInfo info) {
	}

	private static final int PREVIEW_SIZE = 56;
	private static List<Entry> entries;
	/**
	 * The Localised.stamp() taken when entries was last built, checked by Localised.current on
	 * every call.
	 */
	private static Object builtFor;

	/** Preview mobs keyed by id; wiped whenever the level they were built for changes. */
	private final Map<String, LivingEntity> previews = new HashMap<>();
	private Level previewLevel;

	@Override
	public List<Entry> entries() {
		// Rebuilds on first use and whenever Localised.current reports that the stored stamp is no
		// longer current.
		if (entries == null || !Localised.current(builtFor)) {
			builtFor = Localised.stamp();
			// Sorts by resolved name with plain String ordering, which is case-sensitive; toList
			// gives an unmodifiable list.
			entries = ContentLoader.MOB_INFO.entrySet().stream()
					.map(mob -> new Entry(mob.getKey(), GameNames.entity(mob.getKey()).getString(), mob.getValue()))
					.sorted(Comparator.comparing(Entry::name)).toList();
		}
		return entries;
	}

	@Override
	public String rowLabel(Entry entry) {
		return entry.name();
	}

	@Override
	public boolean searchable() {
		return true;
	}

	@Override
	public String quote(Entry entry) {
		return entry.info().quote();
	}

	@Override
	public void describe(DetailPage page, Entry entry) {
		Content.MobInfo info = entry.info();

		page.title(entry.name());
		// The preview can be null when there is no level, the id is unknown or creation failed; it
		// is passed to the page as it is.
		page.entity(preview(entry.id()), PREVIEW_SIZE);

		// The raw behaviour value becomes both the translation key suffix and the input to
		// behaviorColor.
		if (info.behavior() != null && !info.behavior().isBlank()) {
			page.tag(Component.translatable("dornelia.mob.behavior." + info.behavior()), behaviorColor(info.behavior()));
		}
		page.paragraph(info.description());

		page.heading(Component.translatable("dornelia.detail.numbers"));
		// Health is optional; hearts halves it, so 20 gives "10" and 15 gives "7.5".
		if (info.health() != null) {
			page.pair(Component.translatable("dornelia.mob.health").getString(),
					Component.translatable("dornelia.mob.hearts", info.health(), hearts(info.health())).getString());
		}
		page.pair(Component.translatable("dornelia.mob.damage").getString(), info.damage());
		page.pair(Component.translatable("dornelia.mob.spawn").getString(), info.spawn());

		page.blank();
		page.bulletSection(Component.translatable("dornelia.detail.trivia"), info.trivia());
		// Shows the entry id with a minecraft: namespace added in front.
		page.registryId("minecraft:" + entry.id());
	}

	/** A live mob built from the entity registry, cached against the level it lives in. */
	private LivingEntity preview(String id) {
		Level level = Minecraft.getInstance().level;
		if (level == null) {
			return null;
		}
		// Compares by reference, so any new level object clears every cached mob built against the
		// old one.
		if (level != previewLevel) {
			previews.clear();
			previewLevel = level;
		}
		// Uses containsKey rather than a null check, so a null from a failed create is cached and
		// not retried on later calls.
		if (previews.containsKey(id)) {
			return previews.get(id);
		}
		LivingEntity mob = create(id, level);
		previews.put(id, mob);
		return mob;
	}

	private static LivingEntity create(String id, Level level) {
		// tryParse returns null for a malformed id; an id that is not in the entity registry also
		// yields null.
		Identifier key = Identifier.tryParse(id);
		if (key == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(key)) {
			return null;
		}
		try {
			Entity entity = BuiltInRegistries.ENTITY_TYPE.getValue(key)
					.create(level, EntitySpawnReason.MOB_SUMMONED);
			// Entity types that do not produce a LivingEntity give no preview.
			return entity instanceof LivingEntity living ? living : null;
		} catch (Exception e) {
			DorneliaMod.LOGGER.warn("Could not build a preview for mob {}", id, e);
			return null;
		}
	}

	private static String hearts(int health) {
		// Even values use integer division, so 8 gives "4"; odd values use double division, so 7
		// gives "3.5".
		return health % 2 == 0 ? String.valueOf(health / 2) : String.valueOf(health / 2.0);
	}

	/** Tag colour for each behaviour; anything unrecognised gets the hostile colour. */
	private static int behaviorColor(String behavior) {
		return switch (behavior) {
			case "passive" -> Theme.GOOD;
			case "neutral" -> Theme.WARN;
			case "boss" -> 0xFFB07CF7;
			default -> Theme.BAD;
		};
	}
}
