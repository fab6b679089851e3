// Stand-in for Minecraft (host stub): the item of nothing.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("block.minecraft.air", 64);

    private Items() {
    }
}
