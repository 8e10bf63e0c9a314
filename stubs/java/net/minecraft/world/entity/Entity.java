// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.Entity (the host game), not the real thing.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    public final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private boolean onGround;
    protected boolean wasTouchingWater;
    public int f_19797_;
    public float f_19789_;
    public int f_19802_;
    public boolean f_19812_;
    public boolean f_19864_;
    @Nullable private RemovalReason removalReason;
    private CompoundTag persistentData;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable private Component customName;
    private boolean customNameVisible, silent, invisible;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Each entity's random is seeded from its id, so UUIDs and rolls repeat from run to run,
        // unlike Minecraft, whose entity random is unseeded.
        this.f_19796_ = RandomSource.m_216335_(id * 0x9E3779B97F4A7C15L);
        this.uuid = new UUID(f_19796_.m_188505_(), f_19796_.m_188505_());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    protected void m_8097_() { }

    public void tick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot; xRotO = xRot;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        if (vehicle != null && vehicle.isRemoved()) stopRiding();
        if (vehicle != null) setPos(vehicle.x, vehicle.y + vehicle.m_20206_(), vehicle.z);
    }

    /** Plain movement: applies delta movement, gravity down to the first non-air block, friction. */
    protected void moveByDelta() {
        Vec3 d = deltaMovement;
        double dy = d.f_82480_;
        double nx = x + d.f_82479_, ny = y + dy, nz = z + d.f_82481_;
        boolean grounded = false;
        if (dy <= 0 && level != null) {
            // Only the one block under the new position is checked, with no wall or ceiling
            // collision, unlike Minecraft's movement, which collides with block shapes along the
            // path.
            BlockPos below = new BlockPos((int) Math.floor(nx), (int) Math.floor(ny - 1.0E-3), (int) Math.floor(nz));
            if (!level.m_8055_(below).m_60795_()) {
                ny = Math.max(ny, below.m_123342_() + 1.0);
                grounded = true;
            }
        }
        setPos(nx, ny, nz);
        onGround = grounded;
        double ndy = grounded ? 0 : (dy - 0.08) * 0.98;
        double fr = grounded ? 0.546 : 0.91;
        deltaMovement = new Vec3(d.f_82479_ * fr, ndy, d.f_82481_ * fr);
    }

    public Level m_9236_() { return level; }

    public EntityType<?> m_6095_() { return type; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position / rotation ----

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public double m_20188_() { return y + getEyeHeight(); }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public float m_146908_() { return yRot; }

    public float m_146909_() { return xRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        double cp = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cp, -Math.sin(pitch), Math.cos(yaw) * cp);
    }

    public Direction m_6350_() {
        switch (((int) Math.floor(yRot / 90.0 + 0.5)) & 3) {
            case 0: return Direction.SOUTH;
            case 1: return Direction.WEST;
            case 2: return Direction.NORTH;
            default: return Direction.EAST;
        }
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        this.yRot = yRot; this.xRot = xRot;
        yRotO = yRot; xRotO = xRot;
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public boolean m_264318_(ServerLevel level, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        if (relative.contains(RelativeMovement.X)) x += this.x;
        if (relative.contains(RelativeMovement.Y)) y += this.y;
        if (relative.contains(RelativeMovement.Z)) z += this.z;
        if (relative.contains(RelativeMovement.Y_ROT)) yRot += this.yRot;
        if (relative.contains(RelativeMovement.X_ROT)) xRot += this.xRot;
        // A new level is just reassigned on this same entity, unlike Minecraft, which copies the
        // entity into the other level and removes this one.
        if (level != this.level) this.level = level;
        m_7678_(x, y, z, yRot, xRot);
        return true;
    }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }

    public void m_20334_(double dx, double dy, double dz) { this.deltaMovement = new Vec3(dx, dy, dz); }

    public boolean m_20096_() { return onGround; }

    public boolean m_20069_() { return wasTouchingWater; }

    // ---- size ----

    public float m_20205_() { return type.getWidth(); }

    public float m_20206_() { return type.getHeight(); }

    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    // ---- flags / name ----

    public void m_20225_(boolean silent) { this.silent = silent; }

    public boolean m_20145_() { return invisible; }

    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    public void m_6593_(@Nullable Component name) { this.customName = name; }


    public void m_20340_(boolean visible) { this.customNameVisible = visible; }

    public boolean m_5833_() { return false; }

    public boolean m_6094_() { return false; }

    public void m_213846_(Component message) { }

    // ---- life ----

    public boolean m_6084_() { return !isRemoved(); }

    public boolean isRemoved() { return removalReason != null; }

    public void remove(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        stopRiding();
        for (Entity passenger : new ArrayList<>(passengers)) passenger.stopRiding();
        standin.GameLog.log("entity", "removed " + describe());
    }

    public void m_146870_() { remove(RemovalReason.DISCARDED); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public DamageSources m_269291_() { return DamageSources.INSTANCE; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Nullable
    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_() || level == null || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        item.setPickUpDelay(10);
        level.m_7967_(item);
        return item;
    }

    @Nullable
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; }

    // ---- riding ----

    @Nullable public Entity m_20202_() { return vehicle; }

    public boolean m_20159_() { return vehicle != null; }

    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || vehicle.isRemoved()) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        // Riders sit at the vehicle's full height, here and in tick, unlike Minecraft, which uses
        // the vehicle's riding offset (by default three quarters of its height) plus the rider's
        // own offset.
        setPos(vehicle.x, vehicle.y + vehicle.m_20206_(), vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        vehicle.passengers.remove(this);
        vehicle = null;
    }

    // ---- saving ----

    public void m_7380_(CompoundTag tag) { }

    public void m_7378_(CompoundTag tag) { }

    /** "type-id #id @ x y z", as the [entity] log lines show an entity. */
    public String describe() {
        return BuiltInRegistries.ENTITY_TYPE.m_7981_(type) + " #" + id
                + String.format(Locale.ROOT, " @ %.1f %.1f %.1f", x, y, z);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "[" + describe() + "]"; }
}
