// Stand-in for Minecraft (host stub): a block, with its hardness, tags and item.
package net.minecraft.world.level.block;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class Block {
    private final Holder<Block> holder = new Holder<>();
    private final String descriptionId;
    private final float destroyTime;
    private Item item = Items.AIR;

    public Block(String descriptionId, float destroyTime) {
        this.descriptionId = descriptionId;
        this.destroyTime = destroyTime;
    }

    public Component getName() {
        return Component.translatable(descriptionId);
    }

    public float defaultDestroyTime() {
        return destroyTime;
    }

    /**
     * Returns the value given to setItem, unlike Minecraft, which looks it up through
     * Item.byBlock.
     */
    public Item asItem() {
        return item;
    }

    /** Gives the block the item that places it. */
    public void setItem(Item item) {
        this.item = item;
    }

    public Holder<Block> builtInRegistryHolder() {
        return holder;
    }
}
