// Stand-in for Minecraft's Level: setBlock runs the old block's onRemove, as the game does.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public static final BlockState AIR = new BlockState(new Block());
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /**
     * Drops are only item names collected in this list; Minecraft instead spawns item entities
     * into the world.
     */
    public final List<String> drops = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, AIR); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    public void setBlockEntity(BlockPos pos, BlockEntity blockEntity) {
        blockEntity.level = this;
        blockEntity.pos = pos;
        blockEntities.put(pos, blockEntity);
    }

    public void setBlock(BlockPos pos, BlockState state, boolean isMoving) {
        BlockState old = getBlockState(pos);
        states.put(pos, state);
        old.getBlock().onRemove(old, this, pos, state, isMoving);
    }
}
