// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.entity.DispenserBlockEntity (the host game), not the real thing.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class DispenserBlockEntity extends RandomizableContainerBlockEntity {
    public DispenserBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.DISPENSER, pos, state, 9);
    }

    @Override
    protected Component m_6820_() {
        return Component.m_237115_("container.dispenser");
    }
}
