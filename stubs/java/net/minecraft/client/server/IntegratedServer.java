// Stand-in for Minecraft (host stub): the integrated server of an open world, for its recipes.
package net.minecraft.client.server;

import net.minecraft.world.item.crafting.RecipeManager;

public final class IntegratedServer {
    private final RecipeManager recipes = new RecipeManager();

    public RecipeManager getRecipeManager() {
        return recipes;
    }
}
