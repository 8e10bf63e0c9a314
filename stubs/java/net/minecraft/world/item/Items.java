// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items (the host game), not the real thing.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod names, registered with their vanilla ids. */
public class Items {
    public static final Item AIR = item("air", new Item.Properties());
    public static final Item f_42000_ = block("torch");
    public static final Item f_42778_ = block("lantern");
    public static final Item f_42781_ = block("campfire");
    public static final Item f_42046_ = block("pumpkin");
    public static final Item f_42329_ = block("dirt");
    /** Not named by the mod, but the logs item tag it tests needs an item the log block drops. */
    public static final Item OAK_LOG = block("oak_log");
    public static final Item f_41835_ = block("coal_ore");
    public static final Item f_150963_ = block("deepslate_coal_ore");
    public static final Item f_41834_ = block("iron_ore");
    public static final Item f_150964_ = block("deepslate_iron_ore");
    public static final Item f_150965_ = block("copper_ore");
    public static final Item f_150966_ = block("deepslate_copper_ore");
    public static final Item f_41833_ = block("gold_ore");
    public static final Item f_150967_ = block("deepslate_gold_ore");
    public static final Item f_41977_ = block("redstone_ore");
    public static final Item f_150968_ = block("deepslate_redstone_ore");
    public static final Item f_41853_ = block("lapis_ore");
    public static final Item f_150993_ = block("deepslate_lapis_ore");
    public static final Item f_42010_ = block("diamond_ore");
    public static final Item f_150994_ = block("deepslate_diamond_ore");
    public static final Item f_42107_ = block("emerald_ore");
    public static final Item f_150969_ = block("deepslate_emerald_ore");
    public static final Item f_42413_ = item("coal", new Item.Properties());
    public static final Item f_151050_ = item("raw_iron", new Item.Properties());
    public static final Item f_151051_ = item("raw_copper", new Item.Properties());
    public static final Item f_151053_ = item("raw_gold", new Item.Properties());
    public static final Item f_42451_ = item("redstone", new Item.Properties());
    public static final Item f_42534_ = item("lapis_lazuli", new Item.Properties());
    public static final Item f_42415_ = item("diamond", new Item.Properties());
    public static final Item f_42616_ = item("emerald", new Item.Properties());
    public static final Item f_42416_ = item("iron_ingot", new Item.Properties());
    public static final Item f_42398_ = item("stick", new Item.Properties());
    public static final Item f_42412_ = item("arrow", new Item.Properties());
    public static final Item f_42737_ = item("spectral_arrow", new Item.Properties());
    public static final Item f_42404_ = item("wheat_seeds", new Item.Properties());
    public static final Item f_42405_ = item("wheat", new Item.Properties());
    public static final Item f_42733_ = item("beetroot_seeds", new Item.Properties());
    public static final Item f_42588_ = item("nether_wart", new Item.Properties());
    public static final Item f_42522_ = item("compass", new Item.Properties());
    public static final Item f_220211_ = item("recovery_compass", new Item.Properties());
    public static final Item f_42676_ = item("map", new Item.Properties());
    /**
     * Food is only a flag here, while the game gives each food its nutrition, saturation and, for
     * the golden apple, its effects.
     */
    public static final Item f_42406_ = item("bread", new Item.Properties().edible());
    public static final Item f_42410_ = item("apple", new Item.Properties().edible());
    public static final Item f_42436_ = item("golden_apple", new Item.Properties().edible());
    public static final Item f_42526_ = item("cod", new Item.Properties().edible());
    public static final Item f_42527_ = item("salmon", new Item.Properties().edible());
    public static final Item f_42575_ = item("melon_slice", new Item.Properties().edible());
    public static final Item f_42580_ = item("cooked_beef", new Item.Properties().edible());
    public static final Item f_42619_ = item("carrot", new Item.Properties().edible());
    public static final Item f_42620_ = item("potato", new Item.Properties().edible());
    public static final Item f_42732_ = item("beetroot", new Item.Properties().edible());
    /**
     * A plain item here, while the game's water bucket is a bucket item that places water.
     */
    public static final Item f_42447_ = item("water_bucket", new Item.Properties().m_41487_(1));
    /**
     * Plain items with durability here, while the game's pickaxes, axes and shovels are tiered
     * tools with mining speed and attack damage, and its fishing rod casts a bobber.
     */
    public static final Item f_42385_ = item("iron_pickaxe", new Item.Properties().m_41503_(250));
    public static final Item f_42422_ = item("wooden_pickaxe", new Item.Properties().m_41503_(59));
    public static final Item f_42423_ = item("wooden_axe", new Item.Properties().m_41503_(59));
    public static final Item f_42421_ = item("wooden_shovel", new Item.Properties().m_41503_(59));
    public static final Item f_42523_ = item("fishing_rod", new Item.Properties().m_41503_(64));

    static {
        Item.BY_BLOCK.put(Blocks.f_50082_, f_42000_);
    }

    private static Item item(String id, Item.Properties properties) {
        return Registry.register(BuiltInRegistries.ITEM, id, new Item(properties));
    }

    /** A block item when the stand-in has the block with this id, else a plain item. */
    private static Item block(String id) {
        Block air = Blocks.f_50016_;
        Block block = BuiltInRegistries.f_256975_.get(new ResourceLocation("minecraft", id));
        // The game registers every one of these ids as a block item, while here any id without a
        // block in this stub gets a plain item.
        Item item = block == null || block == air ? new Item(new Item.Properties()) : new BlockItem(block, new Item.Properties());
        return Registry.register(BuiltInRegistries.ITEM, id, item);
    }
}
