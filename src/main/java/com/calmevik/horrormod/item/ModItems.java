/*
 * Declares every horrormod item on one deferred register, together with the echo armor material
 * shared by the four armor pieces. Block items wrap blocks from ModBlocks. Other classes compare
 * stacks against these fields: EchoSetBonusHandler counts the four armor pieces, RingSlotData
 * checks for the resonance ring, and TornNoteItem builds notes from TORN_NOTE.
 */
package com.calmevik.horrormod.item;

import com.calmevik.horrormod.block.ModBlocks;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Like ModBlocks, the suppliers only run when the registry fires; get() before that fails.
 */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "horrormod");

    /** Echo armor: between iron and diamond, repaired with echo shards. */
    private static final ArmorMaterial ECHO_ARMOR = new ArmorMaterial() {
        @Override
        public int m_266425_(ArmorItem.Type type) {
            // 25 times a per-type base: helmet 275, chestplate 400, leggings 375, boots 325. The
            // switch covers all four types, so it needs no default.
            return 25 * switch (type) {
                case HELMET -> 11;
                case CHESTPLATE -> 16;
                case LEGGINGS -> 15;
                case BOOTS -> 13;
            };
        }

        @Override
        public int m_7366_(ArmorItem.Type type) {
            // These per-piece values add up to 18 for a full set.
            return switch (type) {
                case HELMET -> 3;
                case CHESTPLATE -> 7;
                case LEGGINGS -> 6;
                case BOOTS -> 2;
            };
        }

        @Override
        public int m_6646_() {
            return 15;
        }

        @Override
        public SoundEvent m_7344_() {
            return SoundEvents.f_144243_;
        }

        @Override
        public Ingredient m_6230_() {
            // ECHO_SHARD is only read when this method runs, after the items are registered, which
            // is why the material can name a field declared below it.
            return Ingredient.m_43929_(ECHO_SHARD.get());
        }

        /** Also names the armor layer textures: textures/models/armor/echo_layer_1/2.png. */
        @Override
        public String m_6082_() {
            return "horrormod:echo";
        }

        @Override
        public float m_6651_() {
            return 1.0F;
        }

        @Override
        public float m_6649_() {
            return 0.0F;
        }
    };

    /**
     * The order of these registrations is the order the creative tab lists them in.
     */
    public static final RegistryObject<Item> ECHO_SHARD = ITEMS.register("echo_shard",
            () -> new Item(new Item.Properties()));

    /**
     * The block's get() runs inside the supplier, so the block registry has to have fired before
     * this item is built.
     */
    public static final RegistryObject<Item> ECHO_CRYSTAL = ITEMS.register("echo_crystal",
            () -> new BlockItem(ModBlocks.ECHO_CRYSTAL.get(), new Item.Properties()));

    public static final RegistryObject<Item> RESONANCE_CRYSTAL = ITEMS.register("resonance_crystal",
            () -> new BlockItem(ModBlocks.RESONANCE_CRYSTAL.get(), new Item.Properties()));

    /**
     * Diamond tier with 3 added to its attack damage and -2.4 attack speed, the same pair a
     * vanilla sword uses.
     */
    public static final RegistryObject<Item> ECHO_SWORD = ITEMS.register("echo_sword",
            () -> new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));

    /** No durability here: the constructor calls stacksTo(1) and then sets its own. */
    public static final RegistryObject<Item> CRYSTAL_GAUNTLET = ITEMS.register("crystal_gauntlet",
            () -> new CrystalGauntletItem(new Item.Properties()));

    /** Worn in the ring slot (RingSlotData), not in the armor slots. */
    public static final RegistryObject<Item> RESONANCE_RING = ITEMS.register("resonance_ring",
            () -> new Item(new Item.Properties().m_41487_(1)));

    /**
     * The four pieces share ECHO_ARMOR and differ only in armor type;
     * EchoSetBonusHandler.echoPieces counts exactly these four fields.
     */
    public static final RegistryObject<Item> ECHO_HELMET = ITEMS.register("echo_helmet",
            () -> new EchoArmorItem(ECHO_ARMOR, ArmorItem.Type.HELMET, new Item.Properties()));

    public static final RegistryObject<Item> ECHO_CHESTPLATE = ITEMS.register("echo_chestplate",
            () -> new EchoArmorItem(ECHO_ARMOR, ArmorItem.Type.CHESTPLATE, new Item.Properties()));

    public static final RegistryObject<Item> ECHO_LEGGINGS = ITEMS.register("echo_leggings",
            () -> new EchoArmorItem(ECHO_ARMOR, ArmorItem.Type.LEGGINGS, new Item.Properties()));

    public static final RegistryObject<Item> ECHO_BOOTS = ITEMS.register("echo_boots",
            () -> new EchoArmorItem(ECHO_ARMOR, ArmorItem.Type.BOOTS, new Item.Properties()));

    /** A shield, so isBlocking() is true while it is raised; EchoPowerHandler does the rest. */
    public static final RegistryObject<Item> ECHO_SHIELD = ITEMS.register("echo_shield",
            () -> new ShieldItem(new Item.Properties().m_41503_(420)));

    /** Each panic shock costs one point (EchoPowerHandler). */
    public static final RegistryObject<Item> FRACTURE_AMULET = ITEMS.register("fracture_amulet",
            () -> new Item(new Item.Properties().m_41503_(12)));

    /** No durability here, for the same reason as the gauntlet. */
    public static final RegistryObject<Item> ECHO_CORE = ITEMS.register("echo_core",
            () -> new EchoCoreItem(new Item.Properties()));

    /**
     * Stacks to one; TornNoteItem.createNote builds each note stack from this entry and sets its
     * index tag.
     */
    public static final RegistryObject<Item> TORN_NOTE = ITEMS.register("torn_note",
            () -> new TornNoteItem(new Item.Properties().m_41487_(1)));

    /**
     * Holds only static fields and is never instantiated.
     */
    private ModItems() {
    }
}
