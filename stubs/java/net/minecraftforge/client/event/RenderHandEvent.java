// Stand-in for Forge 1.20.1's net.minecraftforge.client.event.RenderHandEvent (the host loader), not the real thing.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/**
 * Forge's event also gives the hand, partial tick, light and buffers.
 */
@Cancelable
public class RenderHandEvent extends Event {
    private final PoseStack poseStack;
    private final ItemStack stack;

    public RenderHandEvent(PoseStack poseStack, ItemStack stack) {
        this.poseStack = poseStack;
        this.stack = stack;
    }

    public PoseStack getPoseStack() { return poseStack; }

    public ItemStack getItemStack() { return stack; }
}
