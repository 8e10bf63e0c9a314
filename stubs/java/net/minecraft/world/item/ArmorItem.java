// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.ArmorItem (the host game), not the real thing.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.material = material;
    }

    @Override
    public boolean m_6832_(ItemStack toRepair, ItemStack repair) { return material.m_6230_().test(repair); }

    public enum Type { HELMET, CHESTPLATE, LEGGINGS, BOOTS }
}
