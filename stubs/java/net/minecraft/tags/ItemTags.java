// Stand-in for Minecraft 1.20.1's net.minecraft.tags.ItemTags (the host game), not the real thing.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    /**
     * The game's logs item tag also holds wood, stripped logs and nether stems, which are absent
     * here.
     */
    public static final TagKey<Item> f_13182_ = bind("logs", "oak_log", "spruce_log", "birch_log", "jungle_log",
            "acacia_log", "dark_oak_log", "mangrove_log", "cherry_log");
    public static final TagKey<Item> f_271360_ = bind("pickaxes", "wooden_pickaxe", "stone_pickaxe", "iron_pickaxe",
            "golden_pickaxe", "diamond_pickaxe", "netherite_pickaxe");

    private ItemTags() {}

    private static TagKey<Item> bind(String name, String... ids) {
        Item touch = Items.AIR; // vanilla items registered first
        TagKey<Item> tag = TagKey.m_203882_(Registries.ITEM, new ResourceLocation("minecraft", name));
        tag.bind(BuiltInRegistries.ITEM, ids);
        return tag;
    }
}
