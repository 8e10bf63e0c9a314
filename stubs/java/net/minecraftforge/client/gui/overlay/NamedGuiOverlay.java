// Stand-in for Forge 1.20.1's net.minecraftforge.client.gui.overlay.NamedGuiOverlay (the host loader), not the real thing.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {}
