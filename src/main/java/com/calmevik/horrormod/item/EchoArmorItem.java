/*
 * Defines an echo armor piece that passes its material, slot type and properties straight to
 * ArmorItem and adds three fixed set-bonus tooltip lines.
 */
package com.calmevik.horrormod.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/** Echo armor piece; the full-set check lives in {@link EchoPowerHandler#hasFullEchoArmor}. */
public class EchoArmorItem extends ArmorItem {
    public EchoArmorItem(ArmorMaterial material, ArmorItem.Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip,
                        TooltipFlag flag) {
        // Every piece shows the same three keys whether or not the full set is worn, since stack,
        // level and flag are ignored.
        tooltip.add(Component.m_237115_("item.horrormod.echo_set.bonus2"));
        tooltip.add(Component.m_237115_("item.horrormod.echo_set.bonus3"));
        tooltip.add(Component.m_237115_("item.horrormod.echo_set.bonus4"));
    }
}
