/*
 * Registers one creative tab, horrormod, with its title key and an echo shard icon, and fills it
 * from the items ModItems registers.
 */
package com.calmevik.horrormod.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "horrormod");

    /** Lists every item of ModItems in registration order. */
    public static final RegistryObject<CreativeModeTab> HORROR_TAB = CREATIVE_MODE_TABS.register("horrormod",
            () -> CreativeModeTab.m_257815_()
                    .m_257941_(Component.m_237115_("itemGroup.horrormod"))
                    .m_257737_(() -> new ItemStack(ModItems.ECHO_SHARD.get()))
                    .m_257501_((params, output) -> {
                        // The tab follows ModItems.ITEMS, so reordering the item fields reorders
                        // the tab.
                        for (RegistryObject<Item> item : ModItems.ITEMS.getEntries()) {
                            // get() only runs when the tab fills, by which time the item suppliers
                            // have run.
                            output.m_246326_(item.get());
                        }
                    })
                    .m_257652_());

    private ModCreativeTabs() {
    }
}
