/*
 * Lists the book sidebar's tabs; declaration order is row order, since the sidebar indexes
 * values() by row.
 */
package com.dornelia.client.gui;

import net.minecraft.network.chat.Component;

/** The tab rows in the book's sidebar, in reading order. */
public enum Tab {
    BLOCKS("blocks"),
    ITEMS("items"),
    MOBS("mobs"),
    BIOMES("biomes"),
    FARMS("farms"),
    MECHANICS("mechanics"),
    REDSTONE("redstone"),
    BUILDS("builds"),
    ENCHANTMENTS("enchantments"),
    POTIONS("potions"),
    VERSIONS("versions"),
    BUGS("bugs"),
    TOOLS("tools"),
    JOURNAL("journal");

    private final String key;

    Tab(final String key) {
        this.key = key;
    }

    /**
     * Builds a new translatable component from the dornelia.tab prefix and this tab's key.
     */
    public Component title() {
        return Component.translatable("dornelia.tab." + key);
    }
}
