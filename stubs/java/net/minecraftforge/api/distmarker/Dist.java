// Stand-in for Forge 1.20.1's net.minecraftforge.api.distmarker.Dist (the host loader), not the real thing.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
