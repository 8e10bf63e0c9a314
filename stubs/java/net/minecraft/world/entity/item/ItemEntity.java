// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity (the host game), not the real thing.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;
    private int pickupDelay;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.ITEM, level);
        m_7678_(x, y, z, f_19796_.m_188501_() * 360.0F, 0.0F);
        this.item = stack;
    }

    public ItemStack m_32055_() { return item; }

    public void setPickUpDelay(int ticks) { this.pickupDelay = ticks; }

    @Override
    public void tick() {
        super.tick();
        if (item.m_41619_()) { m_146870_(); return; }
        moveByDelta();
        if (pickupDelay > 0) pickupDelay--;
        if (++age >= 6000) { m_146870_(); return; }
        if (pickupDelay == 0 && !m_9236_().f_46443_) {
            // The item puts itself into nearby players' inventories here, while in the game the
            // player's touch triggers pickup and nearby item stacks merge, neither of which this
            // stub does.
            for (Player player : m_9236_().m_45976_(Player.class, m_20191_().m_82377_(1.0, 0.5, 1.0))) {
                if (!player.m_6084_() || player.m_5833_()) continue;
                player.m_150109_().m_36054_(item);
                if (item.m_41619_()) { m_146870_(); return; }
            }
        }
    }
}
