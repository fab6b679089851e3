// Stand-in for Minecraft (host stub): a recipe, as the displays it shows.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.crafting.display.RecipeDisplay;

@FunctionalInterface
public interface Recipe {
    List<RecipeDisplay> display();
}
