package com.dornelia.client.gui;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Resolves registry ids to the game's own names, so a page reads as the game does.
 *
 * <p>Names are resolved by looking the identifier up in the live registries, and falling back to a
 * prettified identifier when the id is absent.
 */
public final class GameNames {

    private GameNames() {}

    /** The in-game name of anything registered under {@code id}. */
    public static Component of(String id) {
        // A null, blank or unparseable id falls back to prettify.
        Identifier key = key(id);
        if (key == null) {
            return Component.literal(prettify(id));
        }
        // Items are checked before blocks, so a block whose item shares its id takes the item's
        // name.
        if (BuiltInRegistries.ITEM.containsKey(key)) {
            return Component.translatable(BuiltInRegistries.ITEM.getValue(key).getDescriptionId());
        }
        if (BuiltInRegistries.BLOCK.containsKey(key)) {
            return BuiltInRegistries.BLOCK.getValue(key).getName();
        }
        // Entity types are checked last. An id found in none of the three registries is
        // prettified.
        if (BuiltInRegistries.ENTITY_TYPE.containsKey(key)) {
            return BuiltInRegistries.ENTITY_TYPE.getValue(key).getDescription();
        }
        return Component.literal(prettify(id));
    }

    /** The in-game name of an entity type, for naming what appears in a spawn list. */
    public static Component entity(String id) {
        Identifier key = key(id);
        return key != null && BuiltInRegistries.ENTITY_TYPE.containsKey(key)
                ? BuiltInRegistries.ENTITY_TYPE.getValue(key).getDescription()
                : Component.literal(prettify(id));
    }

    /**
     * The item a record concerns, or empty when there is none to show.
     *
     * <p>An id naming an item resolves to it; one naming a block resolves to the block's item, if it
     * has one. Anything else gets no icon.
     */
    public static ItemStack stack(String id) {
        Item item = item(id);
        // A stack is built only once the item's holder has its components bound. Before that, or
        // when there is no item, the result is ItemStack.EMPTY.
        return item != null && item.builtInRegistryHolder().areComponentsBound()
                ? new ItemStack(item)
                : ItemStack.EMPTY;
    }

    /** The item behind {@code id}, where one exists: an item directly, or a block's own item. */
    private static Item item(String id) {
        Identifier key = key(id);
        if (key == null) {
            return null;
        }
        if (BuiltInRegistries.ITEM.containsKey(key)) {
            return BuiltInRegistries.ITEM.getValue(key);
        }
        if (BuiltInRegistries.BLOCK.containsKey(key)) {
            Item item = BuiltInRegistries.BLOCK.getValue(key).asItem();
            // A block whose item is AIR has no item form, so it gets no icon.
            return item == Items.AIR ? null : item;
        }
        return null;
    }

    private static Identifier key(String id) {
        return id == null || id.isBlank() ? null : Identifier.tryParse(id);
    }

    /**
     * The readable tail of an identifier, for ids we keep but have not yet given a real name.
     *
     * <p>{@code minecraft:dragon_egg} becomes {@code Dragon Egg}, rather than the raw snake case.
     */
    public static String prettify(String id) {
        if (id == null || id.isBlank()) {
            return "";
        }
        // With no colon, indexOf returns -1 and the whole id is kept, so "stone" becomes "Stone".
        String path = id.substring(id.indexOf(':') + 1);
        StringBuilder out = new StringBuilder(path.length());
        boolean startOfWord = true;
        for (char c : path.toCharArray()) {
            if (c == '_') {
                out.append(' ');
                startOfWord = true;
            } else {
                // Only the first letter of each word is upper-cased and the rest keep their case.
                // A doubled underscore leaves two spaces.
                out.append(startOfWord ? Character.toUpperCase(c) : c);
                startOfWord = false;
            }
        }
        return out.toString();
    }
}
