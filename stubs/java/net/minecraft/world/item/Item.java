// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Item (the host game), not the real thing.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean edible;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.edible = properties.edible;
    }

    /** The block item of a block; else the item with the block's id; else air. */
    public static Item byBlock(Block block) {
        Item item = BY_BLOCK.get(block);
        if (item != null) return item;
        // This registry-id fallback is stub-only, because the game's byBlock returns air for any
        // block without a registered block item.
        ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(block);
        item = id == null ? null : BuiltInRegistries.ITEM.get(id);
        return item == null ? Items.AIR : item;
    }

    @Override
    public Item m_5456_() { return this; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes here, while the game starts eating when the item is edible and the player
        // can eat.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    /**
     * Edible items get NONE and 0 here, while the game gives them EAT and the food's eating time.
     */
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    public int getUseDuration(ItemStack stack) { return 0; }

    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return false; }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public boolean isEdible() { return edible; }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ITEM.m_7981_(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean edible;

        public Properties m_41487_(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            maxDamage = durability;
            maxStackSize = 1;
            return this;
        }

        /** defaultDurability: sets the durability unless one is set already. */
        public Properties m_41499_(int durability) {
            return maxDamage == 0 ? m_41503_(durability) : this;
        }

        public Properties edible() {
            edible = true;
            return this;
        }
    }
}
