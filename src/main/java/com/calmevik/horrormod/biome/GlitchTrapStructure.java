/*
 * Builds one or two trap shrines at random spots near a glitch region, writing blocks straight
 * into the level. placeNear chooses the count from the radius and asks findBuildSpot for each
 * origin. buildShrine then lays a 5x5 entry pad, a 12-step walled corridor along a random
 * horizontal facing with traps at fixed steps, and a closed back room holding a reward chest.
 * placeWallDispenser and fillReward load the block entities right after their blocks are placed.
 * Every block write goes through set, and all randomness comes from the level's f_46441_
 * RandomSource.
 */
package com.calmevik.horrormod.biome;

import com.calmevik.horrormod.block.ModBlocks;
import com.calmevik.horrormod.item.ModItems;
import com.calmevik.horrormod.item.TornNoteItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.SkullBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Glitch bölgesinin içine kurulan tuzaklı tapınak: bir giriş platformu, tuzaklı uzun bir koridor
 * ve sonunda ödül sandığı bulunan bir oda.
 */
public final class GlitchTrapStructure
{
    private GlitchTrapStructure()
    {
    }

    /** Merkezin yakınına 1–2 tapınak yerleştirir. */
    public static void placeNear(ServerLevel level, BlockPos center, int radius)
    {
        // One RandomSource drives spot search, layout facing and loot, so the order of these calls
        // decides every result.
        RandomSource random = level.f_46441_;
        // yarıçap 40'tan büyükse ikinci bir tapınak denenir
        int count = 1 + (radius > 40 ? 1 : 0);
        // A null spot is skipped, so zero, one or two shrines may result. Spots are chosen
        // independently, so a second shrine can overlap the first.
        for (int i = 0; i < count; i++)
        {
            BlockPos origin = findBuildSpot(level, center, radius, random);
            if (origin != null)
            {
                buildShrine(level, origin, random);
            }
        }
    }

