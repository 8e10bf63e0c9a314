// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.attributes.DefaultAttributes (the host game), not the real thing.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;

/** Attribute suppliers per entity type: the vanilla ones here, the mod's put by EntityAttributeCreationEvent. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        AttributeSupplier monster = AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0).m_22265_();
        for (EntityType<?> t : new EntityType<?>[] {EntityType.f_20501_, EntityType.f_20458_, EntityType.f_20562_,
                EntityType.f_20524_, EntityType.f_20481_, EntityType.f_20558_, EntityType.f_20479_, EntityType.f_20554_}) {
            SUPPLIERS.put(t, monster);
        }
        // The game's player supplier holds more than these three, such as attack speed and luck.
        SUPPLIERS.put(EntityType.PLAYER, AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.1).m_22268_(Attributes.f_22281_, 1.0).m_22265_());
        SUPPLIERS.put(EntityType.IRON_GOLEM, AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 15.0).m_22265_());
    }

    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    @Nullable
    public static AttributeSupplier get(EntityType<?> type) { return SUPPLIERS.get(type); }
}
