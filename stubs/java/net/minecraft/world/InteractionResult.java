// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResult (the host game), not the real thing.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
