// Stand-in for Sable's SubLevelAssemblyHelper: moves blocks into or out of a sub-level.
package dev.ryanhcode.sable.api;

import java.util.Collection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class SubLevelAssemblyHelper {
    public static void moveBlocks(Level level, Collection<BlockPos> blocks, BlockPos offset) {
        for (BlockPos pos : blocks) {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            level.setBlock(pos.offset(offset), level.getBlockState(pos), false);
            if (blockEntity != null) level.setBlockEntity(pos.offset(offset), blockEntity);
            level.setBlock(pos, Level.AIR, false);
        }
    }
}
