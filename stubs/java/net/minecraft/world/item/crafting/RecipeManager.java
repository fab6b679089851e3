// Stand-in for Minecraft (host stub): a world's recipes, one of each display kind the game has.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.FurnaceRecipeDisplay;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapedCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.ShapelessCraftingRecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;
import net.minecraft.world.item.crafting.display.StonecutterRecipeDisplay;

public final class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    /**
     * Five fixed recipes are built here, one per display kind, where Minecraft loads a world's
     * recipes from data packs.
     */
    public RecipeManager() {
        SlotDisplay planks = new SlotDisplay.TagSlotDisplay(BuiltInRegistries.itemTag("planks"));
        add("crafting_table", new ShapedCraftingRecipeDisplay(2, 2, List.of(planks, planks, planks, planks), item("crafting_table")));
        add("oak_planks", new ShapelessCraftingRecipeDisplay(List.of(item("oak_log")),
                new SlotDisplay.ItemStackSlotDisplay(new ItemStack(get("oak_planks"), 4))));
        add("stone", new FurnaceRecipeDisplay(item("cobblestone"), item("stone")));
        add("stone_bricks_from_stonecutting", new StonecutterRecipeDisplay(item("stone"), item("stone_bricks")));
        add("netherite_sword_smithing", new SmithingRecipeDisplay(item("netherite_upgrade_smithing_template"),
                item("diamond_sword"), item("netherite_ingot"), item("netherite_sword")));
    }

    private void add(String id, RecipeDisplay display) {
        recipes.add(new RecipeHolder<Recipe>(Identifier.withDefaultNamespace(id), () -> List.of(display)));
    }

    private static Item get(String id) {
        return BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(id));
    }

    private static SlotDisplay item(String id) {
        return new SlotDisplay.ItemSlotDisplay(get(id));
    }

    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }
}
