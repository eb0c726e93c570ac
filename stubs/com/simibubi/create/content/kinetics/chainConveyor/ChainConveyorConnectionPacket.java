// Stand-in for Create's ChainConveyorConnectionPacket; a disconnect always gives the chain back.
package com.simibubi.create.content.kinetics.chainConveyor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public record ChainConveyorConnectionPacket(BlockPos targetPos, boolean connect) {
    public void applySettings(ServerPlayer player, ChainConveyorBlockEntity be) {
        BlockPos offset = targetPos.subtract(be.getBlockPos());
        if (connect) {
            be.connections.add(offset);
        } else {
            be.connections.remove(offset);
            player.inventory.add("chain");
        }
    }
}
