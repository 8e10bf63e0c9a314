// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffectCategory (the host game), not the real thing.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
