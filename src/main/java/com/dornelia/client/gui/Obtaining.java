/*
 * Builds on demand a map from each result item to at most twelve crafts, read from the integrated
 * server's recipe displays, and serves it to the two public lookups. Both lookups go through
 * index(). It keeps the map and the manager it came from in two static fields, and rebuilds only
 * when that manager instance changes. Each display becomes a Craft through craftOf, which takes
 * its key from kindOf and resolves every slot to its non-empty stacks.
 */
package com.dornelia.client.gui;

import com.dornelia.DorneliaMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;
import net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay;

/**
 * How a thing is obtained. Recipes are indexed from the integrated server's
 * {@link RecipeManager} by the item of each recipe display's result.
 */
public final class Obtaining {

    /** At most this many crafts are kept per result item. */
    private static final int LIMIT = 12;

    /**
     * Cached result-to-crafts map; null until the first successful build, and valid only while
     * indexedFor is the current manager.
     */
    private static Map<Item, List<Craft>> index;
    /**
     * The manager the cache was built from, compared by identity, so any other manager instance
     * forces a rebuild.
     */
    private static Object indexedFor;

    /**
     * One craft: its input cells and the result, both as resolved stacks.
     * Shaped recipes keep their grid dimensions so they can be laid out true.
     */
    public record Craft(String kind, List<List<ItemStack>> inputs, ItemStack result, int width, int height) {

        /**
         * A grid is recorded only for shaped recipes; craftOf passes 0 by 0 for every other kind,
         * so this is false for them.
         */
        public boolean shaped() {
            return width > 0 && height > 0;
        }
    }

    private Obtaining() {}

    /** The crafts that produce {@code item}, empty until indexing succeeds. */
    public static List<Craft> craftsFor(final Item item) {
        Map<Item, List<Craft>> crafts = index();
        return crafts == null ? List.of() : crafts.getOrDefault(item, List.of());
    }

    /** Whether the recipes could be indexed. */
    public static boolean recipesReadable() {
        return index() != null;
    }

    /** Indexes every recipe display once per recipe manager and serves the map. */
    private static Map<Item, List<Craft>> index() {
        Minecraft client = Minecraft.getInstance();
        IntegratedServer server = client.getSingleplayerServer();

        // With no integrated server, as on a multiplayer connection, or no loaded level there is
        // nothing to read, and craftsFor answers an empty list.
        if (server == null || client.level == null) {
            return null;
        }

        RecipeManager manager = server.getRecipeManager();

        if (index != null && indexedFor == manager) {
            return index;
        }

        try {
            ContextMap context = SlotDisplayContext.fromLevel(client.level);
            Map<Item, List<Craft>> built = new HashMap<>();

            for (RecipeHolder<?> recipe : manager.getRecipes()) {
                for (RecipeDisplay display : recipe.value().display()) {
                    // Only the first stack of the result display decides which item the craft is
                    // filed under.
                    ItemStack result = display.result().resolveForFirstStack(context);

                    if (result.isEmpty()) {
                        continue;
                    }

                    List<Craft> crafts = built.computeIfAbsent(result.getItem(), item -> new ArrayList<>());

                    // Crafts past LIMIT for one item are dropped, so which twelve stay depends on
                    // the order getRecipes yields them.
                    if (crafts.size() < LIMIT) {
                        crafts.add(craftOf(display, context, result));
                    }
                }
            }

            // Both fields are written only after the whole pass succeeds, so a failure part-way
            // leaves the earlier cache and manager in place.
            index = built;
            indexedFor = manager;
        } catch (Exception exception) {
            // A failure is reported as null; indexedFor still differs from this manager, so the
            // next call tries the build again.
            DorneliaMod.LOGGER.warn("Could not index recipes", exception);
            return null;
        }

        return index;
    }

    /**
     * Shaped, shapeless and any unlisted display all fall through to the crafting key.
     */
    private static String kindOf(final RecipeDisplay display) {
        if (display instanceof FurnaceRecipeDisplay) {
            return "dornelia.obtain.smelting";
        }

        if (display instanceof StonecutterRecipeDisplay) {
            return "dornelia.obtain.stonecutting";
        }

        if (display instanceof SmithingRecipeDisplay) {
            return "dornelia.obtain.smithing";
        }

        return "dornelia.obtain.crafting";
    }

    private static Craft craftOf(final RecipeDisplay display, final ContextMap context, final ItemStack result) {
        String kind = kindOf(display);

        // Shaped cells are kept even when they resolve to no stacks, so positions in the list stay
        // in step with the grid.
        if (display instanceof ShapedCraftingRecipeDisplay shaped) {
            List<List<ItemStack>> cells = shaped.ingredients().stream().map(slot -> resolve(slot, context)).toList();

            return new Craft(kind, cells, result, shaped.width(), shaped.height());
        }

        // Other displays flatten to their input slots; smithing keeps template, base and addition
        // in that order, and an unlisted display gets no inputs.
        List<SlotDisplay> slots = switch (display) {
            case ShapelessCraftingRecipeDisplay shapeless -> shapeless.ingredients();
            case FurnaceRecipeDisplay furnace -> List.of(furnace.ingredient());
            case StonecutterRecipeDisplay stonecutter -> List.of(stonecutter.input());
            case SmithingRecipeDisplay smithing -> List.of(smithing.template(), smithing.base(), smithing.addition());
            default -> List.of();
        };

        List<List<ItemStack>> inputs = new ArrayList<>();

        for (SlotDisplay slot : slots) {
            List<ItemStack> stacks = resolve(slot, context);

            // Slots with no stacks are dropped here, since these inputs carry no grid positions.
            if (!stacks.isEmpty()) {
                inputs.add(stacks);
            }
        }

        return new Craft(kind, inputs, result, 0, 0);
    }

    private static List<ItemStack> resolve(final SlotDisplay slot, final ContextMap context) {
        return slot.resolveForStacks(context).stream().filter(stack -> !stack.isEmpty()).toList();
    }
}
