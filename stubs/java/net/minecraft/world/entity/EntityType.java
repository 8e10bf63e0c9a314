// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType (the host game), not the real thing.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.Minecart;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Monster> f_20501_ = monster("zombie", 0.6F, 1.95F);
    public static final EntityType<Monster> f_20458_ = monster("husk", 0.6F, 1.95F);
    public static final EntityType<Monster> f_20562_ = monster("drowned", 0.6F, 1.95F);
    public static final EntityType<Monster> f_20524_ = monster("skeleton", 0.6F, 1.99F);
    public static final EntityType<Monster> f_20481_ = monster("stray", 0.6F, 1.99F);
    public static final EntityType<Monster> f_20558_ = monster("creeper", 0.6F, 1.7F);
    public static final EntityType<Monster> f_20479_ = monster("spider", 1.4F, 0.9F);
    public static final EntityType<Monster> f_20554_ = monster("cave_spider", 0.7F, 0.5F);
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>of(null, MobCategory.MISC).m_20699_(0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F));
    public static final EntityType<ArmorStand> ARMOR_STAND = register("armor_stand", Builder.<ArmorStand>of(ArmorStand::new, MobCategory.MISC).m_20699_(0.5F, 1.975F));
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", Builder.<IronGolem>of(IronGolem::new, MobCategory.MISC).m_20699_(1.4F, 2.7F));
    public static final EntityType<Cow> COW = register("cow", Builder.<Cow>of(Cow::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F));
    public static final EntityType<Boat> BOAT = register("boat", Builder.<Boat>of(Boat::new, MobCategory.MISC).m_20699_(1.375F, 0.5625F));
    public static final EntityType<Minecart> MINECART = register("minecart", Builder.<Minecart>of(Minecart::new, MobCategory.MISC).m_20699_(0.98F, 0.7F));

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final @Nullable EntityFactory<T> factory;
    private final float width, height;

    public EntityType(@Nullable EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static EntityType<Monster> monster(String id, float width, float height) {
        // Every monster type builds the same plain monster class, unlike Minecraft, where each
        // type creates its own class, such as a zombie or a creeper.
        return register(id, Builder.<Monster>of(standin.PlainMonster::new, MobCategory.MONSTER).m_20699_(width, height));
    }

    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, builder.m_20712_(id));
    }

    @Nullable
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); }

    @Override
    @Nullable
    @SuppressWarnings("unchecked")
    public T tryCast(Entity entity) { return entity.m_6095_() == this ? (T) entity : null; }

    @Override
    public Class<? extends Entity> getBaseClass() { return Entity.class; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }

    @Override
    public String toString() { return "EntityType[" + BuiltInRegistries.ENTITY_TYPE.m_7981_(this) + "]"; }

    public static class Builder<T extends Entity> {
        private final @Nullable EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;

        private Builder(@Nullable EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category argument is ignored, unlike Minecraft, which keeps it on the built type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        static <T extends Entity> Builder<T> of(@Nullable EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        /**
         * Tracking range and update interval are both ignored, unlike Minecraft, which stores them
         * on the type.
         */
        public Builder<T> m_20702_(int range) { return this; }

        public Builder<T> m_20717_(int interval) { return this; }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height);
        }
    }
}
