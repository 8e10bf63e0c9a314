// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.BlockEntityType (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<FurnaceBlockEntity> FURNACE = new BlockEntityType<>("furnace");
    public static final BlockEntityType<ChestBlockEntity> CHEST = new BlockEntityType<>("chest");
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = new BlockEntityType<>("dispenser");
    public static final BlockEntityType<SignBlockEntity> SIGN = new BlockEntityType<>("sign");
    public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = new BlockEntityType<>("jukebox");
    public static final BlockEntityType<BarrelBlockEntity> BARREL = new BlockEntityType<>("barrel");

    private final String id;

    /**
     * Holds only an id string, whereas Minecraft's type also holds a factory and the set of valid
     * blocks.
     */
    public BlockEntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
