// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem (the host game), not the real thing.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    private final ArmorMaterial material;
    private final Type type;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
        this.type = type;
    }

    /** Putting it on: the held piece goes to its armour slot, and the hand gets what was worn there. */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        EquipmentSlot slot = switch (type) {
            case HELMET -> EquipmentSlot.HEAD;
            case CHESTPLATE -> EquipmentSlot.CHEST;
            case LEGGINGS -> EquipmentSlot.LEGS;
            case BOOTS -> EquipmentSlot.FEET;
        };
        ItemStack worn = player.m_6844_(slot).m_41777_();
        player.setItemSlot(slot, player.m_21120_(hand).m_41777_());
        return InteractionResultHolder.m_19092_(worn, level.m_5776_());
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return material.m_6230_().test(repair); }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}
