// Stand-in for Minecraft 1.20.1's net.minecraft.tags.BlockTags (the host game), not the real thing.
package net.minecraft.tags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {
    /**
     * Tags are fixed here at class load, while the game fills them from data packs. Its logs tag
     * also holds wood, stripped logs and nether stems, which are not in the tag here.
     */
    public static final TagKey<Block> f_13106_ = bind("logs", "oak_log", "spruce_log", "birch_log", "jungle_log",
            "acacia_log", "dark_oak_log", "mangrove_log", "cherry_log");
    public static final TagKey<Block> f_13035_ = bind("leaves", "oak_leaves", "spruce_leaves", "birch_leaves",
            "jungle_leaves", "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves");
    public static final TagKey<Block> f_144262_ = bind("coal_ores", "coal_ore", "deepslate_coal_ore");
    public static final TagKey<Block> f_144258_ = bind("iron_ores", "iron_ore", "deepslate_iron_ore");
    public static final TagKey<Block> f_144264_ = bind("copper_ores", "copper_ore", "deepslate_copper_ore");
    public static final TagKey<Block> f_13043_ = bind("gold_ores", "gold_ore", "deepslate_gold_ore");
    public static final TagKey<Block> f_144260_ = bind("redstone_ores", "redstone_ore", "deepslate_redstone_ore");
    public static final TagKey<Block> f_144263_ = bind("emerald_ores", "emerald_ore", "deepslate_emerald_ore");
    public static final TagKey<Block> f_144261_ = bind("lapis_ores", "lapis_ore", "deepslate_lapis_ore");
    public static final TagKey<Block> f_144259_ = bind("diamond_ores", "diamond_ore", "deepslate_diamond_ore");
    public static final TagKey<Block> f_13049_ = bind("impermeable", "glass");
    public static final TagKey<Block> f_215825_ = bind("ancient_city_replaceable", "deepslate", "deepslate_bricks", "deepslate_tiles");

    private BlockTags() {}

    private static TagKey<Block> bind(String name, String... ids) {
        Block touch = Blocks.f_50016_; // vanilla blocks registered first
        TagKey<Block> tag = TagKey.m_203882_(Registries.BLOCK, new ResourceLocation("minecraft", name));
        tag.bind(BuiltInRegistries.f_256975_, ids);
        return tag;
    }
}
