// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (the host game), not the real thing.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/**
 * Registers only a subset of the game's blocks, each with only the properties set on its line, so
 * sounds, map colours and most per-block behaviour of the game are absent.
 */
public final class Blocks {
    public static final Block f_50016_ = reg("air", new AirBlock(p().m_60910_().m_60996_().m_280170_()));
    public static final Block STONE = reg("stone", new Block(p().m_60913_(1.5F, 6.0F)));
    public static final Block GRASS_BLOCK = reg("grass_block", new Block(p().m_60978_(0.6F)));
    public static final Block f_50493_ = reg("dirt", new Block(p().m_60978_(0.5F)));
    public static final Block f_50705_ = reg("oak_planks", new Block(p().m_60978_(2.0F)));
    public static final Block f_50752_ = reg("bedrock", new Block(p().m_60913_(-1.0F, 3600000.0F).m_278166_(PushReaction.BLOCK)));
    public static final Block WATER = reg("water", new LiquidBlock(Fluids.f_76193_, p().m_60910_().m_280170_().liquid().m_60978_(100.0F)));
    public static final Block f_49991_ = reg("lava", new LiquidBlock(Fluids.f_76195_, p().m_60910_().m_280170_().liquid().m_60978_(100.0F).m_60953_(s -> 15)));
    public static final Block OAK_LOG = reg("oak_log", new Block(p().m_60978_(2.0F)));
    public static final Block OAK_LEAVES = reg("oak_leaves", new Block(p().m_60978_(0.2F).m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final Block GLASS = reg("glass", new Block(p().m_60978_(0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50061_ = reg("dispenser", new DispenserBlock(p().m_60978_(3.5F)));
    public static final Block f_50080_ = reg("obsidian", new Block(p().m_60913_(50.0F, 1200.0F).m_278166_(PushReaction.BLOCK)));
    public static final Block f_50081_ = reg("torch", new TorchBlock(p().m_60910_().m_60966_().m_60953_(s -> 14).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50082_ = reg("wall_torch", new WallTorchBlock(p().m_60910_().m_60966_().m_60953_(s -> 14).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50085_ = reg("spawner", new Block(p().m_60978_(5.0F).m_60955_()));
    public static final Block f_50087_ = reg("chest", new ChestBlock(p().m_60978_(2.5F)));
    public static final Block WHEAT = reg("wheat", new CropBlock(p().m_60910_().m_60966_().m_278166_(PushReaction.DESTROY)));
    /**
     * This is a plain block here, without the game's farmland moisture state.
     */
    public static final Block FARMLAND = reg("farmland", new Block(p().m_60978_(0.6F)));
    public static final Block FURNACE = reg("furnace", new FurnaceBlock(p().m_60978_(3.5F).m_60953_(
            s -> s.m_61143_(BlockStateProperties.LIT) ? 13 : 0)));
    public static final Block OAK_SIGN = reg("oak_sign", new StandingSignBlock(p().m_60910_().m_60978_(1.0F)));
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p().m_60978_(3.0F).m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final Block f_50165_ = reg("stone_pressure_plate", new PressurePlateBlock(p().m_60910_().m_60978_(0.5F).m_278166_(PushReaction.DESTROY)));
    public static final Block JUKEBOX = reg("jukebox", new JukeboxBlock(p().m_60913_(2.0F, 6.0F)));
    public static final Block f_50133_ = reg("pumpkin", new Block(p().m_60978_(1.0F)));
    /**
     * Lacks the game's slowing speed factor for soul sand.
     */
    public static final Block f_50135_ = reg("soul_sand", new Block(p().m_60978_(0.5F)));
    public static final Block f_50183_ = reg("iron_bars", new Block(p().m_60913_(5.0F, 6.0F).m_60955_()));
    public static final Block f_50186_ = reg("melon", new Block(p().m_60978_(1.0F)));
    /**
     * This is a plain block with no lit state and no light level set, so unlike the game's lamp it
     * never gives light.
     */
    public static final Block f_50261_ = reg("redstone_lamp", new Block(p().m_60978_(0.3F)));
    public static final Block f_50265_ = reg("ender_chest", new Block(p().m_60913_(22.5F, 600.0F).m_60955_()));
    public static final Block f_50272_ = reg("command_block", new Block(p().m_60913_(-1.0F, 3600000.0F)));
    public static final Block f_50310_ = reg("skeleton_skull", new SkullBlock(p().m_60978_(1.0F).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50312_ = reg("wither_skeleton_skull", new SkullBlock(p().m_60978_(1.0F).m_278166_(PushReaction.DESTROY)));
    public static final Block f_50343_ = reg("gray_carpet", new Block(p().m_60978_(0.1F)));
    public static final Block f_50375_ = reg("barrier", new Block(p().m_60913_(-1.0F, 3600000.8F).m_60955_().m_278166_(PushReaction.BLOCK)));
    public static final Block f_50450_ = reg("magma_block", new Block(p().m_60978_(0.5F).m_60953_(s -> 3)));
    public static final Block f_50497_ = reg("gray_concrete", new Block(p().m_60978_(1.8F)));
    public static final Block f_50677_ = reg("structure_block", new Block(p().m_60913_(-1.0F, 3600000.0F)));
    public static final Block BARREL = reg("barrel", new BarrelBlock(p().m_60978_(2.5F)));
    public static final Block f_50681_ = reg("lantern", new Block(p().m_60978_(3.5F).m_60953_(s -> 15).m_60955_().m_278166_(PushReaction.DESTROY)));
    /**
     * Light is fixed at 15 with no lit state, whereas the game's campfire gives light only while
     * lit.
     */
    public static final Block CAMPFIRE = reg("campfire", new Block(p().m_60978_(2.0F).m_60953_(s -> 15).m_60955_()));
    public static final Block f_50730_ = reg("blackstone", new Block(p().m_60913_(1.5F, 6.0F)));
    public static final Block DEEPSLATE = reg("deepslate", new Block(p().m_60913_(3.0F, 6.0F)));
    public static final Block f_152589_ = reg("deepslate_bricks", new Block(p().m_60913_(3.5F, 6.0F)));
    public static final Block f_152559_ = reg("deepslate_tiles", new Block(p().m_60913_(3.5F, 6.0F)));
    public static final Block f_152537_ = reg("dripstone_block", new Block(p().m_60913_(1.5F, 1.0F)));
    public static final Block f_152588_ = reg("pointed_dripstone", new PointedDripstoneBlock(p().m_60913_(1.5F, 3.0F).m_60955_().m_278166_(PushReaction.DESTROY)));
    public static final Block RED_BED = reg("red_bed", new Block(p().m_60978_(0.2F).m_60955_().m_278166_(PushReaction.DESTROY)));

    static {
        for (String ore : new String[] {"coal", "iron", "copper", "gold", "redstone", "emerald", "lapis", "diamond"}) {
            reg(ore + "_ore", new Block(p().m_60978_(3.0F).m_60999_()));
            // The single-value strength sets explosion resistance to 4.5, where the game's
            // deepslate ores use 3.0.
            reg("deepslate_" + ore + "_ore", new Block(p().m_60978_(4.5F).m_60999_()));
        }
    }

    private Blocks() {}

    private static <T extends Block> T reg(String id, T block) {
        return Registry.register(BuiltInRegistries.f_256975_, id, block);
    }

    private static Properties p() {
        return Properties.m_284310_();
    }
}
