/*
 * Holds the mod's block registry: one DeferredRegister under the "horrormod" namespace and one
 * RegistryObject per block id. Each block is built from a supplier, so the Block instance is only
 * made when the register fires. Four of the five plain Block entries are the supports listed in
 * CrystalSpireBlock's placement check. CRYSTAL_SPIRE uses that class, and three entries share
 * HangingCrystalBlock and so share its placement rule. Both custom block classes call get() on
 * entries here, which only succeeds after registration.
 */
package com.calmevik.horrormod.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Every id registered here gets the "horrormod" namespace. The register must be attached to an
     * event bus before any RegistryObject below resolves.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "horrormod");

    /**
     * Plain Block with no custom rules. It is one of the states CrystalSpireBlock accepts in its
     * check.
     */
    public static final RegistryObject<Block> GLITCH_STONE = BLOCKS.register("glitch_stone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60913_(1.6F, 6.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_154660_)));

    /**
     * The m_60953_ lambda ignores its state argument and gives 7 for every state.
     * RESONANCE_CRYSTAL and ECHO_CRYSTAL_BLOCK follow the same pattern with 11 and 9.
     */
    public static final RegistryObject<Block> ECHO_CRYSTAL = BLOCKS.register("echo_crystal",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60913_(1.4F, 3.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 7)
                    .m_60955_()));

    public static final RegistryObject<Block> RESONANCE_CRYSTAL = BLOCKS.register("resonance_crystal",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60913_(1.8F, 4.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 11)
                    .m_60955_()));

    /**
     * Unlike the two crystal entries above, no m_60955_ call is chained here.
     */
    public static final RegistryObject<Block> ECHO_CRYSTAL_BLOCK = BLOCKS.register("echo_crystal_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(2.0F, 6.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 9)));

    /** Zeminden yükselen kristal küme. */
    public static final RegistryObject<Block> CRYSTAL_SPIRE = BLOCKS.register("crystal_spire",
            () -> new CrystalSpireBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60910_()
                    .m_60978_(0.4F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 4)
                    .m_222979_(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ)
                    .m_278166_(net.minecraft.world.level.material.PushReaction.DESTROY)));

    /**
     * OffsetType.XZ shifts the block horizontally by a position-based amount, and
     * PushReaction.DESTROY breaks it instead of moving it when pushed. CRYSTAL_SPIRE and the other
     * two HangingCrystalBlock entries chain the same pair.
     */
    public static final RegistryObject<Block> HANGING_ECHO_CRYSTAL = BLOCKS.register("hanging_echo_crystal",
            () -> new HangingCrystalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60910_()
                    .m_60978_(0.35F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 6)
                    .m_222979_(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ)
                    .m_278166_(net.minecraft.world.level.material.PushReaction.DESTROY)));

    /**
     * Same settings as HANGING_ECHO_CRYSTAL apart from the map colour and the m_60953_ value,
     * which is 9 instead of 6.
     */
    public static final RegistryObject<Block> HANGING_RESONANCE_CRYSTAL = BLOCKS.register("hanging_resonance_crystal",
            () -> new HangingCrystalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283772_)
                    .m_60910_()
                    .m_60978_(0.35F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 9)
                    .m_222979_(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ)
                    .m_278166_(net.minecraft.world.level.material.PushReaction.DESTROY)));

    /**
     * The only plain Block entry that CrystalSpireBlock's check does not accept.
     */
    public static final RegistryObject<Block> ASH_SOIL = BLOCKS.register("ash_soil",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283942_)
                    .m_60978_(0.6F)
                    .m_60918_(SoundType.f_154660_)));

    /** Tavandan sarkan hayalet büyüme. */
    public static final RegistryObject<Block> STATIC_GROWTH = BLOCKS.register("static_growth",
            () -> new HangingCrystalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60910_()
                    .m_60966_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(state -> 3)
                    .m_222979_(net.minecraft.world.level.block.state.BlockBehaviour.OffsetType.XZ)
                    .m_278166_(net.minecraft.world.level.material.PushReaction.DESTROY)
                    .m_280170_()));

    /**
     * The private constructor keeps the class a holder of static fields only.
     */
    private ModBlocks() {
    }
}
