// Stand-in for Forge 1.20.1's net.minecraftforge.fml.DistExecutor (the host's mod loader), not the real thing.
package net.minecraftforge.fml;

import java.util.function.Supplier;
import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    /** This game is CLIENT: one JVM runs the integrated server and the client. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
