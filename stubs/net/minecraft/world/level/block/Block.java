// Stand-in for Minecraft's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() { return new BlockState(this); }

    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.getBlock() == newState.getBlock()) return;
        // Vanilla Block only removes the block entity, without destroy().
        if (level.getBlockEntity(pos) != null) level.getBlockEntity(pos).destroy();
        level.removeBlockEntity(pos);
    }
}
