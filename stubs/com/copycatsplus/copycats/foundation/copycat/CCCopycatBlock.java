// Stand-in for Copycats+' CCCopycatBlock: its material drops unless it is moving.
package com.copycatsplus.copycats.foundation.copycat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class CCCopycatBlock extends Block {
    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (isMoving) level.removeBlockEntity(pos);
        else super.onRemove(state, level, pos, newState, isMoving);
    }
}
