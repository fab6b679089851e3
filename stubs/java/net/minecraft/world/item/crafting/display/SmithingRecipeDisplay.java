// Stand-in for Minecraft (host stub): a smithing recipe.
package net.minecraft.world.item.crafting.display;

public record SmithingRecipeDisplay(SlotDisplay template, SlotDisplay base, SlotDisplay addition, SlotDisplay result)
        implements RecipeDisplay {
}
