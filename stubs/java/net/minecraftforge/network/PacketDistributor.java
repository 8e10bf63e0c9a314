// Stand-in for Forge 1.20.1's net.minecraftforge.network.PacketDistributor (the host loader), not the real thing.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Picks the players a to-client message goes to. */
public class PacketDistributor<T> {
    /** How far (in blocks, horizontally) a player tracks another entity in this stand-in. */
    public static final double TRACKING_RANGE = 128.0;

    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>("PLAYER", player -> player == null ? List.of() : List.of(player));

    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>("TRACKING_ENTITY_AND_SELF", PacketDistributor::trackingAndSelf);

    private final String name;
    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(String name, Function<T, List<ServerPlayer>> targets) {
        this.name = name;
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(this, () -> targets.apply(input.get()));
    }

    /**
     * Forge asks the chunk map which players track the entity, with a range set per entity type;
     * this stub takes every other server player in the level within a fixed 128-block radius,
     * ignoring height.
     */
    private static List<ServerPlayer> trackingAndSelf(Entity entity) {
        List<ServerPlayer> out = new ArrayList<>();
        if (entity == null) return out;
        if (entity instanceof ServerPlayer self) out.add(self);
        for (Player p : entity.m_9236_().m_6907_()) {
            if (p == entity || !(p instanceof ServerPlayer sp)) continue;
            double dx = p.m_20185_() - entity.m_20185_();
            double dz = p.m_20189_() - entity.m_20189_();
            if (dx * dx + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) out.add(sp);
        }
        return out;
    }

    @Override
    public String toString() { return name; }

    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(PacketDistributor<?> distributor, Supplier<List<ServerPlayer>> players) {
            this.distributor = distributor;
            this.players = players;
        }

        public List<ServerPlayer> players() { return players.get(); }
        public PacketDistributor<?> distributor() { return distributor; }
    }
}
