// Stand-in for Minecraft (host stub): how a recipe is shown: its result, and the inputs of its kind.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
    SlotDisplay result();
}
