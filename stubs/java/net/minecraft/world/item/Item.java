// Stand-in for Minecraft (host stub): an item, by its name key and stack size.
package net.minecraft.world.item;

import net.minecraft.core.Holder;

public class Item {
    private final Holder<Item> holder = new Holder<>();
    private final String descriptionId;
    private final int maxStackSize;

    public Item(String descriptionId, int maxStackSize) {
        this.descriptionId = descriptionId;
        this.maxStackSize = maxStackSize;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public Holder<Item> builtInRegistryHolder() {
        return holder;
    }
}
