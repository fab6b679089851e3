// Stand-in for Minecraft (host stub): the block, item and entity registries, filled with a small vanilla set.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>(Block::builtInRegistryHolder);
    public static final Registry<Item> ITEM = new Registry<>(Item::builtInRegistryHolder);
    /**
     * Entity types get a null holder, so unlike in Minecraft they carry no tags, and tag or tagged
     * on this registry throws NullPointerException.
     */
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(type -> null);

    static {
        block("stone", 1.5F, "pickaxe");
        block("cobblestone", 2.0F, "pickaxe");
        block("stone_bricks", 1.5F, "pickaxe");
        block("furnace", 3.5F, "pickaxe");
        block("piston", 1.5F, "pickaxe");
        block("dirt", 0.5F, "shovel");
        block("grass_block", 0.6F, "shovel");
        block("sand", 0.5F, "shovel");
        block("oak_log", 2.0F, "axe");
        block("oak_planks", 2.0F, "axe");
        block("birch_planks", 2.0F, "axe");
        block("crafting_table", 2.5F, "axe");
        block("ladder", 0.4F, "axe");
        block("glass", 0.3F, null);
        block("repeater", 0.0F, null);
        block("bedrock", -1.0F, null);
        BLOCK.register(Identifier.withDefaultNamespace("redstone_wire"), new Block("block.minecraft.redstone_wire", 0.0F))
                .setItem(item("redstone", 64));
        BLOCK.register(Identifier.withDefaultNamespace("water"), new Block("block.minecraft.water", 100.0F));

        for (String id : new String[] {"stick", "diamond", "iron_ingot", "netherite_ingot", "blaze_rod", "nether_wart",
                "sugar", "glass_bottle", "wheat", "wheat_seeds", "bone_meal", "netherite_upgrade_smithing_template"}) {
            item(id, 64);
        }
        item("diamond_sword", 1);
        item("netherite_sword", 1);
        item("music_disc_13", 1);
        item("music_disc_cat", 1);

        // Tags are set in code with only a few members, where Minecraft loads them from data
        // packs.
        ITEM.tag(itemTag("planks"), "oak_planks", "birch_planks");
        ITEM.tag(itemTag("logs"), "oak_log");
        ITEM.tag(itemTag("swords"), "diamond_sword", "netherite_sword");
        ITEM.tag(itemTag("creeper_drop_music_discs"), "music_disc_13", "music_disc_cat");
        ITEM.tag(itemTag("stone_crafting_materials"), "cobblestone");

        EntityType.bootstrap();
    }

    private BuiltInRegistries() {
    }

    public static TagKey<Item> itemTag(String path) {
        return new TagKey<>(Identifier.withDefaultNamespace(path));
    }

    /** A block mined with {@code tool} (none when null), and the item that places it. */
    private static void block(String id, float hardness, String tool) {
        Block block = BLOCK.register(Identifier.withDefaultNamespace(id), new Block("block.minecraft." + id, hardness));
        if (tool != null) {
            BLOCK.tag(new TagKey<>(Identifier.withDefaultNamespace("mineable/" + tool)), id);
        }
        // The placing item is a plain Item, where Minecraft uses a BlockItem.
        block.setItem(ITEM.register(Identifier.withDefaultNamespace(id), new Item("block.minecraft." + id, 64)));
    }

    private static Item item(String id, int maxStackSize) {
        return ITEM.register(Identifier.withDefaultNamespace(id), new Item("item.minecraft." + id, maxStackSize));
    }
}