    /** Merkezden belli bir uzaklıkta, glitch biyomunda ve katı zemin üstünde bir nokta arar. */
    private static BlockPos findBuildSpot(ServerLevel level, BlockPos center, int radius, RandomSource random)
    {
        // Up to 24 random tries; null is returned when none passes the checks.
        for (int attempt = 0; attempt < 24; attempt++)
        {
            double angle = random.m_188500_() * Math.PI * 2.0;
            // The distance falls in [max(8, 0.35r), max(8, 0.35r) + max(6, 0.35r)). For example,
            // radius 40 gives 14 up to 28 blocks, and radius 10 gives 8 up to 14.
            double dist = Math.max(8.0, radius * 0.35) + random.m_188500_() * Math.max(6.0, radius * 0.35);
            // The (int) cast truncates toward zero, so each offset is rounded toward the center.
            int x = center.m_123341_() + (int) (Math.cos(angle) * dist);
            int z = center.m_123343_() + (int) (Math.sin(angle) * dist);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            // The surface position must pass the m_61937_ check and already lie in GLITCH_FIELD,
            // so shrines land only inside painted ground.
            if (!level.m_6857_().m_61937_(pos) || !level.m_204166_(pos).m_203565_(GlitchBiomePainter.GLITCH_FIELD))
            {
                continue;
            }
            // The block under the heightmap position is tested and returned as origin, so the
            // shrine's floor replaces that block rather than sitting on it.
            if (level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_()))
            {
                return pos.m_7495_();
            }
        }
        return null;
    }

    private static void buildShrine(ServerLevel level, BlockPos origin, RandomSource random)
    {
        // facing is the corridor direction and right is the axis across it. Every offset below is
        // expressed along these two, so the whole layout rotates with facing.
        Direction facing = Direction.Plane.HORIZONTAL.m_235690_(random);
        Direction right = facing.m_122427_();

        // --- GİRİŞ: 5x5 taban ve üstünde iki blok boşluk ---
        for (int x = -2; x <= 2; x++)
        {
            for (int z = -2; z <= 2; z++)
            {
                // x runs across the corridor and z along facing; the pad replaces ground at origin
                // level and clears two blocks above it.
                BlockPos p = origin.m_5484_(right, x).m_5484_(facing, z);
                set(level, p, Blocks.f_152589_.m_49966_());
                set(level, p.m_7494_(), Blocks.f_50016_.m_49966_());
                set(level, p.m_6630_(2), Blocks.f_50016_.m_49966_());
            }
        }
        set(level, origin.m_7494_(), Blocks.f_50016_.m_49966_());
        set(level, origin.m_121945_(right).m_7494_(), Blocks.f_50016_.m_49966_());
        set(level, origin.m_5484_(right, -1).m_7494_(), Blocks.f_50016_.m_49966_());
        set(level, origin.m_6630_(3), ModBlocks.GLITCH_STONE.get().m_49966_());
        set(level, origin.m_5484_(facing, -1).m_7494_(), ModBlocks.CRYSTAL_SPIRE.get().m_49966_());

        // --- KORİDOR: iki yanı duvarlı, belirli adımlarda tuzaklı geçit ---
        int length = 12;
        // The pad spans -2..2 along facing, so steps 1 and 2 overlap it, and the corridor floor,
        // walls and ceiling replace pad blocks there.
        for (int i = 1; i <= length; i++)
        {
            // floor sits at origin level and mid is the first air block above it. left and rightP
            // are the wall columns one block to either side, and the ceiling is two above mid.
            BlockPos floor = origin.m_5484_(facing, i);
            BlockPos mid = floor.m_7494_();
            BlockPos left = mid.m_5484_(right, -1);
            BlockPos rightP = mid.m_5484_(right, 1);

            set(level, floor, Blocks.f_50730_.m_49966_());
            set(level, mid, Blocks.f_50016_.m_49966_());
            set(level, mid.m_7494_(), Blocks.f_50016_.m_49966_());
            set(level, mid.m_6630_(2), Blocks.f_152559_.m_49966_());
            set(level, left, Blocks.f_152589_.m_49966_());
            set(level, rightP, Blocks.f_152589_.m_49966_());
            set(level, left.m_7494_(), Blocks.f_152589_.m_49966_());
            set(level, rightP.m_7494_(), Blocks.f_152589_.m_49966_());

            // The special steps run after the generic walls so they overwrite them. With length
            // 12, i % 3 matches 3, 6, 9 and 12, i % 4 matches 4, 8 and 12, and both apply at step
            // 12.
            if (i % 3 == 0)
            {
                set(level, left, ModBlocks.GLITCH_STONE.get().m_49966_());
            }
            if (i % 4 == 0)
            {
                set(level, rightP, ModBlocks.ECHO_CRYSTAL_BLOCK.get().m_49966_());
            }
            // Step 4 also writes the block under the floor, one level below origin.
            if (i == 4)
            {
                set(level, floor, Blocks.f_50450_.m_49966_());
                set(level, mid, Blocks.f_50343_.m_49966_());
                set(level, floor.m_7495_(), Blocks.f_49991_.m_49966_());
            }

            // iki yandan koridora ateş eden duvar dağıtıcıları
            if (i == 7)
            {
                set(level, mid, Blocks.f_50165_.m_49966_());
                // The inner dispensers sit in the wall columns, pointed across the corridor (right
                // from the left side, its opposite from the right side) and loaded with f_42412_.
                placeWallDispenser(level, left, right, Items.f_42412_);
                placeWallDispenser(level, rightP, right.m_122424_(), Items.f_42412_);
                // A second pair sits one column further out on each side, with the same facings
                // and f_42737_ as ammo.
                placeWallDispenser(level, left.m_5484_(right, -1), right, Items.f_42737_);
                placeWallDispenser(level, rightP.m_5484_(right, 1), right.m_122424_(), Items.f_42737_);
            }

            // tavandan aşağı sarkan sivri sarkıt
            if (i == 9)
            {
                set(level, floor, Blocks.f_50135_.m_49966_());
                set(level, mid.m_6630_(2), Blocks.f_152588_.m_49966_()
                    .m_61124_(PointedDripstoneBlock.f_154009_, Direction.DOWN)
                    .m_61124_(PointedDripstoneBlock.f_154010_, DripstoneThickness.TIP));
                set(level, mid.m_6630_(3), Blocks.f_152537_.m_49966_());
            }

            // girişe bakan iki kafa
            if (i == 11)
            {
                set(level, mid, Blocks.f_50183_.m_49966_());
                set(level, mid.m_7494_(), Blocks.f_50183_.m_49966_());
                set(level, left.m_7494_(), Blocks.f_50310_.m_49966_()
                    .m_61124_(SkullBlock.f_56314_, rotationFrom(facing.m_122424_())));
                set(level, rightP.m_7494_(), Blocks.f_50312_.m_49966_()
                    .m_61124_(SkullBlock.f_56314_, rotationFrom(facing.m_122424_())));
            }
        }

        // --- ARKA ODA: duvarlı, içi boş oda ---
        BlockPos end = origin.m_5484_(facing, length + 1);
        // The room shell is 5 wide, 4 deep and 4 high, starting at end's level. The corridor
        // end wall (z == 0) is opened afterwards, leaving a 3×2×2 interior.
        for (int x = -2; x <= 2; x++)
        {
            for (int z = 0; z <= 3; z++)
            {
                for (int y = 0; y <= 3; y++)
                {
                    // y == 0 puts the room floor level with the corridor floor.
                    BlockPos p = end.m_5484_(right, x).m_5484_(facing, z).m_6630_(y);
                    // end is one step past corridor step 12, so the z 0 face is the wall the
                    // corridor meets; it is opened right after this loop.
                    boolean wall = x == -2 || x == 2 || z == 0 || z == 3 || y == 0 || y == 3;
                    if (wall)
                    {
                        set(level, p, y == 0 ? Blocks.f_50730_.m_49966_()
                            : Blocks.f_152589_.m_49966_());
                    }
                    else
                    {
                        set(level, p, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
        // koridordan odaya geçiş açıklığı
        set(level, end.m_7494_(), Blocks.f_50016_.m_49966_());
        set(level, end.m_6630_(2), Blocks.f_50016_.m_49966_());

        // --- ÖDÜL: sandık ve çevresindeki kristaller ---
        BlockPos chest = end.m_5484_(facing, 2).m_7494_();
        set(level, chest, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing.m_122424_()));
        // The block entity is fetched after the chest is placed; if none is found there, the chest
        // is left without loot.
        if (level.m_7702_(chest) instanceof ChestBlockEntity sandik)
        {
            fillReward(sandik, random);
        }
        set(level, chest.m_121945_(right), ModBlocks.RESONANCE_CRYSTAL.get().m_49966_());
        set(level, chest.m_5484_(right, -1), ModBlocks.ECHO_CRYSTAL.get().m_49966_());
        set(level, chest.m_7494_(), ModBlocks.ECHO_CRYSTAL_BLOCK.get().m_49966_());
    }

    /** Verilen yöne bakan bir dağıtıcı koyar ve ilk üç yuvasını mühimmatla doldurur. */
    private static void placeWallDispenser(ServerLevel level, BlockPos wallPos, Direction shootToward, Item ammo)
    {
        set(level, wallPos, Blocks.f_50061_.m_49966_().m_61124_(DispenserBlock.f_52659_, shootToward));
        // Slots 0 to 2 each receive a stack of 16, so each dispenser starts with 48 items.
        if (level.m_7702_(wallPos) instanceof DispenserBlockEntity dispenser)
        {
            dispenser.m_6836_(0, new ItemStack(ammo, 16));
            dispenser.m_6836_(1, new ItemStack(ammo, 16));
            dispenser.m_6836_(2, new ItemStack(ammo, 16));
        }
    }

    /**
     * Gives the value written to SkullBlock.f_56314_ for the step-11 heads, four steps per quarter
     * turn: 0 south, 4 west, 8 north, 12 east. Vertical directions fall back to 0.
     */
    private static int rotationFrom(Direction facing)
    {
        return switch (facing)
        {
            case SOUTH -> 0;
            case WEST -> 4;
            case NORTH -> 8;
            case EAST -> 12;
            default -> 0;
        };
    }

    private static void fillReward(ChestBlockEntity sandik, RandomSource random)
    {
        // The contents are cleared first, so any slot not set below stays empty.
        sandik.m_6211_();
        // Fixed slot indices lay the loot out across the chest grid; each count is a base plus an
        // m_188503_ bonus.
        sandik.m_6836_(11, new ItemStack(ModItems.ECHO_SHARD.get(), 6 + random.m_188503_(6)));
        sandik.m_6836_(13, new ItemStack(ModItems.RESONANCE_CRYSTAL.get(), 1 + random.m_188503_(2)));
        sandik.m_6836_(15, new ItemStack(ModItems.ECHO_CRYSTAL.get(), 2 + random.m_188503_(3)));
        // Slot 22 gets a TornNoteItem note only when this check passes; its argument comes from
        // m_188503_(6).
        if (random.m_188499_())
        {
            sandik.m_6836_(22, TornNoteItem.createNote(random.m_188503_(6)));
        }
        // 4. yuvaya üç hazineden biri
        if (random.m_188501_() < 0.45F)
        {
            // Each branch draws a fresh m_188501_ value. The gauntlet therefore needs the first
            // draw to reach 0.45 and the second to stay below 0.50, and the ring takes every other
            // case.
            sandik.m_6836_(4, new ItemStack(ModItems.ECHO_SWORD.get()));
        }
        else if (random.m_188501_() < 0.50F)
        {
            sandik.m_6836_(4, new ItemStack(ModItems.CRYSTAL_GAUNTLET.get()));
        }
        else
        {
            sandik.m_6836_(4, new ItemStack(ModItems.RESONANCE_RING.get()));
        }
        // Slots 20 and 24 are filled in every chest, whatever the earlier draws gave.
        sandik.m_6836_(20, new ItemStack(Items.f_42436_, 1 + random.m_188503_(2)));
        sandik.m_6836_(24, new ItemStack(Items.f_42416_, 4 + random.m_188503_(5)));
    }

    private static void set(ServerLevel level, BlockPos pos, BlockState state)
    {
        // Every block write in this class passes flag 3 here, so changing the update flags means
        // changing only this call.
        level.m_7731_(pos, state, 3);
    }
}
