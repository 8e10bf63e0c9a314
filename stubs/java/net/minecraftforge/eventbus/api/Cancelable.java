// Stand-in for Forge 1.20.1's net.minecraftforge.eventbus.api.Cancelable (the host's mod loader), not the real thing.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Cancelable {}
