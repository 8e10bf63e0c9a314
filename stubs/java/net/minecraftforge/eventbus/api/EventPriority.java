// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.EventPriority (the host's mod loader), not the real thing.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
