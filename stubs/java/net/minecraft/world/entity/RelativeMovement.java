// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.RelativeMovement (the host game), not the real thing.
package net.minecraft.world.entity;

public enum RelativeMovement { X, Y, Z, Y_ROT, X_ROT }
