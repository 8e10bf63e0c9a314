// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player (the host game), not the real thing.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Locale;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import standin.GameLog;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu f_36096_;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        this.uuid = profile.getId();
        this.inventoryMenu = new InventoryMenu(inventory, !level.f_46443_, this);
        this.f_36096_ = inventoryMenu;
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public GameProfile m_36316_() { return gameProfile; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    @Override
    public float getEyeHeight() { return 1.62F; }

    /**
     * Always false here, while the game reads the player's instabuild ability.
     */
    public boolean m_7500_() { return false; }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : inventory.m_8020_(Inventory.slotOf(slot));
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        inventory.m_6836_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.slotOf(slot), stack);
    }

    /**
     * This and the next two methods write to the game log, while the game's base Player leaves
     * them empty and only a server player sends them on.
     */
    @Override
    public void m_213846_(Component message) { GameLog.log("chat", message.getString()); }

    public void m_5661_(Component message, boolean actionBar) {
        GameLog.log(actionBar ? "actionbar" : "chat", message.getString());
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        ResourceLocation id = BuiltInRegistries.SOUND_EVENT.m_7981_(sound);
        GameLog.log("sound", (id != null ? id : sound.getLocation()) + " " + source.name().toLowerCase(Locale.ROOT)
                + String.format(Locale.ROOT, " %.2f %.2f @ %.1f %.1f %.1f", volume, pitch, m_20185_(), m_20186_(), m_20189_()));
    }
}
