// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.FurnaceBlockEntity (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class FurnaceBlockEntity extends AbstractFurnaceBlockEntity {
    public FurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.FURNACE, pos, state);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.furnace");
    }
}
